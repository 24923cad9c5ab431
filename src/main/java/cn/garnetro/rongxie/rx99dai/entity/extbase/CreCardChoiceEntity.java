package cn.garnetro.rongxie.rx99dai.entity.extbase;

/**
 * Reply type of fetchCreCardChoice (RetrofitUtils); the app reads none of its fields.
 */
public class CreCardChoiceEntity {
}
