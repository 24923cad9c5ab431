package cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity;

import java.util.List;

/**
 * The yearly trend: one row per month, and the years the user can pick.
 */
public class BookKeepStatisticEntity {
    private String result;
    private String msg;
    private List<RowsBean> list;
    private List<YearBean> yearList;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<RowsBean> getList() {
        return list;
    }

    public List<YearBean> getYearList() {
        return yearList;
    }

    /**
     * One month ("01".."12") of the year's trend, amounts as text such as "0.00".
     */
    public static class RowsBean {
        private String month;
        private String income;
        private String pay;
        private String balance;

        public String getMonth() {
            return month;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getPay() {
            return pay;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    /**
     * A year that has records, as text such as "2024年".
     */
    public static class YearBean {
        private String year;

        public String getYear() {
            return year;
        }
    }
}
