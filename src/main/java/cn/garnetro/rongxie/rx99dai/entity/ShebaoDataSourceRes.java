package cn.garnetro.rongxie.rx99dai.entity;

/**
 * Reply type of fetchShebaoDataSource (RetrofitUtils); the app reads none of its fields.
 */
public class ShebaoDataSourceRes {
}
