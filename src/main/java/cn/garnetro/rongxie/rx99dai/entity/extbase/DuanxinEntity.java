/*
 * Reads the SMS-code reply from its "Rows" list. Each row is a DuanxinBean that carries result and
 * msg strings exposed through getters.
 */
package cn.garnetro.rongxie.rx99dai.entity.extbase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to an SMS-code request.
 */
public class DuanxinEntity {
    /**
     * The capitalised key Rows needs this annotation, because the field name would not match it.
     */
    @SerializedName("Rows")
    private List<DuanxinBean> rows;

    public List<DuanxinBean> getRows() {
        return rows;
    }

    /**
     * Outcome of sending an SMS code.
     */
    public static class DuanxinBean {
        private String result;
        private String msg;

        public String getResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }
    }
}
