package cn.garnetro.rongxie.rx99dai.entity.weather;

/**
 * Named in CityChoiceUtils, FileUtils, RxApplication; the app reads none of its fields.
 */
public class CityIdEntity {
}
