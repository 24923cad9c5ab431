package cn.garnetro.rongxie.rx99dai.entity.weather;

/**
 * Reply type of getQqWeather, refreshWeather (DatabaseModel, RxApplication, WeatherViewModel); the
 * app reads none of its fields.
 */
public class QqWeather {
}
