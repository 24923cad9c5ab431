/*
 * Holds an empty nested WeatherBean; neither type declares any fields or methods.
 */
package cn.garnetro.rongxie.rx99dai.entity.weather;

public class WeatherEntity {
    public static class WeatherBean {
    }
}
