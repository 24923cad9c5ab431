package cn.garnetro.rongxie.rx99dai.entity;

/**
 * Reply type of getPeriodSetting (PeriodModel); the app reads none of its fields.
 */
public class PeriodSetting {
}
