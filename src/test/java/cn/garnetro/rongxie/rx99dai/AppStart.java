package cn.garnetro.rongxie.rx99dai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import cn.garnetro.rongxie.rx99dai.activity.SplashActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -B -q test -Dtest=AppStart): starts the stand-in server, launches the app
 * from its launcher activity, waits the advert's countdown out, and shows the main screen: its
 * texts, and a picture of it in the build directory (screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws IOException {
        SplashActivity splash = AppStartTest.launch();
        waitUntil("the main screen", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = open(MainActivity.class, next);
        waitUntil("the month ledger", () -> visibleTexts(main).contains("本月支出"));
        System.out.println("On screen: " + visibleTexts(main));

        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // <build dir>/test-classes/robolectric.properties
        File buildDir = new File(AppStart.class.getClassLoader().getResource("robolectric.properties").getPath()).getParentFile().getParentFile();
        File png = new File(buildDir, "screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
