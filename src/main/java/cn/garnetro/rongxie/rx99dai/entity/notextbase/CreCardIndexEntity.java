package cn.garnetro.rongxie.rx99dai.entity.notextbase;

/**
 * Reply type of fetchCreCardIndex, getCreCardIndex (DatabaseModel, RetrofitUtils); the app reads
 * none of its fields.
 */
public class CreCardIndexEntity {
}
