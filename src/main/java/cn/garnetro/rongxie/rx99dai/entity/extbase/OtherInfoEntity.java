package cn.garnetro.rongxie.rx99dai.entity.extbase;

/**
 * Reply type of fetchOtherInfo (RetrofitUtils); the app reads none of its fields.
 */
public class OtherInfoEntity {
}
