package cn.garnetro.rongxie.rx99dai.widget.topAlert;

/**
 * Told when a TopAlerter alert has gone.
 */
public interface OnHideAlertListener {
    void onHide();
}
