package cn.garnetro.rongxie.rx99dai.entity.extbase;

/**
 * Reply type of fetchCheckCredit (RetrofitUtils); the app reads none of its fields.
 */
public class CheckCreditRes {
}
