package cn.garnetro.rongxie.rx99dai.entity.car;

/**
 * Reply type of queryCarOwnerInfo (WeiZhangViewModel); the app reads none of its fields.
 */
public class CarZhuXinXiEntity {
}
