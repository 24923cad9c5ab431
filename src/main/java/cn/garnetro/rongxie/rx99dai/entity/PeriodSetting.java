package cn.garnetro.rongxie.rx99dai.entity;

import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;

/**
 * Reply of getPeriodSetting (PeriodModel): the account's saved cycle and period length in days and
 * the start of its last period (yyyy-MM-dd); result "fail" while none is saved.
 */
public class PeriodSetting extends BaseBean {
    private String zhouqi;
    private String tianshu;
    private String one_date;

    public String getZhouqi() {
        return zhouqi;
    }

    public String getTianshu() {
        return tianshu;
    }

    public String getOne_date() {
        return one_date;
    }
}
