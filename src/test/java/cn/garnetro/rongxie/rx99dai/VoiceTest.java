/*
 * Drives voice bookkeeping and the write screen's keypad through real screens. Each test signs in
 * its own phone number and opens the main screen, then either holds the record button with raw
 * touch events or taps keypad keys by their labels. Before a hold, the text the speech engine
 * should hear next is set on AsrEngine; results are read from toasts, from the screen the main
 * screen starts, and from the texts shown.
 */
package cn.garnetro.rongxie.rx99dai;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.speech.AsrEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WriteBookActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice bookkeeping from the main screen's hold-to-talk button, and the write screen's keypad sums. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends AppTestBase {

    private static MainActivity openMain(String phone) {
        // Signing in comes first so the main screen loads this user's ledger. Each test uses its
        // own number because the server lives for the whole run and keeps earlier tests' records.
        signIn(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = mainScreen();
        // A new user has no records, so the empty-ledger text marks the main screen as loaded.
        waitUntil("the month ledger", () -> visibleTexts(main).toString().contains("还没数据"));
        return main;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Both event times are now, and (10, 10) lies inside the view; dispatching to the view
        // itself skips hit testing in its parents.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Holds the record button for over two seconds while the app listens (it needs 0.6 s after the long press), then lets go. */
    private static void holdToTalk(MainActivity main) {
        View record = main.findViewById(R.id.iv_record);
        touch(record, MotionEvent.ACTION_DOWN);
        // waitFor keeps running the main looper, so the long-press and listening timers fire
        // during the hold.
        waitFor("the hold", 2500);
        touch(record, MotionEvent.ACTION_UP);
    }

    @Test
    public void aSpokenExpenseOpensTheWriteScreenWithItsAmountAndCategory() {
        MainActivity main = openMain("13900050011");
        AsrEngine.setNextResult("购物25元");
        holdToTalk(main);
        // Peeking leaves the intent in place so getNextStartedActivity below can take it.
        waitUntil("the write screen", () -> shadowOf(main).peekNextStartedActivity() != null);

        WriteBookActivity write = open(WriteBookActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil("the categories", () -> visibleTexts(write).contains("餐饮"));
        List<String> texts = visibleTexts(write);
        assertTrue(texts.toString(), texts.contains("25.00") && texts.contains("购物25元"));
        assertEquals("购物", ((TextView) write.findViewById(R.id.et_bz)).getText().toString());
    }

    @Test
    public void speechNotHeardOrWithoutAnAmountIsReportedAndOpensNothing() {
        MainActivity main = openMain("13900050012");
        // No result was set for this hold, so it is expected to hear nothing.
        holdToTalk(main);
        waitUntil("the failure", () -> "未识别到语音,请重新录入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("没听清你说的"));

        AsrEngine.setNextResult("午饭");
        holdToTalk(main);
        waitUntil("the server's answer", () -> "未识别到金额".equals(ShadowToast.getTextOfLatestToast()));
        // Null means neither failed hold started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theWriteKeypadAddsAndSubtractsAndKeepsTwoDecimals() {
        MainActivity main = openMain("13900050013");
        main.findViewById(R.id.btn_float_lx).performClick();
        WriteBookActivity write = open(WriteBookActivity.class, shadowOf(main).getNextStartedActivity());
        waitUntil("the keypad", () -> visibleTexts(write).contains("餐饮"));
        View keypad = write.findViewById(R.id.recycler_calcu);
        TextView amount = write.findViewById(R.id.et_money);
        for (String key : new String[]{"7", "+", "5", "-"}) {
            clickText(keypad, key);
        }
        // The "-" after 7 + 5 evaluates the pending sum: 12 is shown with two decimals, followed
        // by the new operator.
        assertEquals("12.00-", amount.getText().toString());
        for (String key : new String[]{"2", ".", "2", "5", "9"}) {
            clickText(keypad, key);
        }
        // The third decimal digit (9) is dropped, so 2.259 shows as 2.25.
        assertEquals("12.00-2.25", amount.getText().toString());
        clickText(keypad, "=");
        // 12.00 - 2.25 = 9.75.
        assertEquals("9.75", amount.getText().toString());
        type(keypad, "+1234567.89=");
        // 9.75 + 1234567.89 = 1234577.64.
        assertEquals("cents kept on a large sum", "1234577.64", amount.getText().toString());
        assertTrue(visibleTexts(keypad).toString(), visibleTexts(keypad).contains("完成"));
    }
}
