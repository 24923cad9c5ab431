/*
 * Holds a statistics response: a message, a result string and a list of rows. Each row is a titled
 * list of PieChartEntity slices, which gives two levels of grouping.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import java.util.ArrayList;
import java.util.List;

public class StaticsEntity {
    private String msg;
    private String result;
    private List<RowBean> list;

    public String getResult() {
        return result;
    }

    public List<RowBean> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setList(List<RowBean> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * One titled group of slices. Its list is an ArrayList of PieChartEntity and stays null until
     * setList is called.
     */
    public static class RowBean {
        private String title;
        private ArrayList<PieChartEntity> list;

        public String getTitle() {
            return title;
        }

        public ArrayList<PieChartEntity> getList() {
            return list;
        }

        public void setList(ArrayList<PieChartEntity> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
