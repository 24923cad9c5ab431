package cn.garnetro.rongxie.rx99dai.entity;

/**
 * Reply type of getCarData (DatabaseModel); the app reads none of its fields.
 */
public class CarDataEntry {
}
