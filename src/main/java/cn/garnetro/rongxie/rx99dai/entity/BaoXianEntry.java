package cn.garnetro.rongxie.rx99dai.entity;

/**
 * Reply type of fetchBaoXian, getInsuranceList (RetrofitUtils, WeiZhangViewModel); the app reads
 * none of its fields.
 */
public class BaoXianEntry {
}
