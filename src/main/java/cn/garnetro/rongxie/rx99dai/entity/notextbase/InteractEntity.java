package cn.garnetro.rongxie.rx99dai.entity.notextbase;

/**
 * Reply type of fetchInteract (RetrofitUtils); the app reads none of its fields.
 */
public class InteractEntity {
}
