package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.entity.extbase.advert.AdvertEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.DatabaseModel;

import org.joda.time.LocalDate;

import java.util.Map;
import java.util.Vector;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 本地数据ViewModel: forwards to DatabaseModel under the names the screens use
 */
public class DatabaseViewModel extends ViewModel {
    private DatabaseModel model;
    /**
     * Data waiting to be sent to the server. The app keeps no such data, so this never gets a
     * value.
     */
    private final MutableLiveData<String> pendingSyncData = new MutableLiveData<>();

    public DatabaseViewModel() {
        model = DatabaseModel.getInstance();
    }

    public LiveData<String> getPendingSyncData() {
        return pendingSyncData;
    }

    public void clearPendingSyncData() {
        pendingSyncData.setValue(null);
    }

    /**
     * 广告缓存
     */
    public boolean hasCache(String fileName) {
        return model.hasAdvert(fileName);
    }

    public LiveData<AdvertEntity> getCachedAdvert(String fileName) {
        return model.getAdvert(fileName);
    }

    public void cacheAdvert(AdvertEntity advert, String fileName) {
        model.saveAdvert(advert, fileName);
    }

    /**
     * Runs the action once on an io thread.
     */
    public void runAsync(Action1<Object> action) {
        Observable.just(null)
                .observeOn(Schedulers.io())
                .subscribe(action);
    }

    /**
     * 经期: the user's saved period start (first mKaishi row)
     */
    public LiveData<CalendarEntity> querySavedEntity() {
        return model.getCurrentCalendarEntry();
    }

    /**
     * The month's rows of the date, through the caller's month cache
     */
    public LiveData<Vector<CalendarEntity>> queryMonth(LocalDate date, Map<String, Vector<CalendarEntity>> cachedMonthData) {
        return model.getCalendarEventsForDate(date, cachedMonthData);
    }

    /**
     * The latest period start on or before the date
     */
    public LiveData<CalendarEntity> queryLatestStart(LocalDate date, Map<String, Vector<CalendarEntity>> cachedMonthData) {
        return model.getCalendarEntryForDate(date, cachedMonthData);
    }

    public LiveData<CalendarEntity> queryPreviousStart(LocalDate date) {
        return model.getCalendarEntryByDate(date);
    }

    /**
     * The nearest period pause from the date on
     */
    public LiveData<CalendarEntity> queryEntity(LocalDate date) {
        return model.getNearestCalendarEntry(date);
    }

    public void saveEntity(CalendarEntity entity) {
        model.saveCalendarEntry(entity);
    }

    /**
     * Re-reads the date's month into the caller's month cache
     */
    public void updateCache(LocalDate date, Map<String, Vector<CalendarEntity>> cachedMonthData) {
        model.loadCalendarEventsForDate(date, cachedMonthData);
    }

    /**
     * The user's calendar rows to upload, as {"Rows":[...]}
     */
    public LiveData<String> getUploadData() {
        return model.getCalendarJson();
    }

    /**
     * false after a local change: month lookups then read the database again instead of the cache
     */
    public void setSynced(boolean synced) {
        model.setCacheEnabled(synced);
    }

    /**
     * Marks the user's calendar rows as uploaded
     */
    public void onUploaded() {
        model.markCalendarUpdated();
    }
}
