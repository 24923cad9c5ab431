package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.zhengxin;

/**
 * Reply type of fetchCreditAuth, sendSms (AccountModel); the app reads none of its fields.
 */
public class TanzhiAuthEntity {
}
