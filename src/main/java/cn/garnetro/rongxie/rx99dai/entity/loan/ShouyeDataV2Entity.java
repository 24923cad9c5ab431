/*
 * Holds HotproBean, whose single string d is exposed read-only through getD.
 */
package cn.garnetro.rongxie.rx99dai.entity.loan;

public class ShouyeDataV2Entity {
    public static class HotproBean {
        private String d;

        public String getD() {
            return d;
        }
    }
}
