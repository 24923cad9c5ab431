package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

/**
 * VIP state of the user: vip "0" means VIP, until expireTime.
 */
public class VipInfo {
    private String vip;
    private String expireTime;

    public String getVip() {
        return vip;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
