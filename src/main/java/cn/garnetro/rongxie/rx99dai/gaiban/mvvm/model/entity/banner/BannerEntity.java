package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.banner;

/**
 * An advert: the picture, how many seconds it is shown (as text) and the page it links to.
 */
public class BannerEntity {
    private String pictureAddress;
    private String exposureTime;
    private String chainedAddress;

    public String getPictureAddress() {
        return pictureAddress;
    }

    public String getExposureTime() {
        return exposureTime;
    }

    public String getChainedAddress() {
        return chainedAddress;
    }
}
