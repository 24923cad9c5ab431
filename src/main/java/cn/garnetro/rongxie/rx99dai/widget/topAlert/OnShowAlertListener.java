package cn.garnetro.rongxie.rx99dai.widget.topAlert;

/**
 * Told when a TopAlerter alert has appeared.
 */
public interface OnShowAlertListener {
    void onShow();
}
