package cn.garnetro.rongxie.rx99dai.entity.notextbase;

/**
 * The almanac of a day; net_error is "0" when it could not be fetched.
 */
public class WannianliEntity {
    private String net_error;

    public void setNet_error(String net_error) {
        this.net_error = net_error;
    }
}
