package cn.garnetro.rongxie.rx99dai.gaiban.app.receiver;

import android.support.v7.widget.RecyclerView;

/**
 * Starts dragging a list row (e.g. from a long press on its handle).
 */
public interface StartDragListener {
    void onStartDrag(RecyclerView.ViewHolder holder);
}
