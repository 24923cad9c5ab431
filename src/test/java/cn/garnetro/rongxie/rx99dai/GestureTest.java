/*
 * Drives the gesture lock end to end under Robolectric: a VIP user sets a pattern from the Mine
 * tab, and later app starts are checked to land on the gesture gate or go straight to the main
 * screen. Patterns are drawn by turning node numbers into synthetic touch events on the lock view.
 * vipMine prepares the signed-in VIP state that both tests start from. The pattern saved on the
 * setting screen governs every launch that follows, so each test's steps must run in the order
 * written.
 */
package cn.garnetro.rongxie.rx99dai;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.CalendarActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GestureLoginActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.SettingGestureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureTest extends AppTestBase {

    /** Draws through the 3x3 nodes (0..8, row by row) with one finger, as a user does. */
    private static void draw(View lock, int... nodes) {
        // A zero width means the view has not been laid out, and every computed point would
        // collapse to the corner, so the helper fails early instead.
        assertTrue("the lock is laid out", lock.getWidth() > 0);
        // The grid is taken as a square on the shorter side, split into thirds; for example, a
        // 900x1200 view gives a side of 900 and a cell of 300.
        float side = Math.min(lock.getWidth(), lock.getHeight()), cell = side / 3f;
        // This centres the square along the longer side; in the 900x1200 example, left is 0 and
        // top is (1200-900)/2 = 150.
        float left = (lock.getWidth() - side) / 2f, top = (lock.getHeight() - side) / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            // The column is node % 3 and the row is node / 3, plus half a cell to reach the
            // centre; in the example, node 5 lands at x 0+600+150 = 750 and y 150+300+150 = 600.
            float x = left + cell * (nodes[i] % 3) + cell / 2f, y = top + cell * (nodes[i] / 3) + cell / 2f;
            // The first node opens the gesture with DOWN and each later one extends it with MOVE,
            // so the nodes join into one stroke.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == nodes.length - 1) {
                // Lifting at the last node ends the stroke, and only then does the screen react to
                // the pattern.
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Signs in as a VIP user (the gesture lock is a VIP row of the Mine tab) and shows the Mine tab. */
    private static MainActivity vipMine(String phone) {
        signIn(phone);
        becomeVip();
        MainActivity main = open(MainActivity.class, null);
        // The Mine tab is tapped only after the model reports VIP, so the VIP rows are present to
        // be clicked.
        waitUntil("the VIP state", () -> UserInfoModel.getInstance().isVip());
        clickText(main, "我的");
        return main;
    }

    @Test
    public void gestureSetFromMineLocksTheStartUntilDrawnRightAndUntilSwitchedOff() {
        MainActivity main = vipMine("13900520001");
        clickText(main, "手势解锁");
        SettingGestureActivity setting = open(SettingGestureActivity.class, shadowOf(main).getNextStartedActivity());
        View lock = setting.findViewById(R.id.gesture_lock_view);
        // Three nodes fall short of the four-node minimum, so the screen asks for a redraw.
        draw(lock, 0, 1, 2);
        assertTrue(visibleTexts(setting).contains("至少连接4个点，请重新绘制"));
        draw(lock, 0, 1, 2, 5);
        // A valid first pattern followed by a different second one is refused as a mismatch.
        draw(lock, 0, 1, 2, 4);
        assertTrue(visibleTexts(setting).contains("两次绘制不一致，请重新绘制"));
        // After the mismatch, this five-node pattern counts as a fresh first draw, so the screen
        // asks to confirm it.
        draw(lock, 0, 1, 2, 5, 8);
        assertTrue(visibleTexts(setting).contains("请再次绘制手势密码"));
        draw(lock, 0, 1, 2, 5, 8);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());

        // With a pattern set, a new launch that skips the ad must route to the gate and not to the
        // main screen.
        Intent next = AppStartTest.launchAndSkipAd();
        assertEquals(GestureLoginActivity.class.getName(), next.getComponent().getClassName());
        GestureLoginActivity gate = open(GestureLoginActivity.class, next);
        View gateLock = gate.findViewById(R.id.gesture_lock_view);
        // A wrong pattern shows the error and starts nothing.
        draw(gateLock, 0, 3, 6, 7, 8);
        assertTrue(visibleTexts(gate).contains("手势密码错误，请重新绘制"));
        assertNull(shadowOf(gate).getNextStartedActivity());
        // Redrawing the saved pattern opens the main screen.
        draw(gateLock, 0, 1, 2, 5, 8);
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        // Switched off in the settings, the lock no longer stops the start.
        clickText(main, "手势解锁");
        SettingGestureActivity off = open(SettingGestureActivity.class, shadowOf(main).getNextStartedActivity());
        clickText(off, "关闭手势密码");
        assertEquals(MainActivity.class.getName(), AppStartTest.launchAndSkipAd().getComponent().getClassName());
    }

    @Test
    public void vipEndingNoticedByTheServerSwitchesTheGestureLockOff() {
        MainActivity main = vipMine("13900520002");
        clickText(main, "手势解锁");
        SettingGestureActivity setting = next(main, SettingGestureActivity.class);
        draw(setting.findViewById(R.id.gesture_lock_view), 0, 1, 2, 5, 8);
        draw(setting.findViewById(R.id.gesture_lock_view), 0, 1, 2, 5, 8);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());

        // The VIP is ended on the server only; the app learns of it when it next calls the server.
        server.endVip("13900520002");
        clickText(main, "明细");
        // The calendar is a VIP tool, so opening it makes the app check with the server, and the
        // server's refusal reveals the ended VIP.
        main.findViewById(R.id.ll_calendar).performClick();
        next(main, CalendarActivity.class);
        waitUntil("the VIP refusal", () -> visibleTexts(shownDialog()).contains("该功能为VIP功能，请开通VIP"));
        // Confirming the refusal is the step after which the next launch goes straight to the main
        // screen, with no gate.
        clickText(shownDialog(), "确定");
        assertEquals(MainActivity.class.getName(), AppStartTest.launchAndSkipAd().getComponent().getClassName());
    }
}
