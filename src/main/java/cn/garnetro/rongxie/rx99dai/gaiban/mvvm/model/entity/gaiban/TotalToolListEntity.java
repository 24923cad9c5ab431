package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban;

/**
 * The full tool list of the tool page, cached as JSON.
 */
public class TotalToolListEntity {
}
