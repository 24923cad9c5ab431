/*
 * Acts as a process-wide data layer. It reads and writes LitePal tables for push payloads, express
 * history, util items, click statistics, calendar rows and weather entries, and it reads and
 * writes one-record JSON files through FileUtils. Results come back as LiveData. Synchronous
 * queries fill their LiveData with setValue before returning. File reads, Rx chains and LitePal
 * async calls fill it later, so callers must observe it rather than call getValue right away. Most
 * queries are limited to the current user, by mobile number or user id, and calendar lookups share
 * a caller-owned month cache map plus the cacheEnabled flag held here.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.ContentValues;
import android.graphics.Bitmap;

import cn.garnetro.rongxie.rx99dai.entity.CarDataEntry;
import cn.garnetro.rongxie.rx99dai.entity.extbase.advert.AdvertEntity;
import cn.garnetro.rongxie.rx99dai.entity.loan.ShouyeDataV2Entity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.CreCardIndexEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.WannianliEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.NewWeatherEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.QqWeather;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherCarshEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.cache.DataCleanManager;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.ConstellationUserEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.ExpressHistroyData;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.GPushPayloadBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.StatisticsBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.TotalToolListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilItemEntity;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Utils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DatabaseModel extends BaseModel {
    /**
     * Single shared instance; it is volatile so that the double-checked creation in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile DatabaseModel instance = null;


    /**
     * Double-checked locking: the first check outside the lock keeps later calls lock-free, and
     * the second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static DatabaseModel getInstance() {
        if (instance == null) {
            synchronized (DatabaseModel.class) {
                if (instance == null) {
                    instance = new DatabaseModel();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the model.
     */
    private DatabaseModel() {
    }

    /**
     * Runs the query synchronously and fills the result with setValue, so it must be called on the
     * main thread. The value is null when no row matches both the current mobile number and the
     * pid, which is passed as its decimal string.
     */
    public LiveData<GPushPayloadBean> findGpushPayloadById(int pid) {
        MutableLiveData<GPushPayloadBean> data = new MutableLiveData<>();
        GPushPayloadBean gPushPayloadBean = LitePal.where("phone = ? and pid = ?", UserInfoModel.getInstance().getAllMobile(), pid + "").findFirst(GPushPayloadBean.class);
        data.setValue(gPushPayloadBean);
        return data;
    }

    /**
     * isclick is stored as the string "0" or "1". This returns the rows still at "0" for the
     * current mobile number, synchronously and with setValue, so it has the same main-thread
     * requirement.
     */
    public LiveData<List<GPushPayloadBean>> getUnclickedGpushPayloads() {
        MutableLiveData<List<GPushPayloadBean>> data = new MutableLiveData<>();
        List<GPushPayloadBean> unclickedList = LitePal.where("phone = ? and isclick = ? ", UserInfoModel.getInstance().getAllMobile(),"0").find(GPushPayloadBean.class);
        data.setValue(unclickedList);
        return data;
    }

    /**
     * Reads the row through findGpushPayloadById and getValue right away, which works because that
     * query fills its LiveData synchronously. The save reuses the pid and phone condition, so the
     * existing row is updated and no second row is inserted. Then the launcher badge is recounted
     * and an RxBus event is posted. A pid with no row does nothing.
     */
    public void markGpushClicked(int pid) {
        GPushPayloadBean payload = findGpushPayloadById(pid).getValue();
        if (payload != null) {
            payload.setIsclick("1");
            payload.saveOrUpdate("pid = ? and phone = ?", pid + "", UserInfoModel.getInstance().getAllMobile());
            updateBadgeCount();
            RxBus.getDefault().post(0, 23);
            Logger.e("updateGpushCount走了。。");
        }
    }
    /**
     * The badge shows the number of unclicked payloads for the current phone; for example, three
     * rows with isclick "0" give a badge of 3. It must run after the isclick change is saved, or
     * the old count is shown.
     */
    public void updateBadgeCount() {
        List<GPushPayloadBean> unclickedPayloads = getUnclickedGpushPayloads().getValue();
        assert unclickedPayloads != null;
        ShortcutBadger.applyCount(getContext(), unclickedPayloads.size());
    }

    /**
     * If DataCleanManager throws, the error is only logged and the returned LiveData never
     * receives a value.
     */
    public LiveData<String> getCacheSize() {
        MutableLiveData<String> data = new MutableLiveData<>();
        try {
            data.setValue(DataCleanManager.getTotalCacheSize());
        } catch (Exception e) {
            Logger.e("获取缓存失败 : " + e.getMessage());
        }
        return data;
    }
    /**
     * Returns every payload stored for the current mobile number, clicked or not, filled
     * synchronously.
     */
    public LiveData<List<GPushPayloadBean>> getGpushPayloads() {
        MutableLiveData<List<GPushPayloadBean>> data = new MutableLiveData<>();
        String mobile = UserInfoModel.getInstance().getAllMobile();

        List<GPushPayloadBean> list = LitePal.where("phone = ?", mobile).find(GPushPayloadBean.class);

        data.setValue(list);
        return data;
    }

    /**
     * Deletes only when both the pid and the current mobile number match, so a row of another
     * account with the same pid stays.
     */
    public void deleteGpushPayload(int pid) {
        Logger.e("del pid: " + pid);
        LitePal.deleteAll(GPushPayloadBean.class, "pid = ? and phone = ?", pid + "", UserInfoModel.getInstance().getAllMobile());
    }
    /**
     * Not limited to a user: every stored history row is returned, synchronously.
     */
    public LiveData<List<ExpressHistroyData>> getExpressHistory() {
        MutableLiveData<List<ExpressHistroyData>> data = new MutableLiveData<>();
        List<ExpressHistroyData> list = LitePal.findAll(ExpressHistroyData.class);

        data.setValue(list);
        return data;
    }


    /**
     * Always inserts a new row. Saving the same kuaidihao twice leaves two rows, and
     * findExpressHistoryByNumber then returns only the first match.
     */
    public void saveExpressHistory(String name, String kuaidihao, String dateStr, String imageUrl) {
        ExpressHistroyData data = new ExpressHistroyData();
        data.setName(name);
        data.setKuaidihao(kuaidihao);
        data.setDate(dateStr);
        data.setImageUrl(imageUrl);
        data.save();
    }

    /**
     * Removes whichever row LitePal returns first for the table.
     */
    public void deleteFirstExpressHistory() {
        ExpressHistroyData histroyData = LitePal.findFirst(ExpressHistroyData.class);
        histroyData.delete();
    }

    /**
     * Looks the row up through findExpressHistoryByNumber, whose LiveData is already filled when
     * it returns, and deletes only that first match.
     */
    public void deleteExpressHistory(String kuaidihao) {
        ExpressHistroyData histroyData = findExpressHistoryByNumber(kuaidihao).getValue();
        assert histroyData != null;
        histroyData.delete();
    }

    /**
     * Matches kuaidihao exactly and yields null when none is stored.
     */
    public LiveData<ExpressHistroyData> findExpressHistoryByNumber(String kuaidihao) {
        MutableLiveData<ExpressHistroyData> data = new MutableLiveData<>();
        data.setValue(LitePal.where("kuaidihao = ?", kuaidihao).findFirst(ExpressHistroyData.class));
        return data;
    }

    public void deleteAllExpressHistory() {
        LitePal.deleteAll(ExpressHistroyData.class);
    }

    /**
     * Clears the whole table, with no user condition.
     */
    public void deleteAllConstellationUsers() {
        LitePal.deleteAll(ConstellationUserEntity.class);
    }

    /**
     * Stamps the current time in milliseconds before saving. The name condition makes
     * saveOrUpdateAsync update the row with the same name instead of adding another, so each name
     * keeps one row holding its latest click time. The callback only logs the outcome.
     */
    public void saveUtilItem(UtilItemEntity entity) {
        entity.setClickTime((new Date()).getTime());
        entity.saveOrUpdateAsync("name=?", entity.getName()).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                LogUtils.log("success :" + success);
            }
        });

    }

    /**
     * LitePal delivers the list through the callback after this returns, so the value is set with
     * postValue, which works from any thread. Observers see nothing until the query finishes.
     */
    public LiveData<List<UtilItemEntity>> getUtilItems() {
        MutableLiveData<List<UtilItemEntity>> data = new MutableLiveData<>();
        LitePal.findAllAsync(UtilItemEntity.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                data.postValue((List<UtilItemEntity>) list);
            }
        });
        return data;
    }

    public void clearCache() {
        DataCleanManager.clearAllCache();
    }

    /**
     * FileUtils.readLines runs at once on the calling thread, because Observable.just takes a
     * value that is already computed; only the parsing runs on the io scheduler. Only the first
     * line is parsed. An empty file is filtered out, and the LiveData then never gets a value. The
     * result is delivered on the main thread, which setValue requires.
     */
    public LiveData<CreCardIndexEntity> getCreCardIndex() {
        MutableLiveData<CreCardIndexEntity> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(xykDataFile))
                .filter(list -> list.size() != 0)
                .map(list -> {
                    return GsonUtil.fromJson(list.get(0), CreCardIndexEntity.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue);
        return data;
    }

    /**
     * With subscribeOn io and observeOn immediate, serialization and the file write both run on an
     * io thread. The call therefore returns before the file is written, and a read issued right
     * after may still see the old contents.
     */
    public void saveCreCardIndex(CreCardIndexEntity entity) {
        Observable
                .just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(e -> {
                    String json = new Gson().toJson(e);
                    Logger.e("xyk json : " + json);
                    FileUtils.writeFile(json, xykDataFile, false);
                });
    }

    /**
     * Reads the same file that saveWeather writes, but parses its first line as a NewWeatherEntity
     * instead of a WeatherEntity.
     */
    public LiveData<NewWeatherEntity> getNewWeather() {
        MutableLiveData<NewWeatherEntity> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(tqDataBFile))
                .filter(list -> list.size() != 0)
                .map(list -> {
                    return GsonUtil.fromJson(list.get(0), NewWeatherEntity.class);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue);
        return data;
    }

    //B方案
    public void saveWeather(WeatherEntity entity) {
        // Writes to tqDataBFile, the file that both getWeather and getNewWeather read, using the
        // same io-thread write as saveCreCardIndex.
        Observable
                .just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(e -> {
                    String json = new Gson().toJson(e);
                    Logger.e("tq json B: " + json);
                    FileUtils.writeFile(json, tqDataBFile, false);
                });
    }

    /**
     * Same read path as getCreCardIndex, applied to tqDataBFile.
     */
    public LiveData<WeatherEntity> getWeather() {
        MutableLiveData<WeatherEntity> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(tqDataBFile))
                .filter(list -> list.size() != 0)
                .map(list -> {
                    return GsonUtil.fromJson(list.get(0), WeatherEntity.class);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue);
        return data;
    }


    /**
     * Reads tqDataAFile, which only saveQqWeather writes, so the A and B weather records are kept
     * in separate files.
     */
    public LiveData<QqWeather> getQqWeather() {
        MutableLiveData<QqWeather> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(tqDataAFile))
                .filter(list -> list.size() != 0)
                .map(list -> {
                    return GsonUtil.fromJson(list.get(0), QqWeather.class);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue);
        return data;
    }




    public void saveQqWeather(QqWeather entity) {
        Observable
                .just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(e -> {
                    String json = new Gson().toJson(e);
                    Logger.e("tq json A: " + json);
                    FileUtils.writeFile(json, tqDataAFile, false);
                });
    }

    /**
     * The first line must be a JSON object whose "datasource" array holds one CarDataEntry per
     * element, and each element's string form is parsed with Gson. A JSONException, such as a
     * missing "datasource" key, makes the map return null, so observers receive null rather than
     * no value.
     */
    public LiveData<ArrayList<CarDataEntry>> getCarData() {
        MutableLiveData<ArrayList<CarDataEntry>> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(carDataFile))
                .filter(list -> list.size() != 0)
                .map(list -> {
                    String json = list.get(0);
                    ArrayList<CarDataEntry> model = new ArrayList<>();
                    try {
                        JSONObject jsonobject = new JSONObject(json);
                        JSONArray jsonarray = jsonobject.getJSONArray("datasource");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            model.add((CarDataEntry) GsonUtil.fromJson(jsonarray.getString(i), CarDataEntry.class));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                    return model;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue);


        return data;
    }

    /**
     * Stores the string as given, with no conversion, so callers must pass the object with the
     * "datasource" array that getCarData expects.
     */
    public void saveCarData(String entity) {
        Observable
                .just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(e -> FileUtils.writeFile(e, carDataFile, false));
    }

    /**
     * Same io-thread write as saveCreCardIndex, into wnlDataFile, which getWannianli reads back.
     */
    public void saveWannianli(WannianliEntity entity) {
        Observable
                .just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(e -> {
                    String json = new Gson().toJson(e);
                    FileUtils.writeFile(json, wnlDataFile, false);
                });
    }

    public LiveData<WannianliEntity> getWannianli() {
        MutableLiveData<WannianliEntity> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(wnlDataFile))
                .filter(list -> list.size() != 0)
                .map(list -> {
                    return GsonUtil.fromJson(list.get(0), WannianliEntity.class);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue);
        return data;
    }


    /**
     * Writes on an io thread through FileUtils.saveBitmap. The lambda uses the captured bitmap,
     * which is the same object the chain emits.
     */
    public void saveBitmap(Bitmap bitmap, String name) {
        Observable
                .just(bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(bm -> FileUtils.saveBitmap(bitmap, name));
    }


    /**
     * File names handed to FileUtils. Each file holds one JSON record, and the readers parse only
     * its first line.
     */
    private String xykDataFile = "xyk_data";
    private String tqDataAFile = "tq_data_a";
    private String tqDataBFile = "tq_data_b";
    private String carDataFile = "car_data";
    private String wnlDataFile = "wnl_data";





    /**
     * These keys also serve directly as FileUtils file names, so loanDataKey, advertDataKey,
     * advertFullscreenDataKey and totalUtilsDataKey each name one stored file.
     */
    private static final String homeDataKey = "homedata";
    private static final String loanDataKey = "loandata";
    private static final String creditCardDataKey = "creditcarddata";
    public static final String advertDataKey = "advert_data";
    public static final String advertFullscreenDataKey = "advert_fullscreen_data";
    private static final String totalUtilsDataKey = "total_utils_data";


    /**
     * In-memory copies of raw JSON, set as side effects of some save and get calls (often on an io
     * thread) and returned by the plain getters. Nothing fills them at construction, so each holds
     * null until it is assigned.
     */
    private String homeJson;
    private String loanJson;
    private String extraJson;
    private String advertJson;
    private String fullscreenAdvertJson;
    private String totalUtilsJson;

    public String getHomeJson() {
        return homeJson;
    }

    public String getLoanJson() {
        return loanJson;
    }

    public String getExtraJson() {
        return extraJson;
    }


    /**
     * Reads the loanDataKey file on the calling thread. Then, on the io thread, it keeps the first
     * line in loanJson before parsing that line as a list of HotproBean. A missing or empty result
     * is filtered out, so no value is set. The subscriber casts the parsed list to ArrayList and
     * sets it on the main thread; a failed parse leaves the LiveData without a value.
     */
    public LiveData<List<ShouyeDataV2Entity.HotproBean>> getHotproList() {
        MutableLiveData<List<ShouyeDataV2Entity.HotproBean>> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(loanDataKey))
                .filter(list -> list != null && list.size() != 0)
                .map(list -> {
                    loanJson = list.get(0);
                    return GsonUtil.fromJsonList(loanJson, ShouyeDataV2Entity.HotproBean.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object model) {
                        postResult((ArrayList<ShouyeDataV2Entity.HotproBean>) model);
                    }

                    public void postResult(ArrayList<ShouyeDataV2Entity.HotproBean> arrayList) {
                        data.setValue(arrayList);
                    }

                });
        return data;
    }

    /**
     * Writes the list as a JSON array into the loanDataKey file, the one getHotproList reads.
     * loanJson is not updated here, only by the next getHotproList.
     */
    public void saveHotproList(List<ShouyeDataV2Entity.HotproBean> model) {
        Observable
                .just(model)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(list -> {
                    String json = new Gson().toJson(model);
                    FileUtils.writeFile(json, loanDataKey, false);
                });
    }

    /**
     * fileName picks one of the two advert files and the matching cached JSON field. Any other
     * name serializes the entity but writes nothing.
     */
    public void saveAdvert(AdvertEntity model, String fileName) {
        Observable
                .just(model)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(advert -> {
                    String json = new Gson().toJson(advert);
                    Logger.e("advertJson :" + json);
                    if (fileName.equals(advertDataKey)) {
                        advertJson = json;
                        FileUtils.writeFile(json, advertDataKey, false);
                    } else if (fileName.equals(advertFullscreenDataKey)) {
                        fullscreenAdvertJson = json;
                        FileUtils.writeFile(json, advertFullscreenDataKey, false);
                    }
                });
    }

    /**
     * Any name other than advertFullscreenDataKey reads the regular advert file, so an unknown
     * name falls back to that file instead of failing.
     */
    public LiveData<AdvertEntity> getAdvert(String fileName) {
        MutableLiveData<AdvertEntity> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(fileName.equals(advertFullscreenDataKey) ? advertFullscreenDataKey : advertDataKey))
                .filter(list -> list.size() != 0)
                .map(list -> {
                    return GsonUtil.fromJson(list.get(0), AdvertEntity.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue);
        return data;
    }

    /**
     * Reads the file synchronously on the calling thread and reports whether it has at least one
     * line, not whether that line parses. The name mapping matches getAdvert.
     */
    public boolean hasAdvert(String fileName) {
        return !FileUtils.readLines(fileName.equals(advertFullscreenDataKey) ? advertFullscreenDataKey : advertDataKey).isEmpty();
    }

    public String getFullscreenAdvertJson() {
        return fullscreenAdvertJson;
    }

    public String getAdvertJson() {
        return advertJson;
    }

    /**
     * Keeps the JSON in totalUtilsJson before writing it. The second Action1 is the error handler,
     * so a failure in serialization or writing is logged and not raised as an unhandled Rx error.
     */
    public void saveTotalTools(TotalToolListEntity entity) {
        Observable
                .just(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(totalUtils -> {
                    String json = new Gson().toJson(totalUtils);
                    totalUtilsJson = json;
                    FileUtils.writeFile(json, totalUtilsDataKey, false);
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        logError((Throwable) o);
                    }

                    public void logError(Throwable throwable) {
                        LogUtils.log("saveTotalUtilsData : error");
                    }
                });
    }

    /**
     * Works like getCreCardIndex, but also stores the first line in totalUtilsJson on the io
     * thread, so getTotalUtilsJson returns it once the read has run.
     */
    public LiveData<TotalToolListEntity> getTotalTools() {
        MutableLiveData<TotalToolListEntity> data = new MutableLiveData<>();
        Observable
                .just(FileUtils.readLines(totalUtilsDataKey))
                .filter(list -> list.size() != 0)
                .map(list -> {
                    String json = list.get(0);
                    totalUtilsJson = json;
                    return GsonUtil.fromJson(json, TotalToolListEntity.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data::setValue);
        return data;
    }



    public String getTotalUtilsJson() {
        return totalUtilsJson;
    }

    // Counts clicks per "module|where|who" key
    public void recordStatistic(String module, String who, String where) {
        // Observable.just(null) only serves to move the work onto an io thread; the call returns
        // before the count is saved.
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .subscribe(results -> {
                    // The key joins the arguments in module, where, who order, which differs from
                    // the parameter order. For example, module "home", who "guest" and where
                    // "banner" give "home|banner|guest".
                    String key = module + "|" + where + "|" + who;
                    // The lock on the shared instance makes read, increment and save one step
                    // across concurrent io threads. Two clicks on the same key therefore cannot
                    // both see no row and insert two rows, or both read a count of 4 and save 5.
                    synchronized (this) {
                    StatisticsBean statisticsBean = LitePal.where("clickName = ?", key).findFirst(StatisticsBean.class);

                    if (statisticsBean != null) {
                        statisticsBean.setCount(statisticsBean.getCount() + 1);
                        statisticsBean.save();
                    } else {
                        StatisticsBean bean = new StatisticsBean();
                        bean.setClickName(key);
                        bean.setCount(1);
                        bean.save();
                    }
                    }
                });

    }

    /**
     * Removes all counters on an io thread; the call returns before the rows are gone.
     */
    public void clearStatistics() {
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    LitePal.deleteAll(StatisticsBean.class);
                });
    }

    /**
     * The opening brace is appended on the calling thread before subscribing; the io-thread lambda
     * appends the pairs and the closing brace and posts the text. Each pair is the quoted key and
     * the bare count, with commas between pairs. Rows "a|b|c" with 3 and "d|e|f" with 1 give
     * {"a|b|c":3,"d|e|f":1}, and an empty table gives {}.
     */
    public LiveData<String> getStatisticsJson() {
        MutableLiveData<String> data = new MutableLiveData<>();
        StringBuffer buffer = new StringBuffer();

        buffer.append("{");
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    List<StatisticsBean> allStatistics = LitePal.findAll(StatisticsBean.class);
                    for (int i = 0; i < allStatistics.size(); i++) {
                        StatisticsBean bean = allStatistics.get(i);
                        buffer.append("\"");
                        buffer.append(bean.getClickName());
                        buffer.append("\"");
                        buffer.append(":");
                        buffer.append(bean.getCount());
                        if (i != allStatistics.size() - 1) buffer.append(",");
                    }
                    buffer.append("}");
                    data.postValue(buffer.toString());
                }, e -> {
                    Logger.e("数据库操作错误->" + e);
                });
        return data;
    }



    /**
     * cachedMonthData belongs to the caller and is filled here on a miss, keyed by date.getYear() + "-"
     * + date.getMonthOfYear(), which must match the stored yearAndmorth. cacheEnabled is not checked here. On
     * any exception this returns null instead of a LiveData, so callers must check for null.
     */
    public LiveData<Vector<CalendarEntity>> getCalendarEventsForDate(LocalDate date, Map<String, Vector<CalendarEntity>> cachedMonthData) {
        MutableLiveData<Vector<CalendarEntity>> data = new MutableLiveData<>();
        try {
            // getMonthOfYear returns an int, so the month part has no leading zero; March gives
            // "3", not "03", and stored yearAndmorth values must use the same form to match.
            if (cachedMonthData.get(date.getYear() + "-" + date.getMonthOfYear()) != null) {
                Logger.e("date = " + date.toString());
                data.postValue(cachedMonthData.get(date.getYear() + "-" + date.getMonthOfYear()));
            } else {
                Vector<CalendarEntity> list = new Vector<>();
                // On a miss, the month is queried for the current user id and stored in the
                // caller's map, so the next call for any day of that month is served from the map.
                list.addAll(LitePal.where("uid = ? and yearAndmorth = ? ", UserInfoModel.getInstance().getUserId(), date.getYear() + "-" + date.getMonthOfYear()).find(CalendarEntity.class));
                cachedMonthData.put(date.getYear() + "-" + date.getMonthOfYear(), list);
                data.postValue(list);
            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("DatabaseMoel 这里出现错了");
            return null;
        }

    }

    /**
     * Always queries and overwrites the map entry, ignoring any cached value and cacheEnabled, and
     * returns nothing. This refreshes a month whose rows changed.
     */
    public void loadCalendarEventsForDate(LocalDate date, Map<String, Vector<CalendarEntity>> cachedMonthData) {
        Vector<CalendarEntity> list = new Vector<>();
        list.addAll(LitePal.where("uid = ? and yearAndmorth = ?", UserInfoModel.getInstance().getUserId(), date.getYear() + "-" + date.getMonthOfYear()).find(CalendarEntity.class));
        cachedMonthData.put(date.getYear() + "-" + date.getMonthOfYear(), list);
    }

    /**
     * monthYear must already be in the year-month form stored in yearAndmorth. The map is used
     * only when it holds a non-null entry and cacheEnabled is true. Otherwise the month is read
     * from the database and the map entry is replaced, even while caching is off.
     */
    public LiveData<Vector<CalendarEntity>> getCalendarEventsByMonth(String monthYear, Map<String, Vector<CalendarEntity>> cachedMonthData) {
        MutableLiveData<Vector<CalendarEntity>> data = new MutableLiveData<>();
        if (cachedMonthData.get(monthYear) != null && cacheEnabled) {
            data.postValue(cachedMonthData.get(monthYear));
        } else {
            Vector<CalendarEntity> list = new Vector<>();
            list.addAll(LitePal.where("uid = ? and yearAndmorth = ? ", UserInfoModel.getInstance().getUserId(), monthYear).find(CalendarEntity.class));
            cachedMonthData.put(monthYear, list);
            data.postValue(list);
        }

        return data;
    }

    /**
     * Looks only at the user's rows with mZanTing "1". Rows skipped by the two continue checks
     * never count. The first counted row seeds min, and because the comparison is >=, a later row
     * with an equal score replaces an earlier one. The score adds the getYear() difference times 365 to
     * the getDayOfYear() values. If no row is counted, null is posted.
     */
    public LiveData<CalendarEntity> getNearestCalendarEntry(LocalDate dateAfter) {
        MutableLiveData<CalendarEntity> data = new MutableLiveData<>();
        List<CalendarEntity> historyList = LitePal.where("uid = ? and mZanTing = ?", UserInfoModel.getInstance().getUserId(), "1").find(CalendarEntity.class);
        if (historyList.size() > 0) {

            // Worked score: with dateAfter on day 100 and two counted entries in the same year on
            // days 120 and 150, the scores are -20 and -50. The first seeds min at -20, and -50 is
            // not >= -20, so the day-120 entry wins. An entry on day 10 of the next year scores
            // 100 - 365 - 10 = -275, so later entries score lower and the highest score belongs to
            // the closest entry.
            int min = 0;
            // tag stays -1 until the first counted row, which both seeds min and passes its own
            // comparison.
            int tag = -1;
            for (int i = 0; i < historyList.size(); i++) {
                // only entries dated on or after dateAfter are considered
                if (dateAfter.getYear() == historyList.get(i).getDate().getYear() && dateAfter.getDayOfYear()> historyList.get(i).getDate().getDayOfYear()) {
                    continue;
                } else {
                    if (dateAfter.getYear() > historyList.get(i).getDate().getYear()) continue;
                    if (tag == -1) {
                        min = dateAfter.getDayOfYear()+ (dateAfter.getYear() - historyList.get(i).getDate().getYear()) * 365 - historyList.get(i).getDate().getDayOfYear();
                    }
                    int temp = dateAfter.getDayOfYear()+ (dateAfter.getYear() - historyList.get(i).getDate().getYear()) * 365 - historyList.get(i).getDate().getDayOfYear();
                    if (temp >= min) {
                        min = temp;
                        tag = i;
                    }
                }
            }
            if (tag == -1) data.postValue(null);
            else data.postValue(historyList.get(tag));

        } else data.postValue(null);
        return data;
    }

    /**
     * When caching is on and the map holds months, the candidates are the mKaishi entries of every
     * cached month, in the order the map's keys iterate, and Utils.findIndexOnOrBefore picks one
     * for the date. A result of -1 falls back to a database query of the user's mKaishi "1" rows
     * with the same lookup. That fallback is also the path when the map is empty or caching is
     * off. Any exception returns null instead of a LiveData.
     */
    public LiveData<CalendarEntity> getCalendarEntryForDate(LocalDate date, Map<String, Vector<CalendarEntity>> cachedMonthData) {
        MutableLiveData<CalendarEntity> data = new MutableLiveData<>();
        try {
            if (cachedMonthData.size() > 0 && cacheEnabled) {
                Iterator<String> it = cachedMonthData.keySet().iterator();
                Vector<CalendarEntity> doms = new Vector<>();
                while (it.hasNext()) {
                    for (CalendarEntity entity : cachedMonthData.get(it.next())) {
                        if (entity.ismKaishi()) {
                            doms.add(entity);
                        }
                    }
                }
                int index = Utils.findIndexOnOrBefore(doms, date);
                if (index == -1) {
                    List<CalendarEntity> categories = LitePal.where("uid = ? and mKaishi = ?", UserInfoModel.getInstance().getUserId(), "1").find(CalendarEntity.class);
                    int tag = Utils.findIndexOnOrBefore(categories, date);
                    if (tag == -1) data.postValue(null);
                    else {
                        try {
                            data.postValue(categories.get(tag));
                        } catch (Exception e) {
                            data.postValue(null);
                        }
                    }

                } else {
                    data.postValue(doms.get(index));
                }

            } else {
                List<CalendarEntity> categories = LitePal.where("uid = ? and mKaishi = ?", UserInfoModel.getInstance().getUserId(), "1").find(CalendarEntity.class);
                int tag = Utils.findIndexOnOrBefore(categories, date);
                if (tag == -1) data.postValue(null);
                else {
                    try {
                        data.postValue(categories.get(tag));
                    } catch (Exception e) {
                        data.postValue(null);
                    }
                }

            }
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("DatabaseMoel 查看单个开始时间出错");
            return null;
        }

    }




    /**
     * Uses Utils.findIndexBefore instead of findIndexOnOrBefore, and always queries the database
     * without consulting any month cache. A result of -1 posts null.
     */
    public LiveData<CalendarEntity> getCalendarEntryByDate(LocalDate date) {
        MutableLiveData<CalendarEntity> data = new MutableLiveData<>();
        List<CalendarEntity> categories = LitePal.where("uid = ? and mKaishi = ?", UserInfoModel.getInstance().getUserId(), "1").find(CalendarEntity.class);
        int tag = Utils.findIndexBefore(categories, date);
        if (tag == -1) {
            data.postValue(null);
        } else {
            try {
                data.postValue(categories.get(tag));
            } catch (Exception e) {
                data.postValue(null);
            }
        }

        return data;
    }


    /**
     * Returns the first of the user's rows with mKaishi "1" in LitePal's default order, or null if
     * there is none.
     */
    public LiveData<CalendarEntity> getCurrentCalendarEntry() {
        MutableLiveData<CalendarEntity> data = new MutableLiveData<>();
        CalendarEntity entity = LitePal.where("uid = ? and mKaishi = ?", UserInfoModel.getInstance().getUserId(), "1").findFirst(CalendarEntity.class);
        data.postValue(entity);
        return data;
    }

    /**
     * The text starts with {"Rows":[ on the calling thread; the query, the row building and
     * postValue run on an io thread, so the value arrives later. A placeholder row for today is
     * added when Utils.containsEntityOnDate reports none, so the output includes a row for today.
     */
    public LiveData<String> getCalendarJson() {
        MutableLiveData<String> data = new MutableLiveData<>();
        StringBuffer buffer = new StringBuffer();

        buffer.append("{");
        buffer.append("\"");
        buffer.append("Rows");
        buffer.append("\"");
        buffer.append(":");
        buffer.append("[");
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    List<CalendarEntity> allDailyCalendarData = LitePal.where("uid = ?", UserInfoModel.getInstance().getUserId()).find(CalendarEntity.class);
                    if (!Utils.containsEntityOnDate(new CalendarEntity((new LocalDate())), allDailyCalendarData))
                        allDailyCalendarData.add(new CalendarEntity((new LocalDate())));
                    for (int i = 0; i < allDailyCalendarData.size(); i++) {
                        CalendarEntity entity = allDailyCalendarData.get(i);
                        // A row is skipped only if Utils.hasEntityData accepts it, its date is not
                        // today and its isUpdate is "1". Today's row is always written, and rows
                        // without data are written whatever their isUpdate.
                        if (Utils.hasEntityData(entity) && !entity.getDate().equals(new LocalDate())) {
                            if (entity.getIsUpdate().equals("1")) continue;
                        }

                        buffer.append("{");
                        buffer.append(buildJsonPair(entity.getDate().toString(), "date"));
                        buffer.append(buildJsonPair(entity.getYearAndmorth(), "yearAndmorth"));
                        buffer.append(buildJsonPair(entity.ismZanTing() ? "1" : "0", "mZanTing"));
                        buffer.append(buildJsonPair(entity.ismKaishi() ? "1" : "0", "mKaishi"));
                        buffer.append(buildJsonPair(entity.getAiai(), "aiai"));
                        buffer.append(buildJsonPair(entity.getWeight(), "weight"));
                        float tiwenNum = 0;
                        // tiwen is expected in a form like "36.5°C(normal)". When it contains "(",
                        // the text before "°C" becomes the number 36.5; otherwise temperature is
                        // written as 0.0.
                        if(entity.getTiwen().contains("(")){
                            String tiwenNumStr =  entity.getTiwen().substring(0,entity.getTiwen().indexOf("°C"));
                            tiwenNum = Float.valueOf(tiwenNumStr);
                        }

                        buffer.append("\"");
                        buffer.append("temperature");
                        buffer.append("\"");
                        buffer.append(":");
                        buffer.append(tiwenNum);
                        buffer.append(",");
                        // The status is the text between the parentheses, "normal" in that
                        // example, or an empty string when there is no ")".
                        buffer.append(buildJsonPair((entity.getTiwen().contains(")")?entity.getTiwen().substring(entity.getTiwen().indexOf("(")+1,entity.getTiwen().indexOf(")")):""), "temperatureStatus"));
                        buffer.append(buildJsonPair(entity.getTiwen(), "tiwen"));
                        buffer.append(buildJsonPair(entity.getXinqing(), "xinqing"));
                        buffer.append(buildJsonPair(entity.getHaoxiguan(), "haoxiguan"));
                        buffer.append(buildJsonPair(entity.getCusmtomeString(), "cusmtomeString"));
                        buffer.append(buildJsonPair(entity.getSelectString(), "selectString"));
                        buffer.append("\"");
                        buffer.append("dvPain");
                        buffer.append("\"");
                        buffer.append(":");
                        // dvPain and dvFlow are appended in their string form without quotes,
                        // unlike the buildJsonPair fields.
                        buffer.append(entity.getDvPain());
                        buffer.append(",");
                        buffer.append("\"");
                        buffer.append("dvFlow");
                        buffer.append("\"");
                        buffer.append(":");
                        buffer.append(entity.getDvFlow());
                        buffer.append(",");

                        buffer.append("\"");
                        buffer.append("isToday");
                        buffer.append("\"");
                        buffer.append(":");
                        // isToday compares the date string with today's and yields a bare true or
                        // false. It is the last field, so it has no trailing comma, unlike every
                        // buildJsonPair field.
                        buffer.append(entity.getDate().toString().equals(new LocalDate().toString()));
                        buffer.append("}");
                        // Separators are added between rows by index, so when the last rows are
                        // skipped a comma is left after the final written row. The check after the
                        // loop removes it before the array is closed.
                        if (i != allDailyCalendarData.size() - 1) buffer.append(",");
                    }
                    if (buffer.charAt(buffer.length() - 1) == ',') buffer.setLength(buffer.length() - 1);
                    buffer.append("]");
                    buffer.append("}");
                    data.postValue(buffer.toString());
                }, e -> {
                    Logger.e("数据库操作错误->" + e);
                });
        return data;
    }

    /**
     * Produces a quoted name, a colon, the value in quotes and a trailing comma; for example,
     * buildJsonPair("60", "weight") gives "weight":"60", with the comma. The value goes in as it
     * is, and a null value becomes the text null inside quotes.
     */
    private String buildJsonPair(String value, String variableName) {
        return "\"" + variableName + "\":" + "\"" + value + "\"" + ",";
    }

    /**
     * The date string and user id form the match condition, so each user keeps one row per day.
     * Saving again for the same day updates that row instead of inserting a new one.
     */
    public void saveCalendarEntry(CalendarEntity entity) {
        boolean isSave = entity.saveOrUpdate("date = ? and uid = ?", entity.getDate().toString(), UserInfoModel.getInstance().getUserId()) ;
        Logger.e("isSave = "+isSave);
    }

    /**
     * Read by getCalendarEventsByMonth and getCalendarEntryForDate. While it is false, both read
     * from the database, though getCalendarEventsByMonth still writes what it read into the
     * caller's map.
     */
    private boolean cacheEnabled = true;

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Sets isUpdate to "1" on every row of the current user. After that, getCalendarJson leaves
     * out those rows that have data and are not dated today.
     */
    public void markCalendarUpdated() {
        ContentValues values = new ContentValues();
        values.put("isUpdate", "1");
        LitePal.updateAll(CalendarEntity.class, values,"uid = ? ", UserInfoModel.getInstance().getUserId());
    }

    /**
     * Deletes all of the current user's calendar rows off the calling thread and reports to the
     * callback. Month caches held by callers are not touched, so they must be cleared or reloaded
     * separately.
     */
    public void deleteCalendarEntriesAsync(UpdateOrDeleteCallback callback) {
        LitePal.deleteAllAsync(CalendarEntity.class, "uid = ? ", UserInfoModel.getInstance().getUserId()).listen(callback);
    }

    /**
     * Same async pattern as getUtilItems: postValue is called from the LitePal callback, so the
     * value arrives after this returns.
     */
    public LiveData<List<WeatherCarshEntity>> getWeatherCarshList() {
        MutableLiveData<List<WeatherCarshEntity>> data = new MutableLiveData<>();
        LitePal.findAllAsync(WeatherCarshEntity.class).listen(new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                data.postValue((List<WeatherCarshEntity>) list);
            }
        });
        return data;
    }

    /**
     * The array is passed as LitePal's conditions, so its first element is the where clause and
     * the remaining elements are its arguments.
     */
    public void deleteWeatherCarshByNames(String[] selectList, UpdateOrDeleteCallback listener) {
        LitePal.deleteAllAsync(WeatherCarshEntity.class, selectList).listen(listener);
    }

    /**
     * Clears the whole table asynchronously; the listener gets the result from LitePal.
     */
    public void deleteAllWeatherCarshAsync(UpdateOrDeleteCallback listener) {
        LitePal.deleteAllAsync(WeatherCarshEntity.class).listen(listener);
    }

}
