package cn.garnetro.rongxie.rx99dai.entity.notextbase;

/**
 * Reply type of fetchTianqi (RetrofitUtils); the app reads none of its fields.
 */
public class TianqiEntity {
}
