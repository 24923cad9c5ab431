package cn.garnetro.rongxie.rx99dai.entity.base;

/**
 * The plain reply of most actions: result is "suc" on success, "fail" (with msg), "token" when the
 * session has expired or "vip" when VIP is required. note carries the saved note tags ("a|b|c") of
 * getbookkeepingremarks.
 */
public class BaseBean {
    private String result;
    private String msg;
    private String note;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getNote() {
        return note;
    }
}
