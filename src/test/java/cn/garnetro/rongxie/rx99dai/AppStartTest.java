package cn.garnetro.rongxie.rx99dai;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

import cn.garnetro.rongxie.rx99dai.activity.SplashActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    /** Starts the app from the launcher as Android does, with the splash's permissions granted. */
    static SplashActivity launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void launcherShowsTheAdThenTheMainScreenWithTheMonthLedger() {
        SplashActivity splash = launch();
        View skip = splash.findViewById(R.id.tv_miaoshu);
        waitUntil("the advert's skip label", () -> visibleTexts(skip).toString().contains("跳过"));
        skip.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Calendar now = Calendar.getInstance();
        String month = String.format(Locale.ROOT, "%d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        waitUntil("the month ledger", () -> visibleTexts(main).contains(month));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("还未登录，请登录后记账"));
    }
}
