package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;

import java.util.List;

/**
 * The records of one day. listM holds the days of that month that have records, as unpadded
 * day-of-month numbers ("5", not "05").
 */
public class DateEntity {
    private String result;
    private String msg;
    private String date;
    private String week;
    private String income;
    private String pay;
    private List<AccountEntity> list;
    private List<String> listM;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getIncome() {
        return income;
    }

    public String getPay() {
        return pay;
    }

    public List<AccountEntity> getList() {
        return list;
    }

    public List<String> getListM() {
        return listM;
    }
}
