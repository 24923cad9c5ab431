package cn.garnetro.rongxie.rx99dai.entity.gongju;

/**
 * Reply type of fetchUserInfo (GongJuModel); the app reads none of its fields.
 */
public class GetUserInfoEntity {
}
