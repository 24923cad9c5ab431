/*
 * Robolectric tests that drive the app screen by screen against the test server that AppTestBase
 * starts once, covering category removal and restore, dragging rows, adding and renaming
 * categories, changing a record's category, and templates. Each test signs in with a phone number
 * no other test here uses, because the server and its records stay alive across every test in the
 * run. Helpers at the end open the category and template screens, find a button in the row that
 * shows a given text, replay a finger drag on a RecyclerView, and run a step while the server is
 * unreachable. The 1000dp-tall screen lets the lists lay out enough rows for visibleTexts to see
 * them.
 */
package cn.garnetro.rongxie.rx99dai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AddCategoryActicity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AllCategoryActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.CategorySettingActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.TemplateActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WriteBookActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories, templates and the record's category, as the user reaches them from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CategoriesTest extends AppTestBase {

    @Test
    public void aRemovedCategoryMovesBelowTheListAndIsAddedBack() {
        CategorySettingActivity screen = categoryScreen("13900170001");
        // The delete button of a pay category does not erase it; it moves the row under the 更多类别
        // heading.
        rowButton(screen, "餐饮", R.id.iv_shanchu).performClick();
        waitUntil("餐饮 under the other categories", () -> after(screen, "更多类别").contains("餐饮"));
        // With 餐饮 gone, 购物 is now the text at index 3 of the screen.
        assertEquals("the user's list", "购物", visibleTexts(screen).get(3));
        // A second screen opened without signing in again reloads the list from the server, which
        // shows what was stored.
        CategorySettingActivity again = categoryScreen(null);
        assertEquals("as stored", Arrays.asList("餐饮", "添加类别"), after(again, "更多类别").subList(0, 2));

        // The same button on a row under the heading adds that category back to the user's list.
        rowButton(again, "餐饮", R.id.iv_shanchu).performClick();
        // The heading is shown only while some category sits below the list.
        waitUntil("餐饮 back in the list", () -> !visibleTexts(again).contains("更多类别"));
        // A category that is added back goes to the end of the list, here the text at index 10.
        assertEquals("last of the list", "餐饮", visibleTexts(categoryScreen(null)).get(10));
    }

    @Test
    public void aCategoryThatCouldNotBeAddedBackStaysBelowTheList() {
        CategorySettingActivity screen = categoryScreen("13900170010");
        // A removal that fails leaves the row in the list, so no 更多类别 heading appears.
        whileUnreachable(() -> rowButton(screen, "餐饮", R.id.iv_shanchu).performClick());
        assertFalse("still in the list", visibleTexts(screen).contains("更多类别"));
        // Without this wait, the next tap would fall inside the app's one-second double-tap guard
        // and be ignored.
        waitFor("the tap throttle", 1000);
        rowButton(screen, "餐饮", R.id.iv_shanchu).performClick();
        waitUntil("餐饮 removed", () -> after(screen, "更多类别").contains("餐饮"));
        // An add-back that fails leaves 餐饮 below the list, as the assertions after the next change
        // show.
        whileUnreachable(() -> rowButton(screen, "餐饮", R.id.iv_shanchu).performClick());
        // A later change that is saved redraws the whole list.
        rowButton(screen, "交通", R.id.iv_shanchu).performClick();
        waitUntil("交通 removed", () -> after(screen, "更多类别").contains("交通"));
        // The restored row and the newly removed one both sit under the heading, in the order they
        // were removed.
        assertEquals(Arrays.asList("餐饮", "交通", "添加类别"), after(screen, "更多类别").subList(0, 3));
        assertEquals("as stored", Arrays.asList("餐饮", "交通", "添加类别"), after(categoryScreen(null), "更多类别").subList(0, 3));
    }

    @Test
    public void aDraggedOrderIsSavedOnLeavingWithoutTheRemovedCategories() {
        CategorySettingActivity screen = categoryScreen("13900170002");
        // Removing 通讯 first checks that the order saved on leaving leaves removed categories out.
        rowButton(screen, "通讯", R.id.iv_shanchu).performClick();
        waitUntil("通讯 removed", () -> visibleTexts(screen).contains("更多类别"));
        RecyclerView list = screen.findViewById(R.id.recycler_all);
        // Drags 餐饮 by its handle onto the 购物 row, so the two rows swap places.
        drag(list, rowButton(screen, "餐饮", R.id.iv_tiaozheng), findText(list, "购物"));
        // The request count is taken before leaving, so the wait can see the one new sort request.
        long sorts = count("sortbookkeepingtype");
        // The order is sent only when the screen is left.
        screen.onBackPressed();
        waitUntil("the order saved", () -> count("sortbookkeepingtype") > sorts);
        List<String> shown = visibleTexts(categoryScreen(null));
        assertEquals(Arrays.asList("购物", "餐饮", "交通"), shown.subList(3, 6));
        // 通讯 is still the first category under the heading, so the saved order did not bring it
        // back.
        assertEquals("通讯", shown.get(shown.indexOf("更多类别") + 1));
    }

    @Test
    public void aNewCategoryIsAddedWithAPickedIconRenamedAndRemoved() throws IOException {
        CategorySettingActivity screen = categoryScreen("13900170003");
        clickText(screen, "添加类别");
        AddCategoryActicity add = next(screen, AddCategoryActicity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("零食");
        // Tapping the icon opens an image picker for a result.
        add.findViewById(R.id.iv_icon).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(11, picker.requestCode);
        // A red 64×64 PNG in the cache dir plays the picked image.
        File picked = new File(add.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's reply carries the file's URI, as a gallery would.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageView icon = add.findViewById(R.id.iv_icon);
        // The icon is decoded on another thread, so the test waits until its first pixel is red.
        waitUntil("the picked icon", () -> isRed(((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0)));
        clickText(add, "完成");
        waitUntil("零食 listed", () -> visibleTexts(screen).contains("零食"));
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());

        clickText(screen, "零食");
        // peek leaves the intent queued, so next below can still open it; the parcel holds the
        // category with its icon URL.
        String url = shadowOf(screen).peekNextStartedActivity().<AccountTypeEntity.ListBean>getParcelableExtra("listBean").getImgurl();
        // The server's copy of the icon must still be red after upload.
        assertTrue("the icon kept", isRed(ImageIO.read(new ByteArrayInputStream(server.picture(url))).getRGB(0, 0)));
        AddCategoryActicity edit = next(screen, AddCategoryActicity.class);
        assertEquals("零食", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("夜宵");
        clickText(edit, "完成");
        waitUntil("夜宵 listed", () -> visibleTexts(screen).contains("夜宵"));
        // A fresh screen shows whether the rename was stored and not just drawn.
        CategorySettingActivity again = categoryScreen(null);
        assertFalse(visibleTexts(again).contains("零食"));

        // A category the user added is deleted outright, not moved under the heading.
        rowButton(again, "夜宵", R.id.iv_shanchu).performClick();
        waitUntil("夜宵 removed", () -> !visibleTexts(again).contains("夜宵"));
        assertFalse(visibleTexts(categoryScreen(null)).contains("夜宵"));
    }

    @Test
    public void categoryNamesAreCheckedBeforeSendingAndTheServersRefusalIsShown() {
        CategorySettingActivity screen = categoryScreen("13900170005");
        clickText(screen, "添加类别");
        AddCategoryActicity add = next(screen, AddCategoryActicity.class);
        EditText name = add.findViewById(R.id.et_name);
        long sent = count("addbookkeepingtype");
        // Each pair is a name and the toast it must produce: blank, seven characters, and Latin
        // letters.
        String[][] cases = {{" ", "请输入名称"}, {"一二三四五六七", "类型名称须小于7个字"}, {"Tea", "类型名称仅支持中文"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            clickText(add, "完成");
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // Waits out the tap guard so the next 完成 tap is not dropped.
            waitFor("the tap guard", 1000);
        }
        // None of the three names reached the server.
        assertEquals("nothing sent", sent, count("addbookkeepingtype"));
        // The name passes the local checks but already exists, so only the server refuses it.
        name.setText("餐饮");
        clickText(add, "完成");
        waitUntil("the refusal", () -> "分类已存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, so the user can change the name.
        assertFalse(add.isFinishing());
    }

    @Test
    public void aRecordsCategoryIsChangedFromItsIcon() {
        signIn("13900170004");
        // Type 5 is expense and 6 is income, as the template grouping checked below shows.
        addRecord("5", "501", "25", "午饭");
        MainActivity main = mainScreen();
        waitUntil("the record", () -> visibleTexts(main).contains("午饭"));
        // The category icon on the record's row opens the category grid.
        rowButton(main, "午饭", R.id.iv_icon).performClick();
        AllCategoryActivity all = next(main, AllCategoryActivity.class);
        clickText(all, "收入");
        waitUntil("the income categories", () -> visibleTexts(all).contains("工资"));
        whileUnreachable(() -> clickText(all, "工资"));
        // A failed change keeps the grid open for another try.
        assertFalse("open for another try", all.isFinishing());
        waitFor("the tap throttle", 1000);
        clickText(all, "工资");
        waitUntil("closed", all::isFinishing);
        // The record is now shown as income, with a plus sign.
        waitUntil("the record as income", () -> visibleTexts(main).contains("+25.00"));
    }

    @Test
    public void theSettingsTileOfTheCategoryGridOpensThatSidesCategories() {
        signIn("13900170008");
        addRecord("5", "501", "25", "午饭");
        MainActivity main = mainScreen();
        waitUntil("the record", () -> visibleTexts(main).contains("午饭"));
        rowButton(main, "午饭", R.id.iv_icon).performClick();
        AllCategoryActivity all = next(main, AllCategoryActivity.class);
        waitUntil("the grid", () -> visibleTexts(all).contains("设置"));
        clickText(all, "设置");
        CategorySettingActivity pay = next(all, CategorySettingActivity.class);
        waitUntil("the pay categories", () -> visibleTexts(pay).contains("餐饮"));
        // The grid stays open under the settings screen, so its income tab can still be chosen.
        clickText(all, "收入");
        waitUntil("the income grid", () -> visibleTexts(all).contains("工资"));
        clickText(all, "设置");
        CategorySettingActivity income = next(all, CategorySettingActivity.class);
        waitUntil("the income categories", () -> visibleTexts(income).contains("工资"));
    }

    @Test
    public void templatesAreListedAndInEditModeReorderedAndDeleted() {
        signIn("13900170006");
        // Templates need VIP; templateScreen waits until the app knows it.
        becomeVip();
        addTemplate("5", "501", "30", "早餐");
        addTemplate("5", "503", "8", "地铁");
        addTemplate("5", "502", "99", "衣服");
        addTemplate("6", "601", "5000", "月薪");
        TemplateActivity templates = templateScreen();
        waitUntil("the templates", () -> visibleTexts(templates).contains("收入模版"));
        // Expense templates are listed in the order they were added, then the income ones, then
        // the 编辑 and 添加模板 buttons.
        assertEquals(Arrays.asList("模板", "支出模版", "餐饮", "- 30.00", "交通", "- 8.00", "购物", "- 99.00",
                "收入模版", "工资", "+ 5000.00", "编辑", "添加模板"), visibleTexts(templates).subList(0, 13));

        // Edit mode shows the drag handles and delete buttons the next steps use.
        clickText(templates, "编辑");
        RecyclerView list = templates.findViewById(R.id.recyclerView_zhichu);
        drag(list, rowButton(templates, "餐饮", R.id.iv_tiaozheng), findText(list, "交通"));
        // Deleting the dragged row leaves 交通 and 购物 in the dragged order.
        rowButton(templates, "餐饮", R.id.iv_shanchu).performClick();
        waitUntil("the row removed", () -> !visibleTexts(templates).contains("餐饮"));
        assertEquals(Arrays.asList("交通", "- 8.00", "购物", "- 99.00"), visibleTexts(templates).subList(2, 6));
        // 完成 sends the new order in one edittemplate request.
        long sorts = count("edittemplate");
        clickText(templates, "完成");
        waitUntil("the order saved", () -> count("edittemplate") > sorts);

        TemplateActivity again = templateScreen();
        waitUntil("the templates", () -> visibleTexts(again).contains("收入模版"));
        // A fresh template screen shows the order the server kept.
        assertEquals(Arrays.asList("交通", "- 8.00", "购物", "- 99.00", "收入模版"), visibleTexts(again).subList(2, 7));
    }

    @Test
    public void aTemplateIsSavedFromTheWriteScreenOnceVip() {
        signIn("13900170007");
        MainActivity main = mainScreen();
        main.findViewById(R.id.btn_float_lx).performClick();
        // Before VIP the write screen offers no 模板 entry.
        assertFalse("no templates before VIP", visibleTexts(next(main, WriteBookActivity.class)).contains("模板"));
        becomeVip();
        TemplateActivity templates = templateScreen();
        clickText(templates, "添加模板");
        WriteBookActivity write = next(templates, WriteBookActivity.class);
        View tab = shownTab(write);
        waitUntil("the categories", () -> findText(tab, "交通") != null);
        // Taps 1 and 2 on the tab's keypad.
        type(tab, "12");
        // The search covers only the category list, so a 交通 shown elsewhere on the tab is not
        // tapped.
        clickText(tab.findViewById(R.id.recyclerView), "交通");
        clickText(tab.findViewById(R.id.recycler_calcu), "存为模板");
        // The template screen stays open under the write screen and redraws when the template is
        // saved.
        waitUntil("the template listed", () -> visibleTexts(templates).contains("- 12.00"));
        assertTrue(write.isFinishing());
        assertEquals(Arrays.asList("支出模版", "交通", "- 12.00"), visibleTexts(templates).subList(1, 4));
    }

    @Test
    public void aTappedTemplateIsRecordedForToday() {
        signIn("13900170009");
        becomeVip();
        addTemplate("5", "501", "30", "早餐");
        TemplateActivity templates = templateScreen();
        waitUntil("the templates", () -> visibleTexts(templates).contains("支出模版"));
        clickText(templates, "餐饮");
        WriteBookActivity write = next(templates, WriteBookActivity.class);
        // The write screen opens filled from the template, so 完成 records it unchanged.
        clickText(shownTab(write).findViewById(R.id.recycler_calcu), "完成");
        waitUntil("recorded", () -> "记录成功".equals(ShadowToast.getTextOfLatestToast()));
        MainActivity main = mainScreen();
        waitUntil("the record in the ledger", () -> visibleTexts(main).contains("支出 -30.00"));
        List<String> shown = visibleTexts(main);
        // The text just before the amount starts with today's date.
        assertTrue(shown.get(shown.indexOf("支出 -30.00") - 1).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    /** Red as a JPEG keeps it, near enough. */
    private static boolean isRed(int argb) {
        // Each channel may be off by up to 35 from pure red, e.g. 230,20,10 passes.
        return Color.red(argb) > 220 && Color.green(argb) < 40 && Color.blue(argb) < 40;
    }

    /** 模板, from the write screen of the main screen's write button. */
    private static TemplateActivity templateScreen() {
        MainActivity main = mainScreen();
        // Without this wait the write screen might open before VIP is known and show no 模板 entry.
        waitUntil("the VIP state", () -> UserInfoModel.getInstance().isVip());
        main.findViewById(R.id.btn_float_lx).performClick();
        WriteBookActivity write = next(main, WriteBookActivity.class);
        clickText(write, "模板");
        return next(write, TemplateActivity.class);
    }

    private static void addTemplate(String jztype, String typeId, String money, String note) {
        List<Object> saved = new ArrayList<>();
        // Goes through the app's own request; the wait ends at the first reply.
        new BookKeepViewModel().addTemplate("", jztype, money, typeId, note, "", "现金").subscribe(saved::add);
        waitUntil("the template saved", () -> !saved.isEmpty());
    }

    /** Takes the step while the server can't be reached, and waits for the app to say so. */
    private static void whileUnreachable(Runnable step) {
        // Clearing old toasts stops an earlier identical message from ending the wait too soon.
        ShadowToast.reset();
        server.setUnreachable(true);
        try {
            step.run();
            waitUntil("the failure shown", () -> "网络未连接,请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even when the wait fails, so later tests on the shared server are not left
            // offline.
            server.setUnreachable(false);
        }
    }

    /** Signs in (unless phone is null) and opens 类别设置 from the 我的 tab. */
    private static CategorySettingActivity categoryScreen(String phone) {
        // A null phone keeps the current session, for reopening the screen as the same user.
        if (phone != null) {
            signIn(phone);
        }
        MainActivity main = mainScreen();
        clickText(main, "我的");
        clickText(main, "类别设置");
        CategorySettingActivity screen = next(main, CategorySettingActivity.class);
        // More than five texts means the rows have loaded, not just the fixed labels.
        waitUntil("the pay categories", () -> visibleTexts(screen).contains("添加类别") && visibleTexts(screen).size() > 5);
        return screen;
    }

    /** A view in the list row that shows the text. */
    private static View rowButton(Activity screen, String text, int id) {
        // Climbs from the text's view to the first parent that holds the wanted button, which is
        // its row.
        View view = findText(screen.getWindow().getDecorView(), text);
        while (view.findViewById(id) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(id);
    }

    /** Presses the handle (long enough for a long press) and moves the finger down onto the target's row, then lifts it. */
    private static void drag(RecyclerView list, View handle, View target) {
        // Moves up to the row that is a direct child of the list, so its full height is used.
        while (target.getParent() != list) {
            target = (View) target.getParent();
        }
        int[] origin = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        // All points are taken relative to the list, since the events are sent to it.
        list.getLocationInWindow(origin);
        handle.getLocationInWindow(from);
        target.getLocationInWindow(to);
        float x = from[0] - origin[0] + handle.getWidth() / 2f;
        float y0 = from[1] - origin[1] + handle.getHeight() / 2f;
        // Five pixels past the target's middle, so the dragged row crosses its midpoint and they
        // swap; e.g. a row at 200 with height 40 gives 225.
        float y1 = to[1] - origin[1] + target.getHeight() / 2f + 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y0, 0));
        // 700 ms is longer than Android's 500 ms default long-press timeout, so the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Ten moves, 20 ms apart, lay out a path like a finger's rather than one jump.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1, 0));
        // Lets the drop settle and the app's callbacks run before the test reads the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
