package cn.garnetro.rongxie.rx99dai.mvvm.model;

/**
 * 城市: an entry of the city list read from the "city.json" asset (CityChoiceUtils)
 */
public class CityModel {
}
