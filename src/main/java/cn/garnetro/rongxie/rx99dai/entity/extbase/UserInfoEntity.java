/*
 * Reads the user-info reply's "Rows" list through Gson's SerializedName mapping; each RowsBean
 * declares no fields of its own.
 */
package cn.garnetro.rongxie.rx99dai.entity.extbase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to GetUserInfo.
 */
public class UserInfoEntity {
    @SerializedName("Rows")
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * The user's data.
     */
    public static class RowsBean {
    }
}
