/*
 * Holds two nested types: JSZBean with no fields, and CxUrl, whose only value lianjie is read
 * through its getter.
 */
package cn.garnetro.rongxie.rx99dai.entity;

public class JiaShiZhengEntity {
    public static class JSZBean {
        public JSZBean() {
        }
    }

    public static class CxUrl {
        private String lianjie;

        public String getLianjie() {
            return lianjie;
        }
    }
}
