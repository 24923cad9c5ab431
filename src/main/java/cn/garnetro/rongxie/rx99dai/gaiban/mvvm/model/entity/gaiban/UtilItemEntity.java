package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban;

import org.litepal.crud.LitePalSupport;

/**
 * A tool: its name, the code the jump manager opens it by, its icon and its page's url. LitePal keeps the tools
 * the user opened, one row per name, with the time of the last click.
 */
public class UtilItemEntity extends LitePalSupport {
    private String name;
    private String code;
    private String icon;
    private String url;
    private long clickTime;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }
}
