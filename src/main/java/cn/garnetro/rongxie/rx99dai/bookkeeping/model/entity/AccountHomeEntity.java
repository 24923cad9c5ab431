package cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity;

import java.util.List;

/**
 * One month of the ledger home: the month's income and pay totals, and the records grouped by day.
 * time is the month the server actually returned.
 */
public class AccountHomeEntity {
    private String result;
    private String msg;
    private String income;
    private String pay;
    private String time;
    private List<HomeBean> list;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getIncome() {
        return income;
    }

    public String getPay() {
        return pay;
    }

    public String getTime() {
        return time;
    }

    public List<HomeBean> getList() {
        return list;
    }

    /**
     * One day of the month: its totals and its records.
     */
    public static class HomeBean {
        private String date;
        private String week;
        private String weekIncome;
        private String weekPay;
        private List<AccountEntity> list;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public String getWeekIncome() {
            return weekIncome;
        }

        public String getWeekPay() {
            return weekPay;
        }

        public List<AccountEntity> getList() {
            return list;
        }
    }
}
