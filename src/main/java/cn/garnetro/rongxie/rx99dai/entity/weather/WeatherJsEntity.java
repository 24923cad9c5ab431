package cn.garnetro.rongxie.rx99dai.entity.weather;

/**
 * Reply type of fetchWeatherJs, getWeatherJs (RetrofitUtils, WeatherViewModel); the app reads none
 * of its fields.
 */
public class WeatherJsEntity {
}
