/*
 * Checks the 图表 tab's pay and income rankings, the VIP-only yearly trend, sharing a record as a
 * saved picture, and a daily reminder written to the system calendar. Records are added through
 * addRecord, and screens are checked through the lists of texts they show. For the reminder,
 * CalendarProvider is registered under the calendar authority and keeps rows in memory by table
 * name, so the rows the app writes can be inspected and their deletion confirmed. Two helpers
 * cover drawing and touch: one compares the legend's square colours with the pie chart's arcs, and
 * one swipes a list row to the left.
 */
package cn.garnetro.rongxie.rx99dai;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AccountDetailActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AccountShareActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.FoldingTrendActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.NotifiActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 图表 tab, the yearly trend, sharing a record and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StatisticsTest extends AppTestBase {

    @Test
    public void chartsTabRanksThisWeeksCategoriesForPayAndIncomeAndTheYear() {
        signIn("13900180001");
        // Pay records 501 and 503, for 30 and 10, become 餐饮 and 交通 at 75% and 25% of 40. Record
        // 601, for 100, is the only income and shows as 工资 at 100%.
        addRecord("5", "501", "30", "");
        addRecord("5", "503", "10", "");
        addRecord("6", "601", "100", "");
        MainActivity main = mainScreen();
        clickText(main, "图表");
        waitUntil("the week's chart", () -> visibleTexts(main).contains("支出排行榜"));
        // The list runs from the header to the pie's legend with shares, then the ranking with
        // shares and amounts to two decimals.
        assertEquals(Arrays.asList("本周", "餐饮", "75.0%", "交通", "25.0%", "支出排行榜", "餐饮", "75.0%", "30.00",
                "交通", "25.0%", "10.00"), after(main, "年").subList(0, 12));
        // Checked on the pay page, where 餐饮 is showing.
        assertLegendSquaresHaveTheirSlicesColours(main);
        clickText(main, "收入");
        waitUntil("the income chart", () -> visibleTexts(main).contains("收入排行榜"));
        // The year view shows income because the income tab stays chosen.
        clickText(main, "年");
        waitUntil("the year's chart", () -> visibleTexts(main).contains("本年"));
        assertEquals(Arrays.asList("本年", "工资", "100.0%", "收入排行榜", "工资", "100.0%", "100.00"), after(main, "年").subList(0, 7));
    }

    @Test
    public void chartsTabWithoutRecordsShowsNoData() {
        signIn("13900180006");
        MainActivity main = mainScreen();
        clickText(main, "图表");
        waitUntil("this week's page", () -> visibleTexts(main).contains("本周"));
        // Both the pie and the ranking show 暂无数据 when the week has no records.
        assertEquals(Arrays.asList("本周", "暂无数据", "支出排行榜", "暂无数据"), after(main, "年").subList(0, 4));
    }

    @Test
    public void trendIsOfferedOnlyToVipAndTabulatesTheChosenYearsMonths() {
        signIn("13900180002");
        MainActivity main = mainScreen();
        clickText(main, "图表");
        // Without VIP, the 趋势 button is not shown.
        assertFalse(visibleTexts(main).contains("趋势"));
        becomeVip();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // One pay record today and one income record on 5 March of last year give each year's
        // table its own month to check.
        addRecord("5", "501", "30", "", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        addRecord("6", "601", "100", "", (year - 1) + "-03-05");
        // A new main screen is opened so that it picks up the VIP state.
        MainActivity again = mainScreen();
        waitUntil("the VIP state", () -> UserInfoModel.getInstance().isVip());
        clickText(again, "图表");
        clickText(again, "趋势");
        FoldingTrendActivity trend = next(again, FoldingTrendActivity.class);
        String month = String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
        waitUntil("this year's table", () -> visibleTexts(trend).contains("-30.00"));
        // The row reads month, income, pay and balance: 0.00 income less 30.00 pay gives -30.00.
        assertEquals(Arrays.asList(month, "0.00", "30.00", "-30.00"), after(trend, "结余").subList(0, 4));

        clickText(trend, year + "年");
        View picker = shownDialog();
        List<NumberPicker> wheels = wheels(picker);
        // Wheel position 1 picks last year, as the waits below confirm. The listener is called by
        // hand because setValue does not call it.
        wheels.get(0).setValue(1);
        shadowOf(wheels.get(0)).getOnValueChangeListener().onValueChange(wheels.get(0), 0, 1);
        clickText(picker, "确定");
        waitUntil("last year's table", () -> visibleTexts(trend).contains((year - 1) + "年"));
        // Polls until the refilled row shows March with last year's 100.00 income.
        waitUntil("last year's table", () -> after(trend, "结余").subList(0, 4).equals(Arrays.asList("03", "100.00", "0.00", "100.00")));
    }

    @Test
    public void trendRefusedByTheServerForANonVipUserSaysItIsForVip() {
        signIn("13900180003");
        // Opened directly, past the hidden button, so the only refusal can come from the server.
        open(FoldingTrendActivity.class, null);
        waitUntil("the refusal", () -> visibleTexts(shownDialog()).contains("该功能为VIP功能，请开通VIP"));
    }

    @Test
    public void aRecordIsSharedAsAPictureCard() {
        signIn("13900180004");
        addRecord("5", "501", "25", "午饭");
        MainActivity main = mainScreen();
        waitUntil("the record", () -> visibleTexts(main).contains("午饭"));
        // Climbs from the note's text up to the list row, whose click opens the record.
        View row = findText(main.getWindow().getDecorView(), "午饭");
        while (row.getId() != R.id.ll_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        AccountDetailActivity detail = next(main, AccountDetailActivity.class);
        clickText(detail, "晒单");
        AccountShareActivity share = next(detail, AccountShareActivity.class);
        assertEquals(Arrays.asList("晒单", "餐饮", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "25.00", "现金", "备注: 午饭"),
                visibleTexts(share).subList(0, 6));
        clickText(share, "保存图片");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The picture is looked for in the app's image folder, and the first file listed must be a
        // non-empty .jpg.
        File[] saved = new File(FileUtils.getImageDirPath()).listFiles();
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void aDailyReminderIsAddedToTheCalendarAndRemoved() {
        // Registers the in-memory provider under the calendar authority so the app's calendar
        // writes land in it. Granting the calendar permissions means the app does not ask for
        // them.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        signIn("13900180005");
        MainActivity main = mainScreen();
        clickText(main, "我的");
        clickText(main, "定时提醒");
        NotifiActivity notifi = next(main, NotifiActivity.class);
        clickText(notifi, "添加提醒");
        View picker = shownDialog();
        List<NumberPicker> wheels = wheels(picker);
        // Hour 21 and minute 30 are set on the two wheels, and the list then shows them as 21:30.
        wheels.get(0).setValue(21);
        wheels.get(1).setValue(30);
        clickText(picker, "确定");
        waitUntil("the reminder", () -> visibleTexts(notifi).contains("21:30"));
        ContentValues event = calendar.rows("events").get(0);
        // The event repeats daily, and its reminder fires 10 minutes ahead.
        assertEquals("FREQ=DAILY;INTERVAL=1", event.getAsString(CalendarContract.Events.RRULE));
        assertEquals(10, (int) calendar.rows("reminders").get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
        // A second screen shows the reminder is read back from the provider and not only kept on
        // the first screen.
        NotifiActivity again = open(NotifiActivity.class, null);
        waitUntil("the reminder read back", () -> visibleTexts(again).contains("21:30"));

        // The first row of the first screen is swiped so its delete option shows.
        swipeLeft(((RecyclerView) notifi.findViewById(R.id.rv_notify)).getChildAt(0));
        clickText(notifi, "删除");
        waitUntil("the reminder removed", () -> !visibleTexts(notifi).contains("21:30"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the reminder removes its event row from the provider.
        assertTrue(calendar.rows("events").isEmpty());
    }

    /** The system calendar's provider, as far as the reminder uses it: rows kept per table; queries list a table. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Rows are kept per table name, which is the uri's first path segment, such as events or
         * reminders.
         */
        private final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * One counter serves all tables, so ids are unique across the provider and start at 1.
         */
        private long nextId = 1;

        /**
         * Creates an empty table on first use, so an unknown table reads as empty rather than
         * null.
         */
        List<ContentValues> rows(String table) {
            return tables.computeIfAbsent(table, t -> new ArrayList<>());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Copies the values so later changes by the caller do not reach the stored row.
            ContentValues row = new ContentValues(values);
            row.put(BaseColumns._ID, nextId++);
            rows(uri.getPathSegments().get(0)).add(row);
            // Returns the table uri without its query plus the new id, which is the form delete
            // parses.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row.getAsLong(BaseColumns._ID));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // selection, args and order are ignored. Every row of the table is returned, with each
            // projected column filled by name, or null where the row lacks it.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows(uri.getPathSegments().get(0))) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id is the uri's last path segment. Ids are unique, so at most one row matches
            // and the count is 1 or 0.
            long id = ContentUris.parseId(uri);
            return rows(uri.getPathSegments().get(0)).removeIf(row -> row.getAsLong(BaseColumns._ID) == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report no rows changed.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Each square of the shown page's legend has the colour its slice is drawn in. */
    private static void assertLegendSquaresHaveTheirSlicesColours(MainActivity main) {
        // Starts from the first 餐饮 text and climbs to its legend list, then on up to the page that
        // also holds the pie chart.
        View legend = findText(main.getWindow().getDecorView(), "餐饮");
        while (legend.getId() != R.id.recycler) {
            legend = (View) legend.getParent();
        }
        View page = legend;
        while (page.findViewById(R.id.piechart) == null) {
            page = (View) page.getParent();
        }
        List<Integer> slices = new ArrayList<>();
        // The chart is drawn into a throwaway canvas whose drawArc only records each paint's
        // colour, in drawing order.
        page.findViewById(R.id.piechart).draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                slices.add(paint.getColor());
            }
        });
        RecyclerView rows = (RecyclerView) legend;
        List<Integer> squares = new ArrayList<>();
        // Each legend row's square is read at its top-left pixel. The two lists must match in
        // count and order, with slice i compared against row i.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView square = rows.getChildAt(i).findViewById(R.id.iv_icon);
            squares.add(((BitmapDrawable) square.getDrawable()).getBitmap().getPixel(0, 0));
        }
        assertEquals(slices, squares);
    }

    /** Slides a row to the left with a finger, as to open its menu. */
    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        // Touches at half height near the right edge, moves left in ten steps of a twentieth of
        // the width, and lifts at half the width. For a 400-pixel row, that is down at 390, moves
        // from 370 to 190, and up at 190.
        float y = row.getHeight() / 2f;
        float x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x - row.getWidth() * i / 20f, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x - row.getWidth() / 2f, y, 0));
        // Idles the main looper for 300 ms so the menu's opening finishes before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
