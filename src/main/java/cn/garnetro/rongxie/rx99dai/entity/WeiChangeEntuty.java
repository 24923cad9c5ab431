/*
 * Groups five nested classes, none of which declares fields or methods.
 */
package cn.garnetro.rongxie.rx99dai.entity;

public class WeiChangeEntuty {
    public static class WeiZhangType {
    }

    public static class WeiZhangData {
    }

    public static class WeiZhangDataBywc {
    }

    public static class LoadUrl {
    }

    public static class JianCheng {
    }
}
