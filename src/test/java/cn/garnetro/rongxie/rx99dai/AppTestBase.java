package cn.garnetro.rongxie.rx99dai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.BookkeepNetService;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WriteBookActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.LoginYzmActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once and points the app at it before the application is created, as
 * the start command does; waits on the main looper while replies come from other threads; closes
 * the screens a test opened after it.
 */
public abstract class AppTestBase {
    protected static StubServer server;

    /** The screens a test opened; closed after it, so that their listeners on the app-wide event bus go too. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** When the test's application was created (just before the test starts). */
    private static long started;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("rx99dai.server", server.baseUrl());
        }
    }

    /**
     * Notes the start and gives the test a new app-wide message bus: screens of earlier tests are never
     * destroyed by Robolectric and would still answer the bus (one process holds one app on a phone).
     */
    @Before
    public void noteStart() throws ReflectiveOperationException {
        started = System.currentTimeMillis();
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Closes the test's screens, the last opened first, as Android does. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** Creates and shows a screen as Android does (a null intent starts it plainly); it is closed after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /**
     * Sends the app to the background and brings it back, as the home key and the app's icon do: the
     * screens that finished themselves are closed first, then the others stop and start again.
     */
    public static void leaveAndReturn() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (opened.get(i).get().isFinishing()) {
                opened.remove(i).pause().stop().destroy();
            }
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop();
        }
        for (ActivityController<?> screen : opened) {
            screen.restart().start().resume();
        }
    }

    /** Opens the screen the app started from an activity, checking that it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Opens the main screen. */
    public static MainActivity mainScreen() {
        return open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets wall-clock time pass while the main looper runs, as for the app's one-second guard against double taps. */
    public static void waitFor(String what, long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil(what, () -> System.currentTimeMillis() > end);
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts shown after the given one; none when it is not shown. */
    public static List<String> after(Activity screen, String text) {
        List<String> texts = visibleTexts(screen);
        return texts.contains(text) ? texts.subList(texts.indexOf(text) + 1, texts.size()) : new ArrayList<>();
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text, as a user does: the click goes to it or to its nearest clickable parent. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no \"" + text + "\" on " + visibleTexts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keys of the text, one character after another, on the keypad under root. */
    public static void type(View root, String keys) {
        for (char key : keys.toCharArray()) {
            clickText(root, String.valueOf(key));
        }
    }

    /** The first shown view of the type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window of the shown dialog, or an empty view when no dialog is shown. */
    public static View shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new View(RuntimeEnvironment.getApplication()) : dialog.getWindow().getDecorView();
    }

    /** The number wheels under a view (a picker's), in layout order. */
    public static List<NumberPicker> wheels(View root) {
        List<NumberPicker> wheels = new ArrayList<>();
        if (root instanceof NumberPicker) {
            wheels.add((NumberPicker) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            wheels.addAll(wheels(((ViewGroup) root).getChildAt(i)));
        }
        return wheels;
    }

    /** The shown tab (expense or income) of the write screen. */
    public static View shownTab(WriteBookActivity write) {
        for (Fragment f : write.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** How many times the server was asked for the action. */
    public static long count(String action) {
        return server.log().stream().filter(line -> line.endsWith(" " + action)).count();
    }

    /**
     * Signs in by phone through the app's code-login screen, typing the code the server texted.
     * The app restores its stored session on an io thread as it starts, and a sign-in before that
     * is undone; so this first lets half a second pass from the start.
     */
    public static LoginYzmActivity signIn(String phone) {
        waitFor("the stored session restored", started + 500 - System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginYzmActivity.class).putExtra("login_phone", phone);
        LoginYzmActivity screen = open(LoginYzmActivity.class, intent);
        waitUntil("the SMS code", () -> server.smsCode(phone) != null);
        type(screen.findViewById(R.id.rv_keyboard), server.smsCode(phone));
        waitUntil("the login", () -> UserInfoModel.getInstance().isLogin());
        return screen;
    }

    /** Buys VIP: an order the payment provider reports paid. */
    public static void becomeVip() {
        String[] reply = new String[1];
        BookkeepNetService.INSTANCE.fetchAlipayMq("vip1", UserInfoModel.getInstance().getMqToken()).subscribe(e -> reply[0] = e.getD());
        waitUntil("the order", () -> reply[0] != null);
        server.payOrder(server.lastOrder());
    }

    /** A record of today made through the app's own request (writing records is the ledger's job). */
    public static void addRecord(String jztype, String typeId, String money, String note) {
        addRecord(jztype, typeId, money, note, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    /** A record of the day (yyyy-MM-dd) made through the app's own request. */
    public static void addRecord(String jztype, String typeId, String money, String note, String day) {
        List<Object> saved = new ArrayList<>();
        new BookKeepViewModel().addBookKeep("", jztype, day, typeId, money, note, "", "现金", "").subscribe(saved::add);
        waitUntil("the record saved", () -> !saved.isEmpty());
    }
}
