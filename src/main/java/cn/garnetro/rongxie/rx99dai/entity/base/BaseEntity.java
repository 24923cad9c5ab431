package cn.garnetro.rongxie.rx99dai.entity.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A reply whose items come in "Rows".
 */
public class BaseEntity<T> {
    @SerializedName("Rows")
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
