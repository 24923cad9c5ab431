/*
 * Drives the period tracker under Robolectric against the shared test server, then reads the
 * server's copy back to check what was saved. The helpers build on each other: periodTool signs in
 * and reaches setup through tapPeriodTool, setUpPeriod fills and saves setup and hands back the
 * calendar's intent, and openCalendar opens that intent and waits out the download. The static
 * main holds the main screen that tapPeriodTool taps, so periodTool or mainScreen must set it
 * first. Server checks use a log count taken beforehand, because the log also holds other tests'
 * requests.
 */
package cn.garnetro.rongxie.rx99dai;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.PersonActivity;
import cn.garnetro.rongxie.rx99dai.entity.PeriodEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.PeriodModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod.PeriodDetailActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod.PeriodSettingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod.SymptomActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The period tracker, reached from the 更多 tab's tool: its setup screen, the calendar with the
 * day's record, and the rows the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodTest extends AppTestBase {

    /** The main screen whose 更多 tab the period tool is tapped on. */
    private static MainActivity main;

    /** Turns the wheels of the shown picker to the given values, then taps 确定. */
    private static void pick(int... values) {
        // The picker must already be showing. Its wheels are taken in order, so values[i] goes to
        // wheel i, and more values than wheels would fail on the list lookup.
        View picker = shownDialog();
        List<NumberPicker> wheels = wheels(picker);
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            // The old value is kept because the listener is told both ends of the change.
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not notify the wheel's listener, so the change is
            // reported by hand here. Without this, a picker that follows its wheels through the
            // listener would keep the old value.
            NumberPicker.OnValueChangeListener listener = shadowOf(wheel).getOnValueChangeListener();
            // Wheels without a listener are left at the value just set.
            if (listener != null) {
                listener.onValueChange(wheel, old, values[i]);
            }
        }
        clickText(picker, "确定");
    }

    /**
     * Joda months run from 1 to 12 and are passed to the second wheel unchanged.
     */
    private static void pickDate(LocalDate date) {
        pick(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
    }

    /** Signs in and taps the period tool on the main screen's 更多 tab; returns the setup it opens the first time. */
    private static PeriodSettingActivity periodTool(String phone) {
        // Signing in comes first because the screen the tool opens depends on the signed-in
        // account's setting on the server.
        signIn(phone);
        // Kept in the static field because tapPeriodTool and the tests' sign-out steps use it.
        main = mainScreen();
        Intent setup = tapPeriodTool();
        // Only a first visit reaches setup. An account that already has a setting goes straight to
        // the calendar, as the first two tests check.
        assertEquals(PeriodSettingActivity.class.getName(), setup.getComponent().getClassName());
        return open(PeriodSettingActivity.class, setup);
    }

    /** Taps the period tool on the main screen's 更多 tab; returns the screen it starts once the server has answered. */
    private static Intent tapPeriodTool() {
        clickText(main, "更多");
        // The tool list appears only after the tab switch, so the test waits before tapping 安全期.
        waitUntil("the tool list", () -> visibleTexts(main).contains("安全期"));
        clickText(main, "安全期");
        // The tool asks the server before starting a screen, so the start is awaited. peek leaves
        // the intent queued and getNext then takes it, so a later call sees only newer starts.
        waitUntil("the tool to open", () -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** First setup as the user does it: 6 days, a 30-day cycle, started 3 days ago; returns the calendar it opens. */
    static Intent setUpPeriod(String phone) {
        PeriodSettingActivity setting = periodTool(phone);
        clickText(setting, "经期长度");
        // Wheel values are positions, not days: 4 yields the 6-day length and 15 the 30-day cycle
        // that the calendar's extras and the server setting then show.
        pick(4);
        clickText(setting, "周期长度");
        pick(15);
        clickText(setting, "开始日期");
        // Three days back keeps the start in the past, which setup requires, as the refusal test
        // shows.
        pickDate(new LocalDate().minusDays(3));
        clickText(setting, "保存");
        // Saving waits on the server, so the test polls for the calendar's start instead of
        // reading it at once.
        waitUntil("the calendar to open", () -> shadowOf(setting).peekNextStartedActivity() != null);
        return shadowOf(setting).getNextStartedActivity();
    }

    /** The actions the server received after the first count of them (other tests share it). */
    private static String actionsSince(int count) {
        // For example, with a log of 12 actions and count 9, the last three are joined into one
        // string for contains checks and assertion messages.
        return server.log().subList(count, server.log().size()).toString();
    }

    /** Opens the calendar and waits for its download from the server and its month to load. */
    private static PeriodDetailActivity openCalendar(Intent intent) {
        // Counted before opening, so only this calendar's download can end the wait.
        int before = server.log().size();
        PeriodDetailActivity calendar = open(PeriodDetailActivity.class, intent);
        waitUntil("the download", () -> actionsSince(before).contains("get_anquanqi_data"));
        // The dialog is taken once the download is seen, so it is the calendar's loading dialog;
        // the month counts as loaded when that dialog closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("the month", () -> !loading.isShowing());
        // A fixed pause gives the prediction time, because nothing here signals that it has
        // finished.
        waitFor("the next month's prediction", 1000);
        return calendar;
    }

    /** The period setting the server holds for the signed-in user, as its JSON reply. */
    private static String serverSetting() {
        // The request is built the way the app builds its own: the type and token pairs are
        // encrypted and sent, the first reply is awaited on this thread, and its d field is
        // decrypted to JSON.
        return RetrofitUtils.getInstance().decrypt(RetrofitUtils.getInstance().fetchAesN(RetrofitUtils.getInstance()
                .encryptPairs("type", "get_anquanqi_shezhi", "token", UserInfoModel.getInstance().getToken())).toBlocking().first().getD());
    }

    /** The rows the server holds for the signed-in user, by date. */
    private static Map<String, PeriodEntity.PeriodBean> serverRows() {
        Map<String, PeriodEntity.PeriodBean> rows = new HashMap<>();
        // getPeriodData is called with an empty argument. If a date appears twice, the later row
        // is kept.
        for (PeriodEntity.PeriodBean row : PeriodModel.getInstance().getPeriodData("").toBlocking().first().getRows()) {
            rows.put(row.getDate(), row);
        }
        return rows;
    }

    @Test
    public void setupSavesTheSettingOnTheServerAndOpensTheCalendarWithItThenTheToolOpensTheCalendar() {
        Intent calendar = setUpPeriod("13900050001");

        assertEquals(PeriodDetailActivity.class.getName(), calendar.getComponent().getClassName());
        // Extras are strings. They hold the days shown, not the wheel positions 4 and 15 that
        // setUpPeriod picked.
        assertEquals("6", calendar.getStringExtra("jq_length"));
        assertEquals("30", calendar.getStringExtra("jq_zhouqi"));
        String stored = serverSetting();
        // The setting is read back from the server, so this shows the save reached the server and
        // did not only fill the calendar's extras.
        assertTrue(stored, stored.contains("\"zhouqi\":\"30\"") && stored.contains("\"tianshu\":\"6\"")
                && stored.contains("\"one_date\":\"" + new LocalDate().minusDays(3) + "\""));

        // With a setting now on the server, the same tool goes straight to the calendar.
        Intent again = tapPeriodTool();
        assertEquals(PeriodDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("6", again.getStringExtra("jq_length"));
        assertEquals("30", again.getStringExtra("jq_zhouqi"));

        // Another account signed in on this phone is offered its own setup.
        clickText(main, "我的");
        // The 我的 tab shows the phone with its middle four digits hidden, so 13900050001 appears as
        // 139****0001.
        clickText(main, "139****0001");
        clickText(open(PersonActivity.class, shadowOf(main).getNextStartedActivity()), "退出登录");
        waitUntil("the sign-out", () -> !UserInfoModel.getInstance().isLogin());
        signIn("13900050006");
        // Without this pause, the next tap on 更多 would fall within the tabs' guard against double
        // taps.
        waitFor("the tabs' guard against double taps", 1000);
        // The new account has no setting, so setup is offered even though this phone has already
        // shown the calendar.
        assertEquals(PeriodSettingActivity.class.getName(), tapPeriodTool().getComponent().getClassName());
    }

    @Test
    public void onANewInstallTheToolOpensTheCalendarWithTheCycleTheAccountSavedBefore() {
        signIn("13900050007");
        // The setting this account saved before, on another phone.
        String last = new LocalDate().minusDays(10).toString();
        // Written straight through the model, as if saved on another phone. The arguments after
        // the user id are cycle 35, the start date and length 7, as the extras below confirm.
        PeriodModel.getInstance().addPeriodSetting(UserInfoModel.getInstance().getUserId(), "35", last, "7");
        waitUntil("the setting saved", () -> serverSetting().contains("\"zhouqi\":\"35\""));
        // The main screen opens only after the server holds the setting, so the tool's lookup
        // finds it.
        main = mainScreen();

        Intent calendar = tapPeriodTool();
        assertEquals(PeriodDetailActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals("7", calendar.getStringExtra("jq_length"));
        assertEquals("35", calendar.getStringExtra("jq_zhouqi"));
        // jq_time carries the start date exactly as it was saved.
        assertEquals(last, calendar.getStringExtra("jq_time"));
    }

    @Test
    public void setupRefusesAFutureStartDateAndSavingWithoutOne() {
        PeriodSettingActivity setting = periodTool("13900050002");
        // Counted after setup has opened, so only requests caused by the taps below are checked.
        int before = server.log().size();
        clickText(setting, "开始日期");
        pickDate(new LocalDate().plusDays(1));
        // Tomorrow is refused at the picker with a toast, so no start date is set.
        assertEquals("开始时间不能大于当前时间", ShadowToast.getTextOfLatestToast());

        clickText(setting, "保存");
        // Saving then fails for want of a date.
        assertEquals("请设置最近一次月经日期", ShadowToast.getTextOfLatestToast());
        // The substring also matches get_anquanqi_shezhi, so neither a save nor a read of the
        // setting may follow these taps.
        assertFalse(actionsSince(before), actionsSince(before).contains("anquanqi_shezhi"));
        // getNext returns null when nothing was started, so setup stays on screen.
        assertNull(shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void theCalendarsSettingsChangeTheCycleWithoutAskingForAStartDate() {
        PeriodDetailActivity calendar = openCalendar(setUpPeriod("13900050005"));
        // The settings icon opens the same setup screen, here in its edit form.
        calendar.findViewById(R.id.iv_setting).performClick();
        Intent request = shadowOf(calendar).getNextStartedActivity();
        PeriodSettingActivity setting = open(PeriodSettingActivity.class, request);
        List<String> texts = visibleTexts(setting);
        // The edit form shows the current 6天 and 30天 and leaves out the start date.
        assertTrue(texts.toString(), texts.contains("6天") && texts.contains("30天") && !texts.contains("开始日期"));

        clickText(setting, "周期长度");
        // Position 13 gives a 28-day cycle, two days short of the 30 that position 15 gave.
        pick(13);
        clickText(setting, "保存设置");
        waitUntil("the setting to be saved", setting::isFinishing);
        // The screen finishes with result code 103 and the new cycle as a string extra, and the
        // server holds the new cycle too.
        assertEquals(103, shadowOf(setting).getResultCode());
        assertEquals("28", shadowOf(setting).getResultIntent().getStringExtra("jq_zhouqi"));
        assertTrue(serverSetting(), serverSetting().contains("\"zhouqi\":\"28\""));
        // Handing the result back runs the calendar's result handling with the new cycle, so any
        // failure there fails this test.
        shadowOf(calendar).receiveResult(request, 103, shadowOf(setting).getResultIntent());
    }

    @Test
    public void theDaysRecordIsUploadedWhenLeavingTheCalendar() {
        PeriodDetailActivity calendar = openCalendar(setUpPeriod("13900050003"));
        // Today falls inside the period that was set up three days earlier, so the end button is
        // offered.
        assertTrue(visibleTexts(calendar).toString(), visibleTexts(calendar).contains("大姨妈走了"));

        calendar.findViewById(R.id.iv_dym_go).performClick();
        // The end counts as marked once the progress bar hides, so the next taps land on a settled
        // page.
        waitUntil("the end to be marked", () -> calendar.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        clickText(calendar, "开心");
        clickText(calendar, "喝水");
        clickText(calendar, "症状");
        // Symptoms are chosen on their own screen, and its result is handed back to the calendar
        // by hand.
        Intent request = shadowOf(calendar).getNextStartedActivity();
        SymptomActivity symptoms = open(SymptomActivity.class, request);
        clickText(symptoms, "头疼");
        clickText(symptoms, "腹痛");
        clickText(symptoms, "确定");
        shadowOf(calendar).receiveResult(request, shadowOf(symptoms).getResultCode(), shadowOf(symptoms).getResultIntent());
        // Counted after the choices, so only the upload made on leaving is checked.
        int before = server.log().size();
        // Nothing is sent while choosing; leaving the calendar triggers the upload.
        calendar.onBackPressed();
        waitUntil("the upload", () -> actionsSince(before).contains("save_anquanqi_data"));

        // The rows are read back from the server, so they show what was uploaded. Today's row
        // holds the values set by the taps, with haoxiguan "1," and the symptoms joined by a comma
        // and a space. The start three days back has kaishi "1", and the day two days ahead has
        // mZanTing "0" where today's row has "1".
        Map<String, PeriodEntity.PeriodBean> rows = serverRows();
        PeriodEntity.PeriodBean today = rows.get(new LocalDate().toString());
        assertEquals("1", today.getmZanTing());
        assertEquals("1", today.getXinqing());
        assertEquals("1,", today.getHaoxiguan());
        assertEquals("头疼, 腹痛", today.getSelectString());
        assertEquals("1", rows.get(new LocalDate().minusDays(3).toString()).getKaishi());
        assertEquals("0", rows.get(new LocalDate().plusDays(2).toString()).getmZanTing());
    }

    @Test
    public void aPhoneWithoutTheRowsGetsThePeriodAndTemperatureBackFromTheServer() {
        Intent intent = setUpPeriod("13900050004");
        int before = server.log().size();
        PeriodDetailActivity first = openCalendar(intent);
        clickText(first, "体温");
        // The two wheels, set to 1 and 50, give 36.50°C, which is shown as 正常.
        pick(1, 50);
        assertEquals("36.50°C(正常)", ((TextView) first.findViewById(R.id.tv_jl)).getText().toString());
        first.onBackPressed();
        // Waits for the upload so the server holds the temperature before the local copy is
        // removed.
        waitUntil("the upload", () -> actionsSince(before).contains("save_anquanqi_data"));
        // Deleting every CalendarEntity row leaves the phone without its own records.
        LitePal.deleteAll(CalendarEntity.class);

        // Reopened with the same intent, the calendar can fill its days only from the server's
        // rows.
        PeriodDetailActivity calendar = openCalendar(intent);
        List<String> texts = visibleTexts(calendar);
        assertTrue(texts.toString(), texts.contains("经期") && texts.contains("大姨妈走了"));
        // The period is rebuilt from the download: 经期 and the end option show, but the start
        // option does not.
        assertFalse(texts.toString(), texts.contains("大姨妈来了"));
        clickText(calendar, "体温");
        // Confirming without turning the wheels shows 36.50°C again, so the picker starts on the
        // downloaded temperature.
        clickText(shownDialog(), "确定");
        assertEquals("36.50°C(正常)", ((TextView) calendar.findViewById(R.id.tv_jl)).getText().toString());
    }
}
