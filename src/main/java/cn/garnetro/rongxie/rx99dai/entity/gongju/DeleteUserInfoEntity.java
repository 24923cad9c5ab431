package cn.garnetro.rongxie.rx99dai.entity.gongju;

/**
 * Reply type of deleteUserInfo (GongJuModel); the app reads none of its fields.
 */
public class DeleteUserInfoEntity {
}
