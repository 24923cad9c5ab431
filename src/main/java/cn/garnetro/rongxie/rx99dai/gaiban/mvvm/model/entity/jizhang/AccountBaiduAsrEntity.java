package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the speech recognition: the first of the "Rows" is the record read from the spoken text.
 */
public class AccountBaiduAsrEntity {
    @SerializedName("Rows")
    private List<AccountEntity> rows;

    public List<AccountEntity> getRows() {
        return rows;
    }
}
