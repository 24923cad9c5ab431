package cn.garnetro.rongxie.rx99dai.entity.weather;

/**
 * Reply type of fetchWeatherBg (RetrofitUtils); the app reads none of its fields.
 */
public class WeatherBg {
}
