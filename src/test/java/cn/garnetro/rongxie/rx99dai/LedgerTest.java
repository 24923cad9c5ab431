/*
 * Exercises the month ledger through its screens: entries are either keyed on WriteBookActivity or
 * seeded with addRecord, then checked as texts, totals and rows on MainActivity. Most tests start
 * from signedInMain or newUserWithTwoRecords and add entries through record and chooseCategory.
 * The touch and pull helpers synthesize finger gestures for swiping rows and paging months, and
 * pickDate turns the month dialog's wheels. Results show up only after the app's requests
 * complete, so checks wait with waitUntil rather than asserting at once, and each test signs in
 * with its own phone number.
 */
package cn.garnetro.rongxie.rx99dai;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AccountDetailActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AddAccountBookActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.CalendarActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.ImportExcelActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.InputActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.SearchAccountActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WriteBookActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.widget.mdui.SwipeMenuLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The month ledger: recording, quick edits, entry detail, month paging, account books, VIP-only tools. */
@RunWith(RobolectricTestRunner.class)
public class LedgerTest extends AppTestBase {

    /**
     * The stand-in server round trip: SMS login, then an entry the app sends comes back in the app's month list, its
     * row showing its category's icon as the record screen does (pixels drawn for real to compare them).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void serverRoundTrip_expenseRecordedOnTheKeypadComesBackInTheMonthLedger() {
        // signedInMain returns only once the ledger header is shown, so the write button below is
        // ready.
        MainActivity main = signedInMain("13900070001");
        main.findViewById(R.id.btn_float_lx).performClick();
        WriteBookActivity write = next(main, WriteBookActivity.class);
        // Lookups go through the shown tab so that keys and categories on the hidden tab are not
        // clicked.
        View tab = shownTab(write);
        waitUntil("the categories", () -> findText(tab, "购物") != null);
        type(tab, "12.5");
        chooseCategory(tab, "购物");
        clickText(tab, "备注：");
        InputActivity note = next(write, InputActivity.class);
        EditText field = note.findViewById(R.id.et_beizhu);
        field.setText("超市");
        // This sends the field's own IME action, masked out of its options, as pressing the
        // keyboard's action key does; that hands the note back to the record screen.
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitUntil("the note", () -> findText(tab, "超市") != null);
        // The search is limited to the keypad so the click lands on its done key and not on
        // another view with the same text.
        clickText(tab.findViewById(R.id.recycler_calcu), "完成");
        waitUntil("the saved entry", write::isFinishing);
        assertEquals("记录成功", ShadowToast.getTextOfLatestToast());

        waitUntil("the entry in the month ledger", () -> visibleTexts(main).contains("超市"));
        List<String> shown = visibleTexts(main);
        // An amount of 12.5 appears with two decimals in three places: the month total, the month
        // expense line and the row.
        assertTrue(shown.toString(), shown.contains("￥12.50") && shown.contains("支出 -12.50") && shown.contains("-12.50"));
        // This is the category tile's icon in the record screen's grid, reached through the parent
        // of the category's label.
        View tile = ((View) findText(tab.findViewById(R.id.recyclerView), "购物").getParent()).findViewById(R.id.iv_icon);
        View row = main.findViewById(R.id.ll_item).findViewById(R.id.iv_icon);
        // The icons are compared by their centre pixel. A zero centre means the tile has not drawn
        // yet, so equality counts only once it has.
        waitUntil("购物's icon on the row", () -> centre(tile) != 0 && centre(row) == centre(tile));
    }

    @Test
    public void keypadRefusesAMissingAmountOrCategoryAndSumsAnExpression() {
        MainActivity main = signedInMain("13900070002");
        main.findViewById(R.id.btn_float_lx).performClick();
        WriteBookActivity write = next(main, WriteBookActivity.class);
        View tab = shownTab(write);
        waitUntil("the categories", () -> findText(tab, "购物") != null);
        // Pressing done with nothing keyed is refused with the amount prompt.
        clickText(tab, "完成");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(tab, "8+4");
        // The keypad evaluates 8+4, so the amount field then reads 12.00.
        clickText(tab, "=");
        assertEquals("12.00", ((TextView) tab.findViewById(R.id.et_money)).getText().toString());
        clickText(tab, "完成");
        // With an amount but no category, the refusal moves on to the category prompt and the
        // screen stays open.
        assertEquals("请选择支出类别", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
    }

    @Test
    public void incomeTabRefusesAMissingAmountThenAddsToTheMonthIncome() {
        MainActivity main = signedInMain("13900070003");
        main.findViewById(R.id.btn_float_lx).performClick();
        WriteBookActivity write = next(main, WriteBookActivity.class);
        // The tab is switched to income before the tab lookup, so shownTab returns the income
        // page.
        clickText(write, "收入");
        View tab = shownTab(write);
        waitUntil("the categories", () -> findText(tab, "工资") != null);
        clickText(tab.findViewById(R.id.recycler_calcu), "完成");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(tab, "3000");
        chooseCategory(tab, "工资");
        clickText(tab.findViewById(R.id.recycler_calcu), "完成");
        // Income is shown with a plus sign, and 3000 is formatted as 3000.00.
        waitUntil("the month income", () -> visibleTexts(main).contains("收入 +3000.00"));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("￥3000.00"));
    }

    @Test
    public void quickEditOfAHomeRowChangesItsAmountAndNote() {
        MainActivity main = signedInMain("13900070004");
        record(main, "支出", "20", "交通");
        waitUntil("the row", () -> visibleTexts(main).contains("-20.00"));
        // Tapping a row's amount opens the amount editor over the ledger.
        clickText(main, "-20.00");
        InputActivity amount = next(main, InputActivity.class);
        assertNull("no title bar over the ledger", amount.getSupportActionBar());
        assertTrue("the ledger shows through", amount.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // Keying 0 is refused locally in the same way as an empty amount.
        type(amount.getWindow().getDecorView(), "0");
        clickText(amount, "完成");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // An amount of 35. passes the local check, but the server refuses it, as the awaited toast
        // shows.
        type(amount.getWindow().getDecorView(), "35.");
        clickText(amount, "完成");
        waitUntil("the server's refusal", () -> "请输入正确的金额".equals(ShadowToast.getTextOfLatestToast()));
        View key = findText(amount.getWindow().getDecorView(), "完成");
        assertNotNull("the keypad stays for another try", key);
        // This climbs from the done key up to the keypad's RecyclerView, whose children are the
        // keys.
        while (!(key instanceof RecyclerView)) {
            key = (View) key.getParent();
        }
        ((RecyclerView) key).getChildAt(14).performClick();
        clickText(amount, "完成");
        // After the retry, the row shows -35.00 instead of -20.00.
        waitUntil("the new amount", () -> visibleTexts(main).contains("-35.00"));

        // Tapping the row's category text opens the note editor instead of the amount editor.
        clickText(main, "交通");
        InputActivity note = next(main, InputActivity.class);
        EditText field = find(note.getWindow().getDecorView(), EditText.class);
        field.setText("地铁");
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitUntil("the new note", () -> visibleTexts(main).contains("地铁"));
        // Changing the note leaves the month total at the edited amount.
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("￥35.00"));
    }

    @Test
    public void entryDetailShowsTheEntryEditsItInPlaceAndDeletesIt() {
        MainActivity main = signedInMain("13900070005");
        record(main, "支出", "9", "餐饮");
        waitUntil("the row", () -> visibleTexts(main).contains("-9.00"));
        main.findViewById(R.id.ll_item).performClick();
        AccountDetailActivity detail = next(main, AccountDetailActivity.class);
        // The account shown is the one the record screen used, even though no account was ever
        // chosen.
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).containsAll(Arrays.asList("餐饮", "9.00", "支出", "现金")));

        clickText(detail, "编辑");
        WriteBookActivity edit = next(detail, WriteBookActivity.class);
        View tab = shownTab(edit);
        type(tab, "15");
        // Saving from the detail's editor replaces the old amount rather than adding a second row,
        // and it closes the detail screen.
        clickText(tab, "完成");
        waitUntil("the edited entry", () -> visibleTexts(main).contains("-15.00"));
        assertFalse(visibleTexts(main).toString(), visibleTexts(main).contains("-9.00"));
        assertTrue(detail.isFinishing());

        main.findViewById(R.id.ll_item).performClick();
        AccountDetailActivity again = next(main, AccountDetailActivity.class);
        // Deleting the only entry leaves the empty-month placeholder and closes the detail screen.
        clickText(again, "删除");
        waitUntil("the empty month", () -> visibleTexts(main).contains("还没数据,赶快来记一笔吧"));
        assertTrue(again.isFinishing());
    }

    /** A new user sees the records as rows of their day, and 合并明细 on; turning it off hides the rows. */
    @Test
    public void aNewUsersRecordsShowAsRowsUntilTheMergeSwitchIsTurnedOff() {
        MainActivity main = newUserWithTwoRecords("13900070010");
        // after() yields the texts following the day's total, where 29.00 = 20.00 + 9.00 and is
        // followed by both rows.
        waitUntil("the rows", () -> after(main, "支出 -29.00").containsAll(Arrays.asList("交通", "-20.00", "餐饮", "-9.00")));
        clickText(main, "我的");
        // The merge switch lives on the Mine tab and starts checked for a new user.
        CompoundButton merge = main.findViewById(R.id.switch_mingxi);
        assertTrue(merge.isChecked());
        merge.performClick();
        // Back on the ledger, the day total stays but the individual rows go.
        clickText(main, "明细");
        waitUntil("the rows hidden", () -> !visibleTexts(main).contains("交通"));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("支出 -29.00"));
    }

    @Test
    public void aRowSwipedLeftShowsDeleteWhichDeletesItAndUpdatesTheTotals() {
        MainActivity main = newUserWithTwoRecords("13900070011");
        waitUntil("the rows", () -> visibleTexts(main).contains("交通"));
        View found = findText(main.getWindow().getDecorView(), "交通");
        // This climbs from the label up to the swipeable row that holds it.
        while (!(found instanceof SwipeMenuLayout)) {
            found = (View) found.getParent();
        }
        View row = found;
        int[] at = new int[2];
        // Window coordinates are needed because the touches are dispatched to the decor view.
        row.getLocationInWindow(at);
        View window = main.getWindow().getDecorView();
        int w = row.getWidth(), y = at[1] + row.getHeight() / 2;
        // Dragging left from 20 px inside the right edge, 220 px in all, pulls the row open.
        touch(window, new float[][]{{w - 20, y}, {w - 80, y}, {w - 160, y}, {w - 240, y}});
        View delete = row.findViewById(R.id.btn_del);
        // The menu is fully open when the row's scroll equals the delete button's width.
        waitUntil("删除 shown", () -> row.getScrollX() == delete.getWidth());
        // A tap 10 px from the right edge falls on the revealed delete button.
        touch(window, new float[][]{{w - 10, y}});
        waitUntil("the row deleted", () -> !visibleTexts(main).contains("交通"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The totals drop from 29.00 to the 9.00 that remains.
        waitUntil("the totals", () -> visibleTexts(main).contains("￥9.00") && visibleTexts(main).contains("支出 -9.00"));
    }

    @Test
    public void pullingUpOnAnEmptyMonthShowsTheMonthBefore() {
        signIn("13900070012");
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        // The only entry is seeded on the first day of last month, so the current month opens
        // empty.
        addRecord("5", "501", "5", "购物", month(before) + "-01");
        MainActivity main = mainScreen();
        waitUntil("the empty month", () -> visibleTexts(main).contains("还没数据,赶快来记一笔吧"));
        // A negative dy drags upward, which loads the month before.
        pull(main.findViewById(R.id.refresh_layout), -1000);
        waitUntil("the month before", () -> visibleTexts(main).contains("￥5.00"));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains(month(before)));
    }

    @Test
    public void pullingDownFromTheMonthBeforeShowsTheNextMonth() {
        MainActivity main = signedInMain("13900070006");
        record(main, "支出", "5", "购物");
        waitUntil("this month's total", () -> visibleTexts(main).contains("￥5.00"));
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        // Tapping the month title opens the date dialog. Calendar months are zero-based, so the +1
        // passed to pickDate gives the wheel's 1-based month.
        clickText(main, month(Calendar.getInstance()));
        pickDate(before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1);
        waitUntil("the month before", () -> visibleTexts(main).contains("还没数据,赶快来记一笔吧"));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains(month(before)));

        // Dragging down from last month moves forward, back to the current month.
        pull(main.findViewById(R.id.refresh_layout), 1000);
        waitUntil("the next month", () -> visibleTexts(main).contains("￥5.00"));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains(month(Calendar.getInstance())));
    }

    @Test
    public void accountBooksAreAddedSwitchedRenamedAndDeletedInTheDrawer() {
        MainActivity main = signedInMain("13900070007");
        // Tapping the book title opens the drawer; ll_tianjia appearing shows it has been built.
        clickText(main, "默认账本");
        waitUntil("the drawer", () -> main.findViewById(R.id.ll_tianjia) != null);
        // The drawer's root is taken as the parent of ll_richang, so the text lookups cover every
        // row in it.
        View drawer = (View) main.findViewById(R.id.ll_richang).getParent();
        clickText(drawer, "添加账本");
        AddAccountBookActivity add = next(main, AddAccountBookActivity.class);
        ((TextView) add.findViewById(R.id.et_zb)).setText("旅行");
        clickText(add, "保存");
        waitUntil("the new book", () -> findText(drawer, "旅行") != null);
        // A new book goes after the built-in books and before the edit and add rows.
        assertEquals(Arrays.asList("我的账本", "默认账本", "人情账本", "旅行", "编辑", "添加账本"), visibleTexts(drawer));

        clickText(drawer, "旅行");
        waitUntil("the book's empty month", () -> visibleTexts(main).contains("还没数据,赶快来记一笔吧"));
        // Switching to a book also makes it the ledger's title.
        assertEquals("旅行", ((TextView) main.findViewById(R.id.tv_finish)).getText().toString());

        clickText(drawer, "编辑");
        // Edit mode shows the per-book icons, and findViewById takes the first match in the
        // drawer.
        drawer.findViewById(R.id.iv_sz).performClick();
        AddAccountBookActivity rename = next(main, AddAccountBookActivity.class);
        ((TextView) rename.findViewById(R.id.et_zb)).setText("出差");
        clickText(rename, "保存");
        waitUntil("the renamed book", () -> findText(drawer, "出差") != null);
        // Deleting the renamed book removes it and confirms with a toast.
        drawer.findViewById(R.id.iv_delete).performClick();
        waitUntil("the deleted book", () -> findText(drawer, "出差") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterSigningInOnTheLedgerTheFirstTapOnTheBookTitleOpensTheDrawer() {
        // The main screen is opened before signing in, so it first shows the signed-out prompt.
        MainActivity main = mainScreen();
        waitUntil("the signed-out ledger", () -> visibleTexts(main).contains("还未登录，请登录后记账"));
        // Signing in while the ledger is already shown; the first tap on the title must still open
        // the drawer.
        signIn("13900070013");
        clickText(main, "默认账本");
        waitUntil("the drawer open", () -> main.findViewById(R.id.ll_tianjia) != null
                && find(main.getWindow().getDecorView(), DrawerLayout.class).isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void reorderingBooksInTheDrawerIsSavedOnFinish() {
        MainActivity main = signedInMain("13900070009");
        clickText(main, "默认账本");
        waitUntil("the drawer", () -> main.findViewById(R.id.ll_tianjia) != null);
        View drawer = (View) main.findViewById(R.id.ll_richang).getParent();
        for (String name : new String[]{"甲", "乙"}) {
            // Waiting a second before each add keeps the app's tap guard from dropping the second
            // click.
            waitFor("the tap guard", 1000);
            clickText(drawer, "添加账本");
            AddAccountBookActivity add = next(main, AddAccountBookActivity.class);
            ((TextView) add.findViewById(R.id.et_zb)).setText(name);
            clickText(add, "保存");
            waitUntil("the new book", () -> findText(drawer, name) != null);
        }
        clickText(drawer, "编辑");
        View list = drawer.findViewById(R.id.recycler);
        View row = ((ViewGroup) list).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = row.getHeight() / 2f;
        // A long press on the first row starts the drag: DOWN at its centre, then the looper is
        // held for 1000 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves of a tenth of a row height each, 20 ms apart, carry the row down by two
            // rows.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i * 20, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 10f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Lifting two rows below the start drops the row there.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y + 2 * row.getHeight(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        clickText(drawer, "完成");
        // The new order reaches the server only after done is tapped, as the addsort request in
        // the log shows.
        waitUntil("the saved order", () -> server.log().toString().contains("addsort"));

        // A fresh MainActivity loads the order from the server; the two added books now appear
        // swapped.
        MainActivity reopened = open(MainActivity.class, new Intent(main, MainActivity.class));
        waitUntil("the month ledger", () -> visibleTexts(reopened).contains("本月支出"));
        clickText(reopened, "默认账本");
        waitUntil("the drawer", () -> reopened.findViewById(R.id.ll_tianjia) != null);
        assertEquals(Arrays.asList("我的账本", "默认账本", "人情账本", "乙", "甲", "编辑", "添加账本"),
                visibleTexts((View) reopened.findViewById(R.id.ll_richang).getParent()));
    }

    @Test
    public void vipToolsAreHiddenAndRefusedForAUserWithoutVip() {
        MainActivity main = signedInMain("13900070008");
        // For a user without VIP, the search and calendar entry points are not shown at all.
        assertEquals(View.GONE, main.findViewById(R.id.ll_search).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_calendar).getVisibility());
        // The screens are opened directly anyway, to check that they are also refused when used.
        SearchAccountActivity search = open(SearchAccountActivity.class, new Intent(main, SearchAccountActivity.class));
        EditText field = search.findViewById(R.id.et_search);
        field.setText("午饭");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        confirmRefusal();
        assertTrue(search.isFinishing());

        CalendarActivity calendar = open(CalendarActivity.class, new Intent(main, CalendarActivity.class));
        confirmRefusal();
        assertTrue(calendar.isFinishing());

        ImportExcelActivity export = open(ImportExcelActivity.class, new Intent(main, ImportExcelActivity.class));
        clickText(export, "开始时间");
        // The export's start date is set to January of last year.
        pickDate(Calendar.getInstance().get(Calendar.YEAR) - 1, 1);
        clickText(export, "结束时间");
        // The end date is accepted as the dialog proposes it.
        clickText(shownDialog(), "确定");
        clickText(export, "导出");
        confirmRefusal();
        assertTrue(export.isFinishing());
        assertTrue("the refusal keeps the user signed in", UserInfoModel.getInstance().isLogin());
    }

    /** The colour drawn at the middle of a view. */
    private static int centre(View view) {
        // The bitmap matches the view's size, and createBitmap rejects a zero size, so the view
        // must already be laid out.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // This returns the packed ARGB colour; 0 means fully transparent, such as a view not drawn
        // yet.
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static MainActivity signedInMain(String phone) {
        signIn(phone);
        MainActivity main = mainScreen();
        // The label for this month's expense is taken as the sign that the ledger has loaded.
        waitUntil("the month ledger", () -> visibleTexts(main).contains("本月支出"));
        return main;
    }

    /** A new user's ledger after two expenses of today: 20.00 交通 and 9.00 餐饮. */
    private static MainActivity newUserWithTwoRecords(String phone) {
        signIn(phone);
        // Records are seeded before mainScreen opens, so the first load of the ledger already
        // shows them.
        addRecord("5", "501", "20", "交通");
        addRecord("5", "501", "9", "餐饮");
        return mainScreen();
    }

    /** Records an entry through the write button on the given tab ("支出" or "收入"). */
    private static void record(MainActivity main, String tabName, String amount, String category) {
        main.findViewById(R.id.btn_float_lx).performClick();
        WriteBookActivity write = next(main, WriteBookActivity.class);
        // The tab is switched before shownTab so that the category and keypad lookups use that
        // tab.
        clickText(write, tabName);
        View tab = shownTab(write);
        waitUntil("the categories", () -> findText(tab, category) != null);
        type(tab, amount);
        chooseCategory(tab, category);
        clickText(tab.findViewById(R.id.recycler_calcu), "完成");
        waitUntil("the saved entry", write::isFinishing);
    }

    private static void chooseCategory(View tab, String category) {
        clickText(tab.findViewById(R.id.recyclerView), category);
        // The choice counts only once the category shows up in rootview, not merely in the grid.
        waitUntil("the chosen category", () -> findText(tab.findViewById(R.id.rootview), category) != null);
    }

    /** Waits for the server's VIP refusal in a shown dialog and confirms it. */
    private static void confirmRefusal() {
        waitUntil("the VIP refusal", () -> visibleTexts(shownDialog()).contains("该功能为VIP功能，请开通VIP"));
        clickText(shownDialog(), "确定");
    }

    private static String month(Calendar c) {
        // Locale.ROOT keeps the digits ASCII and the month is padded to two places; month index 2
        // becomes 03 after the +1.
        return String.format(Locale.ROOT, "%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** Turns the shown date picker's wheels to the given year and month, and confirms. */
    private static void pickDate(int year, int month) {
        View picker = shownDialog();
        List<NumberPicker> wheels = wheels(picker);
        // The first wheel is the year and the second is the month, and the month is 1-based.
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        clickText(picker, "确定");
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    private static void touch(View view, float[][] points) {
        long t = SystemClock.uptimeMillis();
        // Events are spaced 10 ms apart, with the UP 10 ms after the last move; a single point
        // gives DOWN then UP on the same spot, which is a tap.
        int last = points.length - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
        for (int i = 1; i <= last; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, points[i][0], points[i][1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + last * 10 + 10, MotionEvent.ACTION_UP, points[last][0], points[last][1], 0));
        // Idling the main looper runs the clicks and scrolls that the gesture posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger down (dy > 0) or up over the view and lifts it. */
    private static void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag starts a third of the way down, steps dy/10 every 10 ms over ten moves, and
        // lifts at the full dy at 120 ms.
        float y = view.getHeight() / 3f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
