/*
 * Drives the Mine and More-services tabs and the screens they open: profile edits, VIP purchase,
 * feedback, invitations, export, avatar, phone change and tools. mineTab signs in and shows the
 * Mine tab, and tap adds a wait after each click so the next click is not swallowed. Requests are
 * checked through count and the server's log, and several tests change server state mid-test, with
 * payOrder, endVip-like switches or SMS codes. The later steps therefore rely on the earlier ones
 * and must run in the order written.
 */
package cn.garnetro.rongxie.rx99dai;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Scanner;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.BuyVipActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.ChangePhone;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.ImportExcelActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.InvitationActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.PayActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.PersonActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.SuggestionActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.VipIntroduceActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine and More-services tabs and the screens they open, as a signed-in user (phones 1390005xxxx). */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {

    /** Signs in, opens the main screen and taps its "我的" tab. */
    private MainActivity mineTab(String phone) {
        signIn(phone);
        MainActivity main = mainScreen();
        clickText(main, "我的");
        return main;
    }

    /** Taps a shown text, then lets the app's one-second guard against double taps (wall clock) pass. */
    private static void tap(Activity activity, String text) {
        clickText(activity, text);
        // 1100 ms leaves a 100 ms margin over the guard's one second.
        waitFor("the tap guard", 1100);
    }

    @Test
    public void mineTabShowsTheSignedInUserWithoutVipRows() {
        MainActivity main = mineTab("13900051001");
        // The phone is shown masked in its middle four digits, and the default nickname ends with
        // the number's last four digits.
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(Arrays.asList("139****1001", "用户1001", "购买VIP")));
        assertFalse(visibleTexts(main).contains("手势解锁"));
        assertFalse(visibleTexts(main).contains("导出数据"));
    }

    @Test
    public void vipPurchaseIsNotGrantedUntilTheOrderIsPaidThenMineShowsVip() {
        MainActivity main = mineTab("13900051002");
        tap(main, "会员中心");
        VipIntroduceActivity intro = next(main, VipIntroduceActivity.class);
        assertTrue(visibleTexts(intro).toString(), visibleTexts(intro).contains("用户1002"));
        clickText(intro, "开通会员");
        BuyVipActivity buy = next(intro, BuyVipActivity.class);
        waitUntil("the price list", () -> visibleTexts(buy).contains("3个月"));
        // The 3-month plan is priced at 15.00.
        assertTrue(visibleTexts(buy).toString(), visibleTexts(buy).contains("15.00元"));
        clickText(buy, "3个月");
        clickText(buy, "立即开通");
        PayActivity pay = next(buy, PayActivity.class);
        assertTrue(visibleTexts(pay).toString(), visibleTexts(pay).contains("￥15.00元"));
        clickText(pay, "确认支付");
        // An unpaid order leads to the payment failure dialog, while the server keeps the order
        // for later.
        waitUntil("the refusal", () -> visibleTexts(shownDialog()).contains("支付失败"));
        String order = server.lastOrder();
        assertTrue(server.log().toString(), server.log().contains("/alipay_mq/alipay_mq alipay_mq"));

        // The getvipinfo requests are counted first, because leaving the Mine tab and coming back
        // makes the app ask again.
        long asked = count("getvipinfo");
        tap(main, "更多");
        tap(main, "我的");
        waitUntil("the VIP refresh", () -> count("getvipinfo") > asked);
        // Idling lets the reply update the screen before the check that VIP is still off.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserInfoModel.getInstance().isVip());
        assertTrue(visibleTexts(main).contains("购买VIP"));

        // Once the order is paid on the server, the next refresh on Mine shows an expiry line.
        server.payOrder(order);
        tap(main, "更多");
        tap(main, "我的");
        waitUntil("VIP on the Mine tab", () -> visibleTexts(main).toString().contains("有效期至2"));
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("手势解锁", "导出数据")));
        clickText(main, "会员中心");
        // With VIP, the member centre opens the buy screen directly, showing the expiry date.
        BuyVipActivity renew = next(main, BuyVipActivity.class);
        assertTrue(visibleTexts(renew).toString(), visibleTexts(renew).toString().contains("有效期至2"));
    }

    @Test
    public void invitationRowShowsTheServersEmptyList() {
        MainActivity main = mineTab("13900051003");
        clickText(main, "邀请好友");
        waitUntil("the invitation list", () -> count("GetInvitationUserList") > 0);
        // The invitation screen opens only after the list request, so the test waits for both.
        waitUntil("the invitation screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        InvitationActivity screen = next(main, InvitationActivity.class);
        assertTrue(visibleTexts(screen).toString(), visibleTexts(screen).containsAll(Arrays.asList("已成功邀请(0人)", "立即邀请", "暂无邀请记录")));
    }

    @Test
    public void feedbackIsRequiredThenSentAndThanked() {
        MainActivity main = mineTab("13900051004");
        clickText(main, "意见反馈");
        SuggestionActivity screen = next(main, SuggestionActivity.class);
        long sent = count("yijianfankui");
        tap(screen, "提交");
        assertEquals("请填写意见", ShadowToast.getTextOfLatestToast());
        // An empty submission is refused locally, and no request is sent.
        assertEquals(sent, count("yijianfankui"));
        ((EditText) screen.findViewById(R.id.edit_review)).setText("希望增加预算功能");
        clickText(screen, "提交");
        waitUntil("the thanks", () -> visibleTexts(shownDialog()).contains("感谢您的反馈"));
        // Exactly one feedback request is sent.
        assertEquals(sent + 1, count("yijianfankui"));
        clickText(shownDialog(), "确定");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileEditsAreStoredByTheServerAndSurviveSigningOutAndIn() {
        MainActivity main = mineTab("13900051005");
        tap(main, "用户1005");
        PersonActivity person = next(main, PersonActivity.class);
        assertTrue(visibleTexts(person).toString(), visibleTexts(person).containsAll(Arrays.asList("用户1005", "139****1005", "男", "未绑定")));

        clickText(person, "昵称");
        EditText name = find(shownDialog(), EditText.class);
        name.setText("小");
        // A one-character nickname is refused, and the dialog stays open for another try.
        clickText(shownDialog(), "确定");
        assertEquals("请输入正确的昵称", ShadowToast.getTextOfLatestToast());
        name.setText("小明同学");
        clickText(shownDialog(), "确定");
        waitUntil("the new nickname on Mine", () -> visibleTexts(main).contains("小明同学"));
        // The new name shows both on the Mine tab and in the profile.
        assertTrue(visibleTexts(person).contains("小明同学"));

        clickText(person, "性别");
        // Turns the wheel to its second item, as a swipe does (setValue alone tells no listener).
        ReflectionHelpers.callInstanceMethod(find(shownDialog(), NumberPicker.class), "setValueInternal",
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, true));
        clickText(shownDialog(), "确定");
        waitUntil("the new gender", () -> visibleTexts(person).contains("女"));

        clickText(person, "退出登录");
        waitUntil("the sign-out", () -> visibleTexts(main).contains("登录后显示"));
        clickText(main, "会员中心");
        // When signed out, the member centre leads to the login screen.
        assertEquals(WxLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        signIn("13900051005");
        clickText(main, "小明同学");
        PersonActivity again = next(main, PersonActivity.class);
        // After signing in again, the nickname and gender come back from the server.
        assertTrue(visibleTexts(again).toString(), visibleTexts(again).containsAll(Arrays.asList("小明同学", "女")));
    }

    @Test
    public void exportOpensTheShareChooserWithTheCsv() throws Exception {
        signIn("13900051009");
        becomeVip();
        addRecord("5", "501", "12.5", "午饭");
        MainActivity main = mainScreen();
        clickText(main, "我的");
        waitUntil("the VIP rows", () -> findText(main.getWindow().getDecorView(), "导出数据") != null);
        clickText(main, "导出数据");
        ImportExcelActivity export = next(main, ImportExcelActivity.class);
        clickText(export, "开始时间");
        NumberPicker year = wheels(shownDialog()).get(0);
        // Moving the start back a year puts today's record inside the range.
        year.setValue(year.getValue() - 1);
        clickText(shownDialog(), "确定");
        clickText(export, "结束时间");
        clickText(shownDialog(), "确定");
        clickText(export, "导出");
        waitUntil("the share chooser", () -> shadowOf(export).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, and its stream extra is the CSV's URI.
        Uri csv = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (Scanner in = new Scanner(export.getContentResolver().openInputStream(csv), "UTF-8")) {
            // The \A delimiter makes the whole stream a single token.
            String text = in.useDelimiter("\\A").next();
            assertTrue(text, text.contains(",支出,餐饮,12.50,现金,午饭"));
        }
    }

    @Test
    public void avatarChosenInThePickerShowsOnMineAndInTheReopenedProfile() throws Exception {
        // Granting these permissions up front lets the avatar tap go straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = mineTab("13900051008");
        tap(main, "用户1008");
        PersonActivity person = next(main, PersonActivity.class);
        person.findViewById(R.id.iv_avatar).performClick();
        waitUntil("the picker", () -> shadowOf(person).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(person).getNextStartedActivityForResult();
        File photo = new File(person.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64x64 PNG file is written, so the app has an image it can decode.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is delivered as if the picker had returned the file's URI.
        shadowOf(person).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(PersonActivity.REQUEST_CODE_PICK, picker.requestCode);
        waitUntil("the new avatar on Mine", () -> !defaultAvatar(main.findViewById(R.id.iv_head)));
        clickText(main, "用户1008");
        PersonActivity again = next(main, PersonActivity.class);
        waitUntil("the new avatar in the profile", () -> !defaultAvatar(again.findViewById(R.id.iv_avatar)));
    }

    /** Whether the image view shows the bundled default avatar (or nothing yet). */
    private static boolean defaultAvatar(ImageView view) {
        // The Robolectric shadow reports which resource the drawable was created from.
        return view.getDrawable() == null || shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.jz_touxiang3x;
    }

    @Test
    public void changePhoneTextsTheNewNumberAndSwitchesTheAccountToIt() {
        MainActivity main = mineTab("13900051006");
        ChangePhone screen = open(ChangePhone.class, new Intent(RuntimeEnvironment.getApplication(), ChangePhone.class));
        EditText phone = screen.findViewById(R.id.et_phone);
        EditText code = screen.findViewById(R.id.et_yzm);
        phone.setText("1390005");
        // A number of only seven digits is refused before any SMS is sent.
        tap(screen, "获取验证码");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900051016");
        clickText(screen, "获取验证码");
        waitUntil("the SMS code", () -> server.smsCode("13900051016") != null);
        code.setText("99999");
        // A wrong code is refused.
        tap(screen, "确定");
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server actually issued is entered this time.
        code.setText(server.smsCode("13900051016"));
        clickText(screen, "确定");
        waitUntil("the change", screen::isFinishing);
        assertEquals("13900051016", UserInfoModel.getInstance().getAllMobile());
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).contains("139****1016"));
        // The account moves to the new number and is masked on the Mine tab, while the profile's
        // gender is kept.
        assertEquals("男", UserInfoModel.getInstance().getSex());
    }

    @Test
    public void aMoreServicesToolOpensItsPageAndItsTapIsRecordedAndUploaded() {
        MainActivity main = mineTab("13900051007");
        // Baseline counts are taken, so each check below expects exactly one more.
        int uses = server.toolUses("tieshi"), clicks = server.clicks("工具|更多服务|tieshi");
        clickText(main, "更多");
        waitUntil("the tool list", () -> visibleTexts(main).contains("记账小贴士"));
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(Arrays.asList("更多服务", "健康", "安全期", "理财")));
        clickText(main, "记账小贴士");
        GongjuLinkWebViewActivity page = next(main, GongjuLinkWebViewActivity.class);
        assertTrue(visibleTexts(page).toString(), visibleTexts(page).contains("记账小贴士"));
        // The tool page loads the server's base URL plus the tool's page name.
        assertEquals(server.baseUrl() + "tieshi.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        waitUntil("the use recorded", () -> server.toolUses("tieshi") == uses + 1);

        // Leaving and returning is what uploads the recorded tap in the statistics.
        leaveAndReturn();
        waitUntil("the statistics with the tap", () -> server.clicks("工具|更多服务|tieshi") == clicks + 1);
    }
}
