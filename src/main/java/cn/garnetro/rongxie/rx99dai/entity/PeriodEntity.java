/*
 * Maps a period-calendar reply: result and msg plus a list of PeriodBean days. Each day is a flat
 * set of string and number fields, read only through getters.
 */
package cn.garnetro.rongxie.rx99dai.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's period calendar as stored on the server.
 */
public class PeriodEntity {
    private String result;
    private String msg;
    /**
     * Gson reads this list from the JSON key "Rows" with a capital R, which the field name alone
     * would not match.
     */
    @SerializedName("Rows")
    private List<PeriodBean> rows;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<PeriodBean> getRows() {
        return rows;
    }

    /**
     * One day of the period calendar, with the keys the app uploads (see
     * DatabaseModel.getCalendarJson): mZanTing and mKaishi are "1" on a period's end and start day,
     * temperature is a number with its label in temperatureStatus.
     */
    public static class PeriodBean {
        private String date;
        private String yearAndmorth;
        /**
         * Unannotated, so Gson matches the JSON key mZanTing by the field name; its getter is
         * getmZanTing.
         */
        private String mZanTing;
        /**
         * The JSON key keeps the m prefix that mZanTing also has, while the Java field drops it.
         */
        @SerializedName("mKaishi")
        private String kaishi;
        private String aiai;
        private String weight;
        /**
         * A primitive double, so a reply without this key leaves it at 0.0 rather than null.
         */
        private double temperature;
        /**
         * Maps the JSON key temperatureStatus onto this field; the getter keeps the field's own
         * spelling.
         */
        @SerializedName("temperatureStatus")
        private String temoeratureStatus;
        private String xinqing;
        private String haoxiguan;
        private String cusmtomeString;
        private String selectString;
        /**
         * Like dvFlow, an int that stays 0 when the key is absent.
         */
        private int dvPain;
        private int dvFlow;

        public String getDate() {
            return date;
        }

        public String getYearAndmorth() {
            return yearAndmorth;
        }

        public String getmZanTing() {
            return mZanTing;
        }

        public String getKaishi() {
            return kaishi;
        }

        public String getAiai() {
            return aiai;
        }

        public String getWeight() {
            return weight;
        }

        public double getTemperature() {
            return temperature;
        }

        public String getTemoeratureStatus() {
            return temoeratureStatus;
        }

        public String getXinqing() {
            return xinqing;
        }

        public String getHaoxiguan() {
            return haoxiguan;
        }

        public String getCusmtomeString() {
            return cusmtomeString;
        }

        public String getSelectString() {
            return selectString;
        }

        public int getDvPain() {
            return dvPain;
        }

        public int getDvFlow() {
            return dvFlow;
        }
    }
}
