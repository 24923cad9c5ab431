package cn.garnetro.rongxie.rx99dai.entity;

/**
 * Reply type of fetchYzm, fetchYzmShua (JiaShiZhengModel); the app reads none of its fields.
 */
public class YzmEntity {
}
