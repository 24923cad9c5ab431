package cn.garnetro.rongxie.rx99dai.entity.extbase.advert;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.banner.BannerEntity;

import java.util.List;

/**
 * The adverts of the start page; full_screen holds the full-screen ones.
 */
public class AdvertEntity {
    private List<BannerEntity> full_screen;

    public List<BannerEntity> getFull_screen() {
        return full_screen;
    }
}
