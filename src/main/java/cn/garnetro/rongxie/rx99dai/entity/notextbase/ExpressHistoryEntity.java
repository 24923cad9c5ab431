package cn.garnetro.rongxie.rx99dai.entity.notextbase;

/**
 * Reply type of fetchExpressHistory (RetrofitUtils); the app reads none of its fields.
 */
public class ExpressHistoryEntity {
}
