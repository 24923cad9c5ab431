/*
 * Account-content reply; AccountNetService.getAccounts hands on only the inner list of the first
 * entry of its "Rows".
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountContentEntity {
    /**
     * Gson fills this field from the reply's capitalised "Rows" key.
     */
    @SerializedName("Rows")
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
        }
    }
}
