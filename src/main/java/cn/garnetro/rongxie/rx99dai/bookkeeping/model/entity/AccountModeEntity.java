package cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity;

import java.util.List;

/**
 * The saved templates: zc the expense ones, sr the income ones.
 */
public class AccountModeEntity {
    private String result;
    private String msg;
    private List<AccountEntity> zc;
    private List<AccountEntity> sr;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<AccountEntity> getZc() {
        return zc;
    }

    public List<AccountEntity> getSr() {
        return sr;
    }
}
