package cn.garnetro.rongxie.rx99dai.entity.extbase;

/**
 * Reply type of fetchChepai (RetrofitUtils); the app reads none of its fields.
 */
public class ChepaiEntity {
}
