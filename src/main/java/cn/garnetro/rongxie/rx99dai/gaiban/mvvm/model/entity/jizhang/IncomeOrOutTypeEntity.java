/*
 * Income and expense type reply; AccountNetService.getCustomTypes keeps only the first entry of
 * its "Rows".
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IncomeOrOutTypeEntity {
    @SerializedName("Rows")
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
    }
}
