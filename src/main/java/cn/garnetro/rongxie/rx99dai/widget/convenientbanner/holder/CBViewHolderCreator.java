/*
 * Supplies new holder instances, one for each call to createHolder.
 */
package cn.garnetro.rongxie.rx99dai.widget.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    /**
     * 创建 Holder
     */
    Holder createHolder();
}
