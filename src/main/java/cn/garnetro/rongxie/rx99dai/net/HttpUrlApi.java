/*
 * Holds the fixed addresses the app opens or calls, as string constants. Each server root passes
 * once through root(), which lets one system property redirect every root to a single address. The
 * page addresses are then built by appending paths to toolServerUrl. Because the fields are static
 * finals, the property is read only when the class is first initialised, and setting it later
 * changes nothing. norepeatBookkeepingPageUrl and translationUrl skip root(), so they always keep
 * their written address.
 */
package cn.garnetro.rongxie.rx99dai.net;

/**
 * Static fields initialise top to bottom, so the roots come before the constants that append to
 * toolServerUrl. Moving a derived constant above toolServerUrl would not compile, because it would
 * be an illegal forward reference.
 */
public class HttpUrlApi {
    /* 通用 */
    // 应用后台接口地址
    public static final String appServerUrl = root("https://api.loanapp.example/");
    // 其他工具接口地址
    public static final String toolServerUrl = root("https://tools.toolhub.example/");
    // 支付宝接口
    public static final String alipayServerUrl = root("https://pay.loanapp.example/");
    // 图片服务地址
    public static final String imageServerUrl = root("https://img.loanapp.example/");
    // 图标图片地址（分类、账本、统计、邀请的图标与记账页的账目照片）
    public static final String iconServerUrl = root("https://images.example/");
    // 账目详情与晒单的图片地址
    public static final String photoServerUrl = root("https://img.example/");
    // 工具站地址（帮助页、安全期名词解释页与工具接口）
    public static final String toolsPageUrl = root("https://tools.example/");
    // 用户服务协议页面地址
    public static final String agreementPageUrl = root("https://agreement.example/");
    // 推送消息页面地址
    public static final String pushPageUrl = root("https://server.example/");
    // 记账页面
    public static final String norepeatBookkeepingPageUrl = "http://norepeat.bookapp.example/maiqiujz/maiqiujizhang.html";

    /* 还款 */
    // 信用卡查询 -> 激活
    public static final String creditCardQueryUrl = toolServerUrl + "xyk/xyklist.aspx?chaxuntype=kajihuo";
    // 信用卡查询 -> 进度
    public static final String debitCardQueryUrl = toolServerUrl + "xyk/xyklist.aspx?chaxuntype=kajindu";
    // 还款提醒列表
    public static final String reminderListUrl = toolServerUrl + "Reminder_PayBack/ReminderList?&apptype=android";

    /* 车险 */
    // 年检工具
    public static final String annualFeeUrl = toolServerUrl + "Html/NianJian/NianJian.html?1=1";
    // 车险提醒
    public static final String carInsuranceToolUrl = toolServerUrl + "Reminder_CheXian/CheXianTool?1=1&apptype=android";
    // 车损
    public static final String carAccidentUrl = toolServerUrl + "Html/CheSun/index.html?1=1";
    // 车险
    public static final String carInsurancePageUrl = toolServerUrl + "chexianpro.html?1=1";

    /* 贷款 */
    // 贷款提醒列表
    public static final String loanReminderUrl = toolServerUrl + "Reminder_jiekuan/jiekuan?1=1&apptype=android";
    // 车贷计算器
    public static final String carLoanCalculatorUrl = toolServerUrl + "jisuanqi/chedai.htm?";
    // 房贷计算器
    public static final String mortgageCalculatorUrl = toolServerUrl + "jisuanqi/fangdai.htm?";

    /* 工具库 */
    // 万年历
    public static final String almanacUrl = toolServerUrl + "Html/wannianli/wnl_index.html?comfrom=android&wnl_xingzuo=1";
    // 翻译
    public static final String translationUrl = "https://fanyi.baidu.com/";
    // 日常花销
    public static final String dailyAccountUrl = toolServerUrl + "DailyAccount/DailyAccount?apptype=android";
    // 生活卡管理
    public static final String lifeCardManagementUrl = toolServerUrl + "Html/Shenghuoka/life-card-management.html?comeform=android";
    public static final String rqwlUrl = toolServerUrl + "RQWL/RQWL?apptype=android";

    /* 违章代缴 */
    // 违章代缴 -> 缴费须知
    public static final String trafficViolationPaymentUrl = toolServerUrl + "Html/WeiZhangDaiJiao/WZDJ_jiaofeixuzhi.html";
    // 违章代缴 -> 服务协议
    public static final String trafficViolationServiceUrl = toolServerUrl + "Html/WeiZhangDaiJiao/WZDJ_fuwuxieyi.html";
    // 违章问答
    public static final String carViolationQaUrl = toolServerUrl + "carwzQAQ.aspx?classId=675";

    /* 安全 */
    // 安全答题地址
    public static final String safetyQuestionUrl = toolServerUrl + "Html/AnQuanQi/index.html";

    /**
     * The given server root, unless the system property rx99dai.server (e.g.
     * "http://127.0.0.1:8765/") is set: that address then serves every root.
     */
    public static String root(String url) {
        // Returns url unchanged when the property is absent. When the property is set, its value
        // replaces url outright rather than prefixing it, so all nine roots collapse to one
        // address. That value must end with a slash, because paths are appended without one.
        return System.getProperty("rx99dai.server", url);
    }
}
