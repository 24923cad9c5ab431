package cn.garnetro.rongxie.rx99dai;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.LoginYzmActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once and points the app at it before the application is created, as
 * the start command does; waits on the main looper while replies come from other threads.
 */
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("rx99dai.server", server.baseUrl());
        }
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

    /** Signs in by phone through the app's code-login screen, typing the code the server texted. */
    public static LoginYzmActivity signIn(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginYzmActivity.class).putExtra("login_phone", phone);
        LoginYzmActivity screen = Robolectric.buildActivity(LoginYzmActivity.class, intent).setup().get();
        waitUntil("the SMS code", () -> server.smsCode(phone) != null);
        for (char digit : server.smsCode(phone).toCharArray()) {
            clickText(screen.findViewById(R.id.rv_keyboard), String.valueOf(digit));
        }
        waitUntil("the login", () -> UserInfoModel.getInstance().isLogin());
        return screen;
    }
}
