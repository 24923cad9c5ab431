package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.kefu;

/**
 * Reply type of fetchCustomerService, fetchKefuInfo (AccountModel, AccountService); the app reads
 * none of its fields.
 */
public class KefuEntity {
}
