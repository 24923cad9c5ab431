package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util;

/**
 * Told when a dragged row passes another: the caller moves the item in its list and notifies the
 * adapter.
 */
public interface ItemTouchCallback {
    void onMove(int fromPosition, int toPosition);
}
