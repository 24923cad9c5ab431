package cn.garnetro.rongxie.rx99dai.entity.extbase.shebao;

/**
 * Reply type of fetchShebaoTime (RetrofitUtils); the app reads none of its fields.
 */
public class ShebaoTimeEntity {
}
