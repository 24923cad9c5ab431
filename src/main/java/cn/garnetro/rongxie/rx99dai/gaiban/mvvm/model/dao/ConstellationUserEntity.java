package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao;

import org.litepal.crud.LitePalSupport;

/**
 * A stored constellation user; only ever cleared.
 */
public class ConstellationUserEntity extends LitePalSupport {
}
