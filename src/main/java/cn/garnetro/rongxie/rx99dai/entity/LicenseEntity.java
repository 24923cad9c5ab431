/*
 * Models the recognition reply in nested levels: the outer result and msg, then DataBeanX wrapping
 * DataBean, then DataBean's item_list of LicenseInnerEntity items, which declare no fields.
 */
package cn.garnetro.rongxie.rx99dai.entity;

import java.util.ArrayList;

/**
 * Reply of the licence recognition: data.data.item_list holds the recognised items.
 */
public class LicenseEntity {
    private String result;
    private String msg;
    /**
     * Reaching the items takes two getData() calls, this one and then DataBeanX.getData(), before
     * getItem_list().
     */
    private DataBeanX data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        private ArrayList<LicenseInnerEntity> item_list;

        public ArrayList<LicenseInnerEntity> getItem_list() {
            return item_list;
        }
    }

    public static class LicenseInnerEntity {
    }
}
