package cn.garnetro.rongxie.rx99dai.entity;

/**
 * Reply type of fetchCityGjjStatus, fetchCitySbStatus (RetrofitUtils); the app reads none of its
 * fields.
 */
public class CitySbOrGjjStatusRes {
}
