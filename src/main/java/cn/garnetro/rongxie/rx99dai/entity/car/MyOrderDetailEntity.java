package cn.garnetro.rongxie.rx99dai.entity.car;

/**
 * Reply type of queryOrderDetail (WeiZhangViewModel); the app reads none of its fields.
 */
public class MyOrderDetailEntity {
}
