package cn.garnetro.rongxie.rx99dai.entity.base;

/**
 * A reply that carries the encrypted payload in d.
 */
public class DefaultEntity {
    private String d;

    public String getD() {
        return d;
    }
}
