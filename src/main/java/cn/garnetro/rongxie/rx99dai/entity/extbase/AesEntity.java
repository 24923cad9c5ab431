package cn.garnetro.rongxie.rx99dai.entity.extbase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An encrypted reply: d holds the AES cipher text of the JSON answer, or, for the row variants,
 * each of the "Rows" holds its own d.
 */
public class AesEntity {
    private String d;
    @SerializedName("Rows")
    private List<RowsBean> rows;

    public String getD() {
        return d;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One encrypted row.
     */
    public static class RowsBean {
        private String d;

        public String getD() {
            return d;
        }
    }
}
