/*
 * Generic response holder that pairs a message and a result string with a list of items of type T.
 * The getters return the stored list itself, and it stays null until setList is called.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import java.util.ArrayList;

public class BookBaseBean<T> {
    private String msg;
    private String result;
    private ArrayList<T> list;

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }


    public ArrayList<T> getList() {
        return list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
