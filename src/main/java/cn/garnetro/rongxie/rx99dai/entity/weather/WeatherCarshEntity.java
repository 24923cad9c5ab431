package cn.garnetro.rongxie.rx99dai.entity.weather;

import org.litepal.crud.LitePalSupport;

/**
 * Cached weather, kept by LitePal.
 */
public class WeatherCarshEntity extends LitePalSupport {
}
