package cn.garnetro.rongxie.rx99dai.entity.extbase;

/**
 * Reply type of fetchCreCard (RetrofitUtils); the app reads none of its fields.
 */
public class CreCardEntity {
}
