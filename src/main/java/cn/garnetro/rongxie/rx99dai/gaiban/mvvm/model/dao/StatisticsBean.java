package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao;

import org.litepal.crud.LitePalSupport;

/**
 * How often a place of the app (clickName "module|where|who") was clicked since the last upload.
 */
public class StatisticsBean extends LitePalSupport {
    private String clickName;
    private int count;

    public String getClickName() {
        return clickName;
    }

    public void setClickName(String clickName) {
        this.clickName = clickName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
