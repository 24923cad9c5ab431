package cn.garnetro.rongxie.rx99dai.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * item的变化更新
 */
public interface JzHolder<T> {
    /**
     * 创建 View
     * @param context 上下文
     * @return 返回新建的View
     */
    View createView(Context context);

    /**
     * 改变事件操作
     * @param context 上下文
     * @param position 索引
     * @param data 数据
     */
    void updateUI(Context context,int position,T data);
}
