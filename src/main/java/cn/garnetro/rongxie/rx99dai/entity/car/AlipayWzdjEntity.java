package cn.garnetro.rongxie.rx99dai.entity.car;

/**
 * Reply type of createAlipayOrder, payByAlipay (WeiZhangViewModel); the app reads none of its
 * fields.
 */
public class AlipayWzdjEntity {
}
