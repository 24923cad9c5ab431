/*
 * Holds one export reply: result and msg describe the reply, and list has one ExcelBean per
 * record. WriteData2CSVThread turns each bean into one CSV row, with columns in the same order as
 * its fields. Every value is text, and the class has only getters.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import java.util.List;

/**
 * The records between two dates, for export.
 */
public class ExcelEntity {
    private String result;
    private String msg;
    private List<ExcelBean> list;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<ExcelBean> getList() {
        return list;
    }

    /**
     * One exported record: its date, kind ("5" expense, "6" income), category, amount, payment
     * method and note.
     */
    public static class ExcelBean {
        private String time;
        /**
         * Codes other than "5" and "6" are written to the CSV's type column as they are.
         */
        private String jztype;
        private String typeName;
        /**
         * Kept as text, so the CSV gets the amount exactly as received, with no rounding.
         */
        private String money;
        private String account;
        private String note;

        public String getTime() {
            return time;
        }

        public String getJztype() {
            return jztype;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getMoney() {
            return money;
        }

        public String getAccount() {
            return account;
        }

        public String getNote() {
            return note;
        }
    }
}
