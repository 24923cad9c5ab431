package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao;

import org.litepal.crud.LitePalSupport;

/**
 * A push message kept for the user with that phone number. pid is the push id, isclick "1" once the
 * user opened it; code chooses what opening it shows ("9" the main page), url and productid its
 * target.
 */
public class GPushPayloadBean extends LitePalSupport {
    private String phone;
    private int pid;
    private String isclick;
    private String title;
    private String msg;
    private String code;
    private String url;
    private String productid;

    public int getPid() {
        return pid;
    }

    public void setIsclick(String isclick) {
        this.isclick = isclick;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getProductid() {
        return productid;
    }
}
