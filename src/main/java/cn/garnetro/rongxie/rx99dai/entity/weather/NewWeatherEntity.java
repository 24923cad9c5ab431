package cn.garnetro.rongxie.rx99dai.entity.weather;

/**
 * Reply type of getNewWeather (DatabaseModel); the app reads none of its fields.
 */
public class NewWeatherEntity {
}
