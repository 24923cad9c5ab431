/*
 * Walks the sign-in flows under Robolectric against the test server: phone number with a texted
 * code, WeChat with a phone to complete the account, and sign-out from the 我的 tab. Four tests
 * expire a session by signing the same phone in again through signInElsewhere, which posts
 * straight to the server. They then check that the main screen, the chart tab, payment and the
 * period tracker each show the expiry notice and sign the user out. Codes are read from the
 * server's SMS record, and each test uses its own phone number.
 */
package cn.garnetro.rongxie.rx99dai;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.BuyVipActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.PayActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.PersonActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WriteBookActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.LoginNewActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.LoginYzmActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.SupplementInfoActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod.PeriodDetailActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.utils.encryptrelated.AESOperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    @Test
    public void writingWhileSignedOutGoesThroughPhoneLoginToTheBook() {
        String phone = "13900420001";
        MainActivity main = open(MainActivity.class, null);
        // Writing while signed out first opens the login choice screen.
        clickText(main, "记一笔");
        WxLoginActivity wx = open(WxLoginActivity.class, shadowOf(main).getNextStartedActivity());
        clickText(wx, "手机号登录");
        LoginNewActivity loginNew = open(LoginNewActivity.class, shadowOf(wx).getNextStartedActivity());
        ((EditText) loginNew.findViewById(R.id.et_phone)).setText(phone);
        clickText(loginNew, "下一步");

        // The code screen is started for a result, so it is taken from the for-result queue.
        LoginYzmActivity yzm = open(LoginYzmActivity.class, shadowOf(loginNew).getNextStartedActivityForResult().intent);
        // The screen puts two spaces before the number.
        assertTrue(visibleTexts(yzm).contains("验证码发送至  " + phone));
        waitUntil("the SMS code", () -> server.smsCode(phone) != null);
        // The code is entered on the screen's own digit keyboard, not in a text field.
        type(yzm.findViewById(R.id.rv_keyboard), server.smsCode(phone));
        // The wait ends on the stored mobile number, which is set once the login reply is handled.
        waitUntil("the login", () -> phone.equals(UserInfoModel.getInstance().getAllMobile()));

        UserInfoModel user = UserInfoModel.getInstance();
        assertTrue(user.isLogin());
        // The login also stores a token from the server that starts with mq.
        assertTrue(user.getMqToken(), user.getMqToken().startsWith("mq"));
        assertFalse(user.isVip());
        // The login carries on to writing, where it began, and the phone entry screen is finishing
        // behind it.
        assertEquals(WriteBookActivity.class.getName(), shadowOf(yzm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loginNew.isFinishing());
    }

    @Test
    public void badNumbersAndAWrongCodeAreRefused() {
        LoginNewActivity loginNew = open(LoginNewActivity.class, null);
        clickText(loginNew, "下一步");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        LoginNewActivity again = open(LoginNewActivity.class, null);
        ((EditText) again.findViewById(R.id.et_phone)).setText("2390042000");
        clickText(again, "下一步");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivityForResult());

        // The code asked for by voice replaces the texted one; the texted one is then wrong.
        String phone = "13900420002";
        // Opened directly with the phone extra, skipping the number screen.
        LoginYzmActivity yzm = open(LoginYzmActivity.class, new Intent().putExtra("login_phone", phone));
        waitUntil("the SMS code", () -> server.smsCode(phone) != null);
        String texted = server.smsCode(phone);
        clickText(yzm, "语音验证码");
        // The voice request is detected through its action name in the server log.
        waitUntil("the voice code", () -> server.log().toString().contains("UserLoginSpeechNO99"));
        // This works whichever way the server treats the voice code. If the stored code is
        // unchanged, the texted code plus one, wrapped to four digits, is used (9999 gives 0000,
        // 0123 gives 0124). Otherwise the texted code itself is used, and it is then out of date.
        String wrong = texted.equals(server.smsCode(phone)) ? String.format("%04d", (Integer.parseInt(texted) + 1) % 10000) : texted;
        type(yzm.findViewById(R.id.rv_keyboard), wrong);
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoModel.getInstance().isLogin());

        // The code the server now holds is accepted.
        type(yzm.findViewById(R.id.rv_keyboard), server.smsCode(phone));
        waitUntil("the login with the right code", () -> UserInfoModel.getInstance().isLogin());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLoginWithTheirPhone() throws Exception {
        String phone = "13900420003";
        signIn(phone);
        // Signing in here first and then elsewhere makes this device's token stale before the main
        // screen opens.
        signInElsewhere(phone);
        MainActivity main = open(MainActivity.class, null);
        // The notice is a dialog, and the appearance of its 确定 button shows that it is on screen.
        waitUntil("the expiry notice", () -> findText(shownDialog(), "确定") != null);
        assertTrue(visibleTexts(shownDialog()).contains("登录已失效，请重新登录"));
        clickText(shownDialog(), "确定");
        waitUntil("the logout", () -> !UserInfoModel.getInstance().isLogin());

        // Confirming signs the user out and sends them to the login choice screen.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        WxLoginActivity wx = open(WxLoginActivity.class, login);
        clickText(wx, "手机号登录");
        LoginNewActivity loginNew = open(LoginNewActivity.class, shadowOf(wx).getNextStartedActivity());
        // The phone login field is filled in with the number of the expired session.
        assertEquals(phone, ((EditText) loginNew.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void anExpiredSessionOnTheBookServerAlsoSendsTheUserToLogin() throws Exception {
        String phone = "13900420006";
        signIn(phone);
        MainActivity main = open(MainActivity.class, null);
        // Waits for the ledger so the first load succeeds before the token is dropped; the chart
        // tab's request is the one that meets the expiry.
        waitUntil("the month ledger", () -> visibleTexts(main).contains("本月支出"));
        signInElsewhere(phone);
        clickText(main, "图表");
        waitUntil("the expiry notice", () -> findText(shownDialog(), "确定") != null);
        clickText(shownDialog(), "确定");
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives the phone as an extra.
        assertEquals(phone, login.getStringExtra("phone"));
        assertFalse(UserInfoModel.getInstance().isLogin());
    }

    @Test
    public void anExpiredSessionWhilePayingAlsoSendsTheUserToLogin() throws Exception {
        String phone = "13900420007";
        signIn(phone);
        BuyVipActivity buy = open(BuyVipActivity.class, null);
        // The prices come from the server, and the page counts as ready once a 个月 option shows.
        waitUntil("the prices", () -> visibleTexts(buy).toString().contains("个月"));
        clickText(buy, "立即开通");
        PayActivity pay = open(PayActivity.class, shadowOf(buy).getNextStartedActivity());
        // The token is dropped only after the pay screen has opened, so the payment request is the
        // one that meets the expiry.
        signInElsewhere(phone);
        clickText(pay, "支付宝支付");
        clickText(pay, "确认支付");
        waitUntil("the expiry notice", () -> findText(shownDialog(), "确定") != null);
        clickText(shownDialog(), "确定");
        Intent login = shadowOf(pay).getNextStartedActivity();
        // From payment, the phone login screen opens directly instead of the login choice screen.
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(phone, login.getStringExtra("phone"));
        assertFalse(UserInfoModel.getInstance().isLogin());
    }

    @Test
    public void anExpiredSessionInThePeriodTrackerAlsoSignsTheUserOut() throws Exception {
        String phone = "13900420008";
        // PeriodTest's setup is reused so the calendar intent is valid before the session is
        // dropped.
        Intent calendar = PeriodTest.setUpPeriod(phone);
        signInElsewhere(phone);
        open(PeriodDetailActivity.class, calendar);
        // No tap on 确定 is needed, because the user is already signed out while the notice shows.
        waitUntil("the expiry notice", () -> visibleTexts(shownDialog()).contains("登录已失效，请重新登录"));
        assertFalse(UserInfoModel.getInstance().isLogin());
    }

    @Test
    public void weChatLoginOfANewAccountIsCompletedWithAPhone() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package under WeChat's name is installed in the emulated package manager, so the app
        // finds WeChat present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WxLoginActivity wx = open(WxLoginActivity.class, null);
        clickText(wx, "微信登录");
        // The new WeChat account has no phone yet, so the completion screen is started for a
        // result.
        waitUntil("the supplement screen", () -> shadowOf(wx).peekNextStartedActivityForResult() != null);

        String phone = "13900420004";
        Intent completion = shadowOf(wx).getNextStartedActivityForResult().intent;
        SupplementInfoActivity supplement = open(SupplementInfoActivity.class, completion);
        ((EditText) supplement.findViewById(R.id.et_phone)).setText(phone);
        clickText(supplement, "获取验证码");
        waitUntil("the SMS code", () -> server.smsCode(phone) != null);
        ((EditText) supplement.findViewById(R.id.et_yzm)).setText(server.smsCode(phone));
        clickText(supplement, "确定");
        // The completion screen finishes once the server accepts the code.
        waitUntil("the account completed", supplement::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(supplement).getResultCode());
        assertEquals(phone, UserInfoModel.getInstance().getAllMobile());
        // Handing RESULT_OK back makes the login screen finish.
        shadowOf(wx).receiveResult(completion, Activity.RESULT_OK, null);
        assertTrue(wx.isFinishing());

        // Signing in with WeChat again, from the write button's login, goes straight on to the book.
        WxLoginActivity again = open(WxLoginActivity.class, new Intent().putExtra("type", "writebook"));
        clickText(again, "微信登录");
        // Uses peek rather than get so the queue is not emptied between polls.
        waitUntil("the book", () -> shadowOf(again).peekNextStartedActivity().getComponent().getClassName()
                .equals(WriteBookActivity.class.getName()));
    }

    @Test
    public void logoutFromTheMineTabShowsTheSignedOutHeader() {
        String phone = "13900420005";
        signIn(phone);
        MainActivity main = open(MainActivity.class, null);
        clickText(main, "我的");
        // The header shows the masked number, 13900420005 as 139****0005, and tapping it opens the
        // profile.
        clickText(main, "139****0005");

        PersonActivity person = open(PersonActivity.class, shadowOf(main).getNextStartedActivity());
        clickText(person, "退出登录");
        // The main screen's header switches back to the signed-out text, and the profile screen is
        // finishing.
        waitUntil("the signed-out header", () -> visibleTexts(main).contains("登录后显示"));
        assertFalse(UserInfoModel.getInstance().isLogin());
        assertTrue(person.isFinishing());
    }

    /** The same phone signs in on another device, so the server drops this device's tokens. */
    private static void signInElsewhere(String phone) throws Exception {
        // The code request must come first, because the second post reads the code it produced
        // from the server's record.
        post("{\"type\":\"UserRegisteredSMS_ZJC\",\"mob\":\"" + phone + "\"}");
        post("{\"type\":\"ToolUserRegistered_MQ\",\"mob\":\"" + phone + "\",\"yzm\":\"" + server.smsCode(phone) + "\"}");
    }

    private static void post(String json) throws Exception {
        // Posts to the same endpoint the app uses, index.aspx under the test server's base URL.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "index.aspx").openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // The body is a single form field d holding the URL-encoded AES ciphertext of the
            // JSON, written as UTF-8.
            out.write(("d=" + URLEncoder.encode(AESOperator.getInstance().encrypt(json), "UTF-8")).getBytes("UTF-8"));
        }
        // Opening the reply stream sends the request and waits for the answer. getInputStream
        // throws on an HTTP error status, which fails the test.
        connection.getInputStream().close();
    }
}
