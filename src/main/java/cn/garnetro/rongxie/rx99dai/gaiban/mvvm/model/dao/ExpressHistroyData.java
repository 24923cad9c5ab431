package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao;

import org.litepal.crud.LitePalSupport;

/**
 * A parcel the user looked up: courier name, tracking number (kuaidihao), date and courier logo.
 */
public class ExpressHistroyData extends LitePalSupport {
    private String name;
    private String kuaidihao;
    private String date;
    private String imageUrl;

    public void setName(String name) {
        this.name = name;
    }

    public void setKuaidihao(String kuaidihao) {
        this.kuaidihao = kuaidihao;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
