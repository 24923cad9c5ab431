/*
 * Translates between the identifiers data binding uses for this app's layouts: a root tag string,
 * a layout resource id, and a BR variable id. A root tag such as "layout/act_pay_0" maps through
 * getLayoutId to a layout id. getDataBinder takes that id with the inflated root view and hands
 * both to the matching binding class's static bind. Each of the 47 layouts in getDataBinder also
 * has exactly one tag case in getLayoutId, so a new binding layout needs a case in both switches.
 * A layout missing from either switch yields 0 or null rather than an error. No instance state is
 * kept, and the only static data is the one-entry BR name table.
 */
package android.databinding;

import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActAccountDetailBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActAccountShareBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActAddAccountBookBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActAddCategoryBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActAllCategoryBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActBuyVipBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActCalendarBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActCategorySettingBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActFoldingTrendBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActImportExcelBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActInvitationBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActNotifiBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActPayBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActPersonBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActSearchAccountBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActSuggestionBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActTemplateBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActTestBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActVipIntrpduceBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActWriteBookBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityBottomNewBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityCarChaxunBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityInputBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityLoginNewBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityLoginYzmBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityMainBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityMoreSubBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityNinePicBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityPeriodDetailBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityPeriodSettingBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivitySymptomBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityWxLoginBinding;
import cn.garnetro.rongxie.rx99dai.databinding.ChangePhoneBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragBookkeepStatisticBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragExpenditureBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragPicChartBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragQicheXinBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragSelectCategoryBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragStaticsBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentBaoxianBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentBaoxianFuwuBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentBaoxianShouyeBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentBaoxianWodeBinding;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentCategoryBinding;
import cn.garnetro.rongxie.rx99dai.databinding.LayoutAcountModelHeaderBinding;
import cn.garnetro.rongxie.rx99dai.databinding.LayoutProgressWheelBinding;
import cn.garnetro.rongxie.rx99dai.databinding.TitlebarBackBinding;

/**
 * Maps the app's binding layouts to their binding classes, in the form the data-binding compiler
 * writes for an app: DataBindingUtil asks it for the binding of an inflated layout, and
 * ViewDataBinding reads TARGET_MIN_SDK.
 */
class DataBinderMapper {

    /** The app's minSdkVersion. */
    static final int TARGET_MIN_SDK = 19;

    /**
     * Holds no fields, so any instance gives the same answers and one can serve every lookup.
     */
    public DataBinderMapper() {
    }

    /**
     * Chooses the binding class by layout id and lets that class's static bind build the binding
     * from the already inflated view, so view is expected to be a root inflated from that same
     * layout. Returns null for any id not listed, such as a layout without a binding class or the
     * 0 that getLayoutId gives for an unknown tag, so callers have to handle null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Switching on R.layout values works because they are compile-time int constants in the
        // app module. Every case returns, so no case falls through into the next.
        switch (layoutId) {
            // Each case pairs a layout with the binding class named after it in camel case plus
            // Binding, and passes bindingComponent along to it; that component declares no
            // getters.
            case R.layout.act_account_detail:
                return ActAccountDetailBinding.bind(view, bindingComponent);
            case R.layout.act_account_share:
                return ActAccountShareBinding.bind(view, bindingComponent);
            case R.layout.act_add_account_book:
                return ActAddAccountBookBinding.bind(view, bindingComponent);
            case R.layout.act_add_category:
                return ActAddCategoryBinding.bind(view, bindingComponent);
            case R.layout.act_all_category:
                return ActAllCategoryBinding.bind(view, bindingComponent);
            case R.layout.act_buy_vip:
                return ActBuyVipBinding.bind(view, bindingComponent);
            case R.layout.act_calendar:
                return ActCalendarBinding.bind(view, bindingComponent);
            case R.layout.act_category_setting:
                return ActCategorySettingBinding.bind(view, bindingComponent);
            case R.layout.act_folding_trend:
                return ActFoldingTrendBinding.bind(view, bindingComponent);
            case R.layout.act_import_excel:
                return ActImportExcelBinding.bind(view, bindingComponent);
            case R.layout.act_invitation:
                return ActInvitationBinding.bind(view, bindingComponent);
            case R.layout.act_notifi:
                return ActNotifiBinding.bind(view, bindingComponent);
            case R.layout.act_pay:
                return ActPayBinding.bind(view, bindingComponent);
            case R.layout.act_person:
                return ActPersonBinding.bind(view, bindingComponent);
            case R.layout.act_search_account:
                return ActSearchAccountBinding.bind(view, bindingComponent);
            case R.layout.act_suggestion:
                return ActSuggestionBinding.bind(view, bindingComponent);
            case R.layout.act_template:
                return ActTemplateBinding.bind(view, bindingComponent);
            case R.layout.act_test:
                return ActTestBinding.bind(view, bindingComponent);
            case R.layout.act_vip_intrpduce:
                return ActVipIntrpduceBinding.bind(view, bindingComponent);
            case R.layout.act_write_book:
                return ActWriteBookBinding.bind(view, bindingComponent);
            // Case order has no effect on which case matches; this entry sits out of alphabetical
            // order without changing any result.
            case R.layout.activity_car_chaxun:
                return ActivityCarChaxunBinding.bind(view, bindingComponent);
            case R.layout.activity_bottom_new:
                return ActivityBottomNewBinding.bind(view, bindingComponent);
            case R.layout.activity_input:
                return ActivityInputBinding.bind(view, bindingComponent);
            case R.layout.activity_login_new:
                return ActivityLoginNewBinding.bind(view, bindingComponent);
            case R.layout.activity_login_yzm:
                return ActivityLoginYzmBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_more_sub:
                return ActivityMoreSubBinding.bind(view, bindingComponent);
            case R.layout.activity_nine_pic:
                return ActivityNinePicBinding.bind(view, bindingComponent);
            case R.layout.activity_period_detail:
                return ActivityPeriodDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_period_setting:
                return ActivityPeriodSettingBinding.bind(view, bindingComponent);
            case R.layout.activity_symptom:
                return ActivitySymptomBinding.bind(view, bindingComponent);
            case R.layout.activity_wx_login:
                return ActivityWxLoginBinding.bind(view, bindingComponent);
            // Names without an act, activity or frag prefix follow the same rule, e.g.
            // change_phone binds through ChangePhoneBinding.
            case R.layout.change_phone:
                return ChangePhoneBinding.bind(view, bindingComponent);
            case R.layout.frag_bookkeep_statistic:
                return FragBookkeepStatisticBinding.bind(view, bindingComponent);
            case R.layout.frag_expenditure:
                return FragExpenditureBinding.bind(view, bindingComponent);
            case R.layout.frag_pic_chart:
                return FragPicChartBinding.bind(view, bindingComponent);
            case R.layout.frag_qiche_xin:
                return FragQicheXinBinding.bind(view, bindingComponent);
            case R.layout.frag_select_category:
                return FragSelectCategoryBinding.bind(view, bindingComponent);
            case R.layout.frag_statics:
                return FragStaticsBinding.bind(view, bindingComponent);
            case R.layout.fragment_baoxian:
                return FragmentBaoxianBinding.bind(view, bindingComponent);
            case R.layout.fragment_baoxian_fuwu:
                return FragmentBaoxianFuwuBinding.bind(view, bindingComponent);
            case R.layout.fragment_baoxian_shouye:
                return FragmentBaoxianShouyeBinding.bind(view, bindingComponent);
            case R.layout.fragment_baoxian_wode:
                return FragmentBaoxianWodeBinding.bind(view, bindingComponent);
            case R.layout.fragment_category:
                return FragmentCategoryBinding.bind(view, bindingComponent);
            case R.layout.layout_acount_model_header:
                return LayoutAcountModelHeaderBinding.bind(view, bindingComponent);
            case R.layout.layout_progress_wheel:
                return LayoutProgressWheelBinding.bind(view, bindingComponent);
            case R.layout.titlebar_back:
                return TitlebarBackBinding.bind(view, bindingComponent);
        }
        // Reached for any id with no case above, so an unknown or zero layout id gives null rather
        // than an exception.
        return null;
    }

    /**
     * No layout of the app has a merge root, so none binds from several root views.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The ids from the single-view switch above are not consulted here, so every layout id,
        // listed or not, gives null for an array of roots.
        return null;
    }

    /**
     * Returns the layout of a root tag such as "layout/titlebar_back_0", or 0 for a tag that
     * names no binding layout.
     */
    int getLayoutId(String tag) {
        // A view without a tag leads here with null. 0 serves as "not found" because no resource
        // id is 0, so it cannot be mistaken for a real layout.
        if (tag == null) {
            return 0;
        }
        // A String switch matches by equals, so the match is exact and case-sensitive.
        // "layout/titlebar_back_0" maps to R.layout.titlebar_back, while "layout/titlebar_back_1"
        // or "titlebar_back_0" fall through to 0.
        switch (tag) {
            case "layout/act_account_detail_0":
                return R.layout.act_account_detail;
            case "layout/act_account_share_0":
                return R.layout.act_account_share;
            case "layout/act_add_account_book_0":
                return R.layout.act_add_account_book;
            case "layout/act_add_category_0":
                return R.layout.act_add_category;
            case "layout/act_all_category_0":
                return R.layout.act_all_category;
            case "layout/act_buy_vip_0":
                return R.layout.act_buy_vip;
            case "layout/act_calendar_0":
                return R.layout.act_calendar;
            case "layout/act_category_setting_0":
                return R.layout.act_category_setting;
            case "layout/act_folding_trend_0":
                return R.layout.act_folding_trend;
            case "layout/act_import_excel_0":
                return R.layout.act_import_excel;
            case "layout/act_invitation_0":
                return R.layout.act_invitation;
            case "layout/act_notifi_0":
                return R.layout.act_notifi;
            case "layout/act_pay_0":
                return R.layout.act_pay;
            case "layout/act_person_0":
                return R.layout.act_person;
            case "layout/act_search_account_0":
                return R.layout.act_search_account;
            case "layout/act_suggestion_0":
                return R.layout.act_suggestion;
            case "layout/act_template_0":
                return R.layout.act_template;
            case "layout/act_test_0":
                return R.layout.act_test;
            case "layout/act_vip_intrpduce_0":
                return R.layout.act_vip_intrpduce;
            case "layout/act_write_book_0":
                return R.layout.act_write_book;
            case "layout/activity_car_chaxun_0":
                return R.layout.activity_car_chaxun;
            case "layout/activity_bottom_new_0":
                return R.layout.activity_bottom_new;
            case "layout/activity_input_0":
                return R.layout.activity_input;
            case "layout/activity_login_new_0":
                return R.layout.activity_login_new;
            case "layout/activity_login_yzm_0":
                return R.layout.activity_login_yzm;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_more_sub_0":
                return R.layout.activity_more_sub;
            case "layout/activity_nine_pic_0":
                return R.layout.activity_nine_pic;
            case "layout/activity_period_detail_0":
                return R.layout.activity_period_detail;
            case "layout/activity_period_setting_0":
                return R.layout.activity_period_setting;
            case "layout/activity_symptom_0":
                return R.layout.activity_symptom;
            case "layout/activity_wx_login_0":
                return R.layout.activity_wx_login;
            case "layout/change_phone_0":
                return R.layout.change_phone;
            case "layout/frag_bookkeep_statistic_0":
                return R.layout.frag_bookkeep_statistic;
            case "layout/frag_expenditure_0":
                return R.layout.frag_expenditure;
            case "layout/frag_pic_chart_0":
                return R.layout.frag_pic_chart;
            case "layout/frag_qiche_xin_0":
                return R.layout.frag_qiche_xin;
            case "layout/frag_select_category_0":
                return R.layout.frag_select_category;
            case "layout/frag_statics_0":
                return R.layout.frag_statics;
            case "layout/fragment_baoxian_0":
                return R.layout.fragment_baoxian;
            case "layout/fragment_baoxian_fuwu_0":
                return R.layout.fragment_baoxian_fuwu;
            case "layout/fragment_baoxian_shouye_0":
                return R.layout.fragment_baoxian_shouye;
            case "layout/fragment_baoxian_wode_0":
                return R.layout.fragment_baoxian_wode;
            case "layout/fragment_category_0":
                return R.layout.fragment_category;
            case "layout/layout_acount_model_header_0":
                return R.layout.layout_acount_model_header;
            case "layout/layout_progress_wheel_0":
                return R.layout.layout_progress_wheel;
            case "layout/titlebar_back_0":
                return R.layout.titlebar_back;
        }
        // Any tag not listed above, e.g. one with another folder prefix or another trailing index,
        // ends here.
        return 0;
    }

    /**
     * No layout declares variables, so the only BR id is 0, "_all".
     */
    String convertBrIdToString(int id) {
        // The range check keeps a bad id from throwing ArrayIndexOutOfBoundsException. With one
        // key only id 0 is valid: 0 gives "_all", while -1 and 1 give null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * As a nested holder class, it builds its key table only when convertBrIdToString first reads
     * it, since Java initializes a class on first use.
     */
    private static class InnerBrLookup {
        /**
         * Index i holds the name of BR id i. Any added entry is covered by the length check above
         * without further change.
         */
        static String[] sKeys = new String[]{"_all"};
    }
}
