/*
 * Holds an empty nested DataBean; neither type declares any fields or methods.
 */
package cn.garnetro.rongxie.rx99dai.entity.notextbase;

public class CarPinpaiEntity {
    public static class DataBean {
    }
}
