package cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui;

/**
 * A click on a view, without the view.
 */
public interface ViewClicklistener {
    void onClick();
}
