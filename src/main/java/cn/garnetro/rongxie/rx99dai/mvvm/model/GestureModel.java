/*
 * Keeps gesture-password records in the local LitePal database, keyed by phone number or wxId,
 * holds an in-memory enabled flag and forwards two bookkeeping requests. Find, delete and save all
 * choose the key the same way: the phone number when present, otherwise the wxId, and none of them
 * does anything when both are empty. Every argument and the record's two key fields are read with
 * isEmpty, so they must be non-null.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.model;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.BookkeepNetService;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.GesturePassword;

import org.litepal.crud.DataSupport;

import rx.Observable;

public class GestureModel extends BaseModel {
    /**
     * Held only in this object, so it starts false in each new process and is not stored in the
     * database.
     */
    private boolean enabled = false;
    private static GestureModel instance;

    private GestureModel() {
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static GestureModel getInstance() {
        if (instance == null) {
            synchronized (GestureModel.class) {
                if (instance == null) {
                    instance = new GestureModel();
                }
            }
        }
        return instance;
    }

    /**
     * Phone only or wxId only searches that column; with both present the phone number is tried
     * first and the wxId only when that finds nothing; with both empty the result is null.
     */
    public GesturePassword findPassword(String phoneNum, String wxId) {
        GesturePassword config = null;

        if (phoneNum.isEmpty() && !wxId.isEmpty()) {
            config = DataSupport.where("wxId = ?", wxId).findFirst(GesturePassword.class);
        } else if (!phoneNum.isEmpty() && wxId.isEmpty()) {
            config = DataSupport.where("phoneNum = ?", phoneNum).findFirst(GesturePassword.class);
        } else if (!phoneNum.isEmpty() && !wxId.isEmpty()) {
            config = DataSupport.where("phoneNum = ?", phoneNum).findFirst(GesturePassword.class);
            if (config == null) {
                config = DataSupport.where("wxId = ?", wxId).findFirst(GesturePassword.class);
            }
        }

        return config;
    }


    /**
     * With both keys present only rows matching the phone number are deleted, so a row stored
     * under just the wxId stays.
     */
    public void deletePassword(String phoneNum, String wxId) {
        if (phoneNum.isEmpty() && !wxId.isEmpty()) {
            DataSupport.deleteAll(GesturePassword.class, "wxId = ?", wxId);
        } else if (!phoneNum.isEmpty() && wxId.isEmpty()) {
            DataSupport.deleteAll(GesturePassword.class, "phoneNum = ?", phoneNum);
        } else if (!phoneNum.isEmpty() && !wxId.isEmpty()) {
            DataSupport.deleteAll(GesturePassword.class, "phoneNum = ?", phoneNum);
        }
    }

    /**
     * Checks for an existing row under the chosen key and updates the rows matching that
     * condition, otherwise inserts a new row; returns false without touching the database when
     * both keys are empty.
     */
    public boolean savePassword(GesturePassword password) {
        if (password.getPhoneNum().isEmpty() && !password.getWxId().isEmpty()) {
            boolean isExist = DataSupport.isExist(
                    GesturePassword.class,
                    "wxId = ?",
                    password.getWxId());
            if (isExist) {
                return password.saveOrUpdate("wxId = ?", password.getWxId());
            } else {
                return password.save();
            }
        } else if (!password.getPhoneNum().isEmpty() && password.getWxId().isEmpty()) {
            boolean isExist = DataSupport.isExist(
                    GesturePassword.class,
                    "phoneNum = ?",
                    password.getPhoneNum());
            if (isExist) {
                return password.saveOrUpdate("phoneNum = ?", password.getPhoneNum());
            } else {
                return password.save();
            }
        } else if (!password.getPhoneNum().isEmpty() && !password.getWxId().isEmpty()) {
            boolean isExist = DataSupport.isExist(
                    GesturePassword.class,
                    "phoneNum = ?",
                    password.getPhoneNum());
            if (isExist) {
                return password.saveOrUpdate("phoneNum = ?", password.getPhoneNum());
            } else {
                return password.save();
            }
        }
        return false;
    }

    /**
     * Returns the service Observable unchanged, so threading and subscription are left to the
     * caller.
     */
    public Observable<BaseBean> fetchBookkeep(String token, String type) {
        return BookkeepNetService.INSTANCE.fetchWithToken(token, type);
    }

    public Observable<BaseBean> fetchBookkeepWithExtra(String token, String type, String fengId) {
        return BookkeepNetService.INSTANCE.verifyCode(token, type, fengId);
    }
}
