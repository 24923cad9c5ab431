/*
 * Wraps a search response with a message, a result string and a list of AccountEntity records.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;

import java.util.List;

public class SearchEmtity {
    private String msg;
    private String result;
    private List<AccountEntity> list;

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    /**
     * These accessors are named EntityList while the field is named list, so code that maps by
     * field name and code that maps by property name see different keys.
     */
    public List<AccountEntity> getEntityList() {
        return list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setEntityList(List<AccountEntity> list) {
        this.list = list;
    }
}
