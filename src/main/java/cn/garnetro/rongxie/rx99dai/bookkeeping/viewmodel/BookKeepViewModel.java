/*
 * Gives views the bookkeeping operations by forwarding each call to the object from
 * BookKeepModel.getInstance() and returning its rx Observable unchanged. The ViewModel adds no
 * caching, threading or error handling, so callers subscribe and pick schedulers themselves. The
 * current account-book id lives in the model, not here, so reads and writes go through it. Several
 * method names differ from the model methods they call, so check the target before changing a
 * caller.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel;

import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.BookKeepModel;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountHomeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountModeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountNameEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.BookKeepStatisticEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.DateEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ExcelEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.InvitationEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.PriceEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.StaticsEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ZbEntity;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BookKeepViewModel extends ViewModel {

    /**
     * Set once in the constructor; every method reads or writes state through it.
     */
    private BookKeepModel model;

    public BookKeepViewModel() {
        model = BookKeepModel.getInstance();
    }

    /**
     * 获取 AbId
     */
    public String getAbId() {
        // The current account book's id; setAbId writes it.
        return model.getAbId();
    }

    /**
     * 设置 AbId
     */
    public void setAbId(String abId) {
        // Stored in the model, so other code that uses the same model object sees the new id.
        model.setAbId(abId);
    }

    public Observable<BaseBean> addBookKeep(String billId, String price, String desc, String typeIcon, String typeId, String time, String typeName, String url, String accountNameId) {
        // Arguments go through in the same order under a different method name,
        // addBookkeepingRecord.
        return model.addBookkeepingRecord(billId, price, desc, typeIcon, typeId, time, typeName, url, accountNameId);
    }

    /**
     * 获取流水
     */
    public Observable<AccountHomeEntity> getAccountHome(String abId) {
        // Forwards to getMonthRecord; the result depends only on abId.
        return model.getMonthRecord(abId);
    }

    /**
     * 根据时间获取流水记录
     */
    public Observable<AccountHomeEntity> getAccountHomeByType(String abId, String date) {
        // Forwards to getSlideUpAndDown with the account book and date.
        return model.getSlideUpAndDown(abId, date);
    }

    public Observable<AccountTypeEntity> getAccountType(String uid) {
        return model.getBookkeepingTypes(uid);
    }

    public Observable<List<AccountNameEntity.ListBean>> getAccountNames() {
        return model.getAccounts();
    }

    public Observable<BaseBean> updateAccount(String id, String jz) {
        // Forwards to requestByTypeAndId with id and jz.
        return model.requestByTypeAndId(id, jz);
    }

    public Observable<BaseBean> deleteBookKeep(String id, String uid) {
        // Despite the name, it calls sortBookkeepingTypes with id and uid.
        return model.sortBookkeepingTypes(id, uid);
    }

    public Observable<AccountModeEntity> getAccountModes() {
        return model.getTemplate();
    }

    public Observable<BaseBean> removeBookKeep(String id) {
        // Calls editTemplate with the id.
        return model.editTemplate(id);
    }

    /**
     * 新增模板
     */
    public Observable<BaseBean> addTemplate(String id, String jzType, String money, String typeId, String note, String imgBase, String account) {
        return model.addTemplate(id, jzType, money, typeId, note, imgBase, account);
    }

    /**
     * 删除模板
     */
    public Observable<BaseBean> removeAccountName(String id) {
        // Calls deleteTemplate with the id.
        return model.deleteTemplate(id);
    }

    /**
     * 自定义账单类别
     */
    public Observable<BaseBean> addAccountMode(String abId, String typeId, String typename, String icon) {
        // Passes the account book, type id, name and icon to addBookkeepingType.
        return model.addBookkeepingType(abId, typeId, typename, icon);
    }

    /**
     * 获取统计列表
     */
    public Observable<List<StaticsEntity.RowBean>> getStatistics(String date, String type) {
        return model.getStatisticRows(date, type);
    }

    public Observable<BookKeepStatisticEntity> getStatisticSummary(String uid) {
        return model.getTrendStatistics(uid);
    }

    /**
     * 提交反馈
     */
    public Observable<BaseBean> submitFeedback(String content) {
        return model.submitFeedback(content);
    }

    /**
     * 获取帐本列表
     */
    public Observable<List<ZbEntity.Bean>> getZbList() {
        return model.getAccountBooks();
    }

    /**
     * 账本排序
     */
    public Observable<BaseBean> sortAccountBooks(String ids) {
        // ids is passed to addSort as one string.
        return model.addSort(ids);
    }

    /**
     * 新增账本
     */
    public Observable<BaseBean> addInvitation(String aName, String ahId, String adId) {
        // Calls addAccountBook with aName, ahId and adId.
        return model.addAccountBook(aName, ahId, adId);
    }

    /**
     * 搜索记账记录
     */
    public Observable<List<AccountEntity>> searchRecords(String keyword) {
        return model.searchAccounts(keyword);
    }

    public Observable<DateEntity> getDayRecord(String date) {
        return model.getDayRecord(date);
    }

    /**
     * 导出Excel
     */
    public Observable<List<ExcelEntity.ExcelBean>> exportExcel(String uid, String month) {
        return model.exportData(uid, month);
    }

    /**
     * 解析语音文本为账单
     */
    public Observable<AccountEntity> parseSpeech(String text, String bookMode) {
        // text and bookMode go to queryAccountByContent unchanged.
        return model.queryAccountByContent(text, bookMode);
    }

    /**
     * 获取会员的价格列表
     */
    public Observable<List<PriceEntity.PriceBean>> getPriceList() {
        return model.getVipTypeList();
    }

    public Observable<BaseBean> removeInvitation(String uid) {
        // Calls fetchBaseBean with uid.
        return model.fetchBaseBean(uid);
    }

    public Observable<BaseBean> getRemarks(String typeId) {
        // Calls getBookkeepingRemarks with typeId.
        return model.getBookkeepingRemarks(typeId);
    }

    /**
     * 邀请列表
     */
    public Observable<ArrayList<InvitationEntity>> getInvitations() {
        return model.getInvitationUsers();
    }

    public void acceptInvitation(String uid, String id) {
        // Calls addBookkeepingImage and returns nothing, so any result from the model does not
        // reach the caller.
        model.addBookkeepingImage(uid, id);
    }
}
