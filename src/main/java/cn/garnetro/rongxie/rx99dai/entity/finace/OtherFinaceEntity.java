package cn.garnetro.rongxie.rx99dai.entity.finace;

/**
 * Reply type of getOtherFinace (CaiFuModel); the app reads none of its fields.
 */
public class OtherFinaceEntity {
}
