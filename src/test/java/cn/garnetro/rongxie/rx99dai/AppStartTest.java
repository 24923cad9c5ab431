/*
 * Robolectric tests that drive the app from its launcher intent through the splash, the advert and
 * the main screen, using the server and the helpers of AppTestBase. launch() and launchAndSkipAd()
 * are package-level steps that AppStart also uses, and most tests build on them. Waits mostly poll
 * a condition with waitUntil. Counters are read before an action so that a wait can look for an
 * increase. The update test puts the server version back in a finally block, while the offline
 * test leaves the network cleared.
 */
package cn.garnetro.rongxie.rx99dai;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import cn.garnetro.rongxie.rx99dai.activity.SplashActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WriteBookActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    /**
     * Starts the app from the launcher as Android does. On a first start the user reads the
     * permission dialog for a moment (while the advert arrives) and allows everything.
     */
    static SplashActivity launch() {
        // Built with the launcher action and category the home screen uses, and aimed at
        // SplashActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = open(SplashActivity.class, launcher);
        // The splash asks once its first step has run; allowed permissions are not asked again.
        waitUntil("the permission dialog", () -> shadowOf(splash).peekNextStartedActivityForResult() != null
                || splash.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
        // Only peeked, so the request stays queued until the grant path below takes it.
        ShadowActivity.IntentForResult dialog = shadowOf(splash).peekNextStartedActivityForResult();
        // Any other request for a result is left alone, and then no permission is granted.
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.intent.getAction())) {
            // Reads the private field named advert by reflection, so renaming that field in
            // SplashActivity breaks this wait.
            waitUntil("the advert", () -> ReflectionHelpers.getField(splash, "advert") != null);
            String[] asked = dialog.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            // The result carries the asked names and a new int array, which is all zeros, and zero
            // is PERMISSION_GRANTED for each entry; this matches the grant just made on the
            // application.
            shadowOf(splash).receiveResult(dialog.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
            // Takes one entry from each of the two queues, the permission request and a plain
            // start, so later checks look past them.
            shadowOf(splash).getNextStartedActivityForResult();
            shadowOf(splash).getNextStartedActivity();
        }
        return splash;
    }

    /** Waits for the advert's "N 跳过" countdown and taps it; the screen the splash opens next. */
    static Intent launchAndSkipAd() {
        SplashActivity splash = launch();
        // tv_miaoshu holds the countdown text. The pattern needs a single digit, then a space and
        // "跳过", and only that one text: "[5 跳过]" matches, but a count of 10 does not.
        View skip = splash.findViewById(R.id.tv_miaoshu);
        waitUntil("the advert's countdown", () -> visibleTexts(skip).toString().matches("\\[\\d 跳过\\]"));
        skip.performClick();
        // Null if the tap started nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTheAdThenTheMainScreenWithTheMonthLedger() {
        Intent next = launchAndSkipAd();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, next);
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, hence the +1. Month index 2 becomes "03", after the year
        // and a dash.
        String month = String.format(Locale.ROOT, "%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        waitUntil("the month ledger", () -> visibleTexts(main).contains(month));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("还未登录，请登录后记账"));
        assertNull("no title bar over the book name", main.getSupportActionBar());
    }

    @Test
    public void theMainScreenOffersOnlyAVersionNewerThanTheApp() {
        // Reading the counter first means the wait below sees a check made by this launch and not
        // an earlier one.
        long checks = count("getappupdate");
        open(MainActivity.class, launchAndSkipAd());
        waitUntil("the version check", () -> count("getappupdate") > checks);
        // A fixed pause gives the reply time to arrive, because the absence of a dialog cannot be
        // waited for.
        waitFor("its reply", 500);
        assertNull(findText(shownDialog(), "版本更新"));

        // The server now reports one above the app's version code, and the next launch is expected
        // to show the offer.
        server.setAndroidVersion(BuildConfig.VERSION_CODE + 1);
        try {
            MainActivity main = open(MainActivity.class, launchAndSkipAd());
            waitUntil("the update offer", () -> findText(shownDialog(), "版本更新") != null);
            assertTrue(visibleTexts(shownDialog()).toString(), visibleTexts(shownDialog()).toString().contains("版本号 " + (BuildConfig.VERSION_CODE + 1)));
            clickText(shownDialog(), "版本更新");
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The download link must start with the test server's base URL.
            assertTrue(download.getDataString(), download.getDataString().startsWith(server.baseUrl()));
        } finally {
            // Put back even when an assertion fails, so later tests see the app's own version.
            server.setAndroidVersion(BuildConfig.VERSION_CODE);
        }
    }

    @Test
    public void tappingTheAdOpensItsPageOverTheMainScreen() {
        SplashActivity splash = launch();
        // Waits for any countdown text before tapping the image.
        waitUntil("the advert", () -> visibleTexts(splash).toString().contains(" 跳过"));
        splash.findViewById(R.id.iv_splash).performClick();

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(GongjuLinkWebViewActivity.class.getName(), page.getComponent().getClassName());
        GongjuLinkWebViewActivity web = open(GongjuLinkWebViewActivity.class, page);
        assertTrue(visibleTexts(web).contains("广告标题"));
        // The page must load ad.html relative to the server's base URL.
        assertEquals(server.baseUrl() + "ad.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The splash has also queued the main screen after the advert page and is finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStartShowsTheAdCachedAtTheLastStart() {
        launchAndSkipAd();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network for the next launch; nothing in this test sets it back.
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashActivity offline = launch();
        // The exact text "5 跳过" must appear, so the wait must catch the countdown at that value.
        waitUntil("the cached advert", () -> visibleTexts(offline).contains("5 跳过"));
    }

    @Test
    public void theSavedLoginIsRestoredAtTheNextStart() {
        signIn("13900510001");
        // A new process: a new application object over the same files.
        RxApplication restarted = new RxApplication();
        // attach is called by reflection to give the new application the existing base context, as
        // the framework does before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        // Polled rather than asserted right after onCreate.
        waitUntil("the restored login", () -> UserInfoModel.getInstance().isLogin());
        assertEquals("13900510001", UserInfoModel.getInstance().getAllMobile());
        MainActivity main = open(MainActivity.class, launchAndSkipAd());
        waitUntil("the user's own ledger", () -> visibleTexts(main).contains("还没数据,赶快来记一笔吧"));
    }

    @Test
    public void tabsSwitchScreensAndTheWriteButtonAsksForLoginFirst() {
        // Opened with a null intent, so no splash runs first.
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "我的");
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(Arrays.asList("会员中心", "类别设置")));
        clickText(main, "图表");
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(Arrays.asList("支出", "收入", "周", "月", "年")));
        clickText(main, "更多");
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("更多服务"));
        // Checks that the tab switch replaced the previous screen's texts instead of only adding
        // new ones.
        assertFalse(visibleTexts(main).contains("会员中心"));

        // Before sign-in, the write button must open WxLoginActivity.
        main.findViewById(R.id.btn_float_lx).performClick();
        assertEquals(WxLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn("13900510002");
        // The click is repeated inside the wait, so the test passes once sign-in has taken effect
        // and a tap starts WriteBookActivity.
        waitUntil("the write button", () -> {
            main.findViewById(R.id.btn_float_lx).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(WriteBookActivity.class.getName());
        });
    }

    /** The phone on Wi-Fi as a device reports it (Robolectric's default network has no type name). */
    static void onWifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Only this private field changes, so getTypeName() returns "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    @Test
    public void goingToTheBackgroundReportsTheExitAndReturningReportsTheStart() {
        onWifi();
        // setup() runs create, start, postCreate, resume and visible.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Counters are read after setup, so requests made during the first start are not counted.
        long starts = count("getcidstart"), exits = count("exit_log"), statistics = count("tongji");
        // pause then stop moves the only activity into the background.
        main.pause().stop();
        waitUntil("the exit report", () -> count("exit_log") > exits);
        // Returns it through restart, start and resume, the order Android uses.
        main.restart().start().resume();
        waitUntil("the start report", () -> count("getcidstart") > starts);
        waitUntil("the statistics", () -> count("tongji") > statistics);
    }
}
