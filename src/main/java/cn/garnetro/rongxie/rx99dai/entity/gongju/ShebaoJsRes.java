package cn.garnetro.rongxie.rx99dai.entity.gongju;

/**
 * Reply type of fetchShebaoJs (RetrofitUtils); the app reads none of its fields.
 */
public class ShebaoJsRes {
}
