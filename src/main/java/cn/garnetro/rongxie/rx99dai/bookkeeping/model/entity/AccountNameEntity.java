package cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity;

import java.util.List;

/**
 * The payment methods, grouped.
 */
public class AccountNameEntity {
    private String result;
    private String msg;
    private List<ListBean> list;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A group of payment methods and the method names in it.
     */
    public static class ListBean {
        private String name;
        private List<String> list;

        public String getName() {
            return name;
        }

        public List<String> getList() {
            return list;
        }
    }
}
