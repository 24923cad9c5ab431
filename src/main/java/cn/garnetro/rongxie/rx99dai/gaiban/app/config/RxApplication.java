/*
 * Sets up app-wide services when the process starts and holds shared state that screens read and
 * write: network clients, city lists, the login identity, location names, weather and the last
 * search text. onCreate stores the singleton, then initServices builds two RXNetService clients,
 * loads city data, initialises SpUtils, starts AppInitService and registers activity lifecycle
 * callbacks, and last of all restoreSession sets the logged-in state from stored user properties.
 * The lifecycle callbacks track the top activity and a set of resumed activities. When the last
 * one stops, an exit report and a statistics upload run, and the next resume sends a start report.
 * User and other key-value settings go through AppConfig, with user fields under "user." keys.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.app.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.garnetro.rongxie.rx99dai.entity.notextbase.CarPinpaiEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.CityIdEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.QqWeather;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.cache.DataCleanManager;
import cn.garnetro.rongxie.rx99dai.gaiban.app.service.AppInitService;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.AccountModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilItemEntity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.CityModel;
import cn.garnetro.rongxie.rx99dai.mvvm.model.DatabaseModel;
import cn.garnetro.rongxie.rx99dai.net.NetWorkApi;
import cn.garnetro.rongxie.rx99dai.net.RXNetService;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.cityrelated.CityChoiceUtils;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.SpUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.bumptech.glide.Glide;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.connect.common.AssistActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.litepal.LitePalApplication;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Extends LitePalApplication, so LitePal's own setup still runs through the super calls in
 * onCreate and attachBaseContext.
 */
public class RxApplication extends LitePalApplication {
    /**
     * Assigned in onCreate; until then getInstance returns null.
     */
    public static RxApplication instance;
    private Context appContext;
    private Resources resources;
    private RXNetService netService;
    private RXNetService otherNetService;
    private List<CityModel> cityModels;
    private List<CityIdEntity> cityIds;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it counts activities that
     * are started and not yet stopped; for example, A started, B started, A stopped leaves 1.
     */
    private int startedActivityCount = 0;
    private boolean dataLoaded = false;
    /**
     * Starts as an empty list, so getCarBrands is non-null unless setCarBrands is given null.
     */
    private List<CarPinpaiEntity.DataBean> carBrands = new ArrayList<>();
    /**
     * Set together with loggedIn by restoreSession and setLoginUser, and reset to 0 by
     * clearUserInfo and logout.
     */
    private int uid;
    private boolean loggedIn;
    private String streetName;
    private String districtName;
    private String cityName;
    /**
     * Set on both create and resume and never cleared on stop, so it can still point at an
     * activity that is no longer visible.
     */
    private Activity topActivity;
    private UtilItemEntity utilItem;
    /**
     * 关键词
     */
    private String lastKeyword = "";
    /**
     * 搜索内容
     */
    private String lastSearch = "";
    private WeatherEntity.WeatherBean weatherBean;
    private QqWeather qqWeather;
    /**
     * Filled on first use by getCityIdList rather than at startup.
     */
    private ArrayList<CityIdEntity> cityIdList = new ArrayList<>();
    private boolean appInitialized = false;
    private boolean sessionChecked = false;

    public UtilItemEntity getUtilItem() {
        return utilItem;
    }

    public void setUtilItem(UtilItemEntity utilItem) {
        this.utilItem = utilItem;
    }

    public static synchronized RxApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initServices, which reads the context back through getInstance().
        instance = this;
        initServices();
        restoreSession();
    }

    /**
     * 分包加载
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes classes in secondary dex files loadable
        // before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * 初始化
     */
    private void initServices() {
        // getInstance() is this object here, because onCreate has already assigned instance.
        appContext = RxApplication.getInstance().getApplicationContext();
        resources = appContext.getResources();
        // Two clients share one service interface but are built from different Retrofit instances,
        // app and tool, so the same calls can reach two backends.
        netService = NetWorkApi.getInstance().getAppRetrofit(this).create(RXNetService.class);
        otherNetService = NetWorkApi.getInstance().getToolRetrofit(this).create(RXNetService.class);
        cityModels = CityChoiceUtils.getInstance().getCityModels();
        cityIds = CityChoiceUtils.getInstance().getCityIds(appContext);
        SpUtils.init(appContext);
        AppInitService.start(this);
        // Registered last, after the context and network clients that the callbacks use already
        // exist.
        registerLifecycleCallbacks();
    }

    public boolean isAppInitialized() {
        return appInitialized;
    }

    public void setAppInitialized(boolean appInitialized) {
        this.appInitialized = appInitialized;
    }

    public boolean isSessionChecked() {
        return sessionChecked;
    }

    public void setSessionChecked(boolean sessionChecked) {
        this.sessionChecked = sessionChecked;
    }

    /**
     * 判断用户登录状态
     */
    public void restoreSession() {
        // Observable.just runs loadUserInfo at once on the calling thread, and the immediate
        // schedulers keep the subscriber synchronous too, so loggedIn and uid are settled before
        // onCreate returns.
        Observable.just(loadUserInfo())
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(info -> {
                    // A missing "user.uid" loads as 0, so with no saved user the else branch runs
                    // and clears any leftover user keys and in-memory flags.
                    if (info != null && info.getRecordId() > 0) {
                        loggedIn = true;
                        uid = info.getRecordId();
                    } else {
                        clearUserInfo();
                    }
                });
    }

    /**
     * 内存紧张时，会调用此方法
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN means the app's UI has just left the screen, so Glide's whole
        // memory cache is dropped; trimMemory below still runs for every level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();// 释放所有内存.
        }
        Glide.get(this).trimMemory(level);
    }

    /**
     * 系统内存不足时调用
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();// 清除内存缓存
    }

    /**
     * 已恢复且尚未停止的 Activity
     */
    private Set<Activity> activities = new ArraySet<>();
    /**
     * The activities field keeps a strong reference to the same set, so get() here always returns
     * that set while the object lives.
     */
    private WeakReference<Set<Activity>> activitiesRef = new WeakReference<>(activities);

    public Set<Activity> getActivities() {
        return activities;
    }

    public ArrayMap<String, Class<? extends Activity>> getActivityClasses() {
        return activityClasses;
    }

    /**
     * Public and exposed through a getter; nothing in this class adds entries.
     */
    public ArrayMap<String, Class<? extends Activity>> activityClasses = new ArrayMap<>();

    /**
     * 回到前台时是否需要重新上报
     */
    private boolean needsNetRefresh = false;

    /**
     * 注册 Activity 生命周期的监听
     */
    private void registerLifecycleCallbacks() {
        // Every callback runs on the main thread, so the counters and flags they touch are updated
        // in order.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A screen's first answers (the token-expired notice, a model's loading dialog) can
                // come before its onResume; they attach to topActivity, so it is set here as well.
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // ArraySet ignores a second add of the same activity, so resuming twice without a
                // stop still leaves one entry.
                activitiesRef.get().add(activity);
                topActivityName = activity.getComponentName().getClassName();
                topActivity = activity;
                Logger.e("mTopActivityName :" + topActivityName);
                // needsNetRefresh becomes true only when the last activity stops, so a cold start
                // sends no report here; the first resume back from the background sends one start
                // report and clears the flag.
                if (needsNetRefresh) {
                    needsNetRefresh = false;
                    RetrofitUtils.getInstance().reportAppStart(appContext);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // A paused but not yet stopped activity stays in the set, so the set empties only
                // once no screen is between resume and stop.
                startedActivityCount--;
                activitiesRef.get().remove(activity);
                if (activitiesRef.get().size() <= 0) {
                    // AssistActivity 不做处理
                    if (activity instanceof AssistActivity) {
                        return;
                    }
                    // observe needs a LifecycleOwner, so for an activity that is not one both the
                    // exit report and the statistics upload are skipped.
                    if (activity instanceof LifecycleOwner) {
                        RetrofitUtils.getInstance().reportExit(appContext);
                        needsNetRefresh = true;
                        // The observer is tied to the stopped activity's lifecycle; LiveData
                        // removes it when that activity is destroyed.
                        DatabaseModel.getInstance().getStatisticsJson().observe((LifecycleOwner) activity, json -> {
                            AccountModel.getInstance().uploadStatistics(json)
                                    .subscribe(new Subscriber<String>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(String s) {
                                            // Stored statistics are cleared only after the upload
                                            // emits a result; onError does nothing, so on a failed
                                            // upload the records stay for a later attempt.
                                            handleResult(s);
                                            DatabaseModel.getInstance().clearStatistics();
                                        }

                                        // An empty hook that onNext calls before clearing; it has
                                        // no effect as written.
                                        protected void handleResult(String s) {
                                        }
                                    });
                        });
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 获取上下文
     */

    public synchronized Context getAppContext() {
        return appContext;
    }

    /**
     * 改变字体大小还原时加上.
     */
    public synchronized Resources getResetResources() {
        // setToDefaults resets values such as fontScale to 1.0, so with a system font scale of 1.3
        // the returned Resources measure text at 1.0; the update is applied to the shared
        // resources object, so other users of it see the same change.
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    public synchronized RXNetService getNetService() {
        return netService;
    }

    public synchronized RXNetService getOtherNetService() {
        return otherNetService;
    }

    /**
     * 城市列表
     */
    public synchronized List<CityModel> getCityModels() {
        return cityModels;
    }

    /**
     * 城市id列表
     */
    public synchronized List<CityIdEntity> getCityIds() {
        return cityIds;
    }


    /**
     * 已启动的 Activity 数量.
     */
    public synchronized int getStartedActivityCount() {
        return startedActivityCount;
    }


    public String getChannel() {
        // Walle reads channel info written into the installed APK; when none is found the name
        // falls back to "no_channel".
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(RxApplication.this);
        return channelInfo != null ? channelInfo.getChannel() : "no_channel";  //获取渠道名称
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }


    public List<CarPinpaiEntity.DataBean> getCarBrands() {
        return carBrands;
    }

    public void setCarBrands(List<CarPinpaiEntity.DataBean> carBrands) {
        this.carBrands = carBrands;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    private String topActivityName;

    /**
     * 获取前端activity名
     */
    public String getTopActivityName() {
        return topActivityName;
    }

    /**
     * Loads the full property set on every call just to test one key.
     */
    public boolean hasConfig(String key) {
        Properties prop = getConfigProperties();
        return prop.containsKey(key);
    }

    public void setConfigProperties(Properties p) {
        AppConfig.getInstance(this).putProperties(p);
    }

    public Properties getConfigProperties() {
        return AppConfig.getInstance(this).loadProperties();
    }

    public void setConfig(String k, String v) {
        AppConfig.getInstance(this).setValue(k, v);
    }

    public String getConfig(String key) {
        return AppConfig.getInstance(this).getValue(key);
    }

    public void removeConfigKeys(String... keys) {
        AppConfig.getInstance(this).removeValues(keys);
    }

    /**
     * The first call creates a random UUID and stores it under "APP_UNIQUEID", and later calls
     * return the stored one; clearCache removes only keys beginning with "temp", so it keeps this
     * id.
     */
    public String getUniqueId() {
        String id = getConfig("APP_UNIQUEID");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            setConfig("APP_UNIQUEID", id);
        }
        return id;
    }

    public ArrayList<CityIdEntity> getCityIdList() {
        // Reads "city.json" only while the list is empty; if the file gives no entries, every call
        // reads it again.
        if (cityIdList.size() <= 0) {
            ArrayList<CityIdEntity> entities = FileUtils.readCityIds(RxApplication.getInstance().getAppContext(), "city.json");
            RxApplication.getInstance().addCityIds(entities);
        }
        return cityIdList;
    }

    public void addCityIds(ArrayList<CityIdEntity> asList) {
        // Appends without removing duplicates, so calling this on a filled list repeats entries.
        cityIdList.addAll(asList);
    }

    @SuppressLint("MissingPermission")
    public String requestDeviceId() {
        // The permission request uses the current top activity, so this relies on some activity
        // having been created.
        RxPermissions rxPermissions = new RxPermissions(getTopActivity());
        rxPermissions.request("android.permission.READ_PHONE_STATE")
                .subscribe(isGranted -> {
                    if (isGranted) {
                        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(TELEPHONY_SERVICE);
                        // deviceId is set to the phone's device id on grant and to an empty string
                        // on denial.
                        deviceId = tm.getDeviceId();
                    } else {
                        deviceId = "";
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error deviceId keeps its previous value and the user sees a toast.
                        LogUtils.error("获取手机状态权限失败.");
                        ToastUtils.show("获取手机状态权限失败.");
                    }
                });
        // Returns whatever deviceId holds at the moment the method returns.
        return deviceId;
    }

    private String deviceId;

    /**
     * The city list text read from the app's assets.
     */
    private String cityJsonStr;

    public void setCityJsonStr(String cityJsonStr) {
        this.cityJsonStr = cityJsonStr;
    }

    /**
     * Unlike saveUserInfo, this also sets uid and loggedIn in memory, then stores the same "user."
     * keys.
     */
    public void setLoginUser(final UserInfo userInfo) {
        this.uid = userInfo.getRecordId();
        loggedIn = true;
        // Properties is a Hashtable, so setProperty with a null value throws NullPointerException;
        // every getter used here must return non-null.
        Properties props = new Properties() {
            {
                setProperty("user.uid", String.valueOf(userInfo.getRecordId()));//id
                setProperty("user.userId", userInfo.getUserId());
                setProperty("user.name", userInfo.getName());
                setProperty("user.sex", userInfo.getSex());
                setProperty("user.moble", userInfo.getMobile());
                setProperty("user.token_user", userInfo.getToken());
                setProperty("user.dkuser", userInfo.getDkUser());
                setProperty("user.allMoble", userInfo.getAllMobile());
                setProperty("user.isvip", userInfo.getVipStatus());
                setProperty("user.wx", userInfo.getWx());
                setProperty("user.expiretime", userInfo.getExpireTime());
                setProperty("user.photo", userInfo.getPhoto());
                setProperty("user.mqtoken", userInfo.getMqToken());
                setProperty("user.mquid", userInfo.getCardNo());
                setProperty("user.typeName", userInfo.getTypeName());
                setProperty("user.wxId", userInfo.getWxId());

                setProperty("user.mquid", userInfo.getCardNo());
            }
        };
        // Hands the whole set to AppConfig in one call instead of one setValue per key.
        setConfigProperties(props);
    }

    public void saveUserInfo(final UserInfo userInfo) {
        // Each key holds the field of the same name, the one UserInfoModel's getters read back
        // (user.mquid holds the MQ user id, kept in cardNo). loadUserInfo reads the same pairs.
        Properties props = new Properties() {
            {
                setProperty("user.uid", String.valueOf(userInfo.getRecordId()));//id
                setProperty("user.userId", userInfo.getUserId());
                setProperty("user.name", userInfo.getName());
                setProperty("user.sex", userInfo.getSex());
                setProperty("user.moble", userInfo.getMobile());
                setProperty("user.token_user", userInfo.getToken());
                setProperty("user.dkuser", userInfo.getDkUser());
                setProperty("user.allMoble", userInfo.getAllMobile());
                setProperty("user.isvip", userInfo.getVipStatus());
                setProperty("user.wx", userInfo.getWx());
                setProperty("user.expiretime", userInfo.getExpireTime());
                setProperty("user.mqtoken", userInfo.getMqToken());
                setProperty("user.mquid", userInfo.getCardNo());
                setProperty("user.typeName", userInfo.getTypeName());
                setProperty("user.photo", userInfo.getPhoto());
                setProperty("user.wxId", userInfo.getWxId());
            }
        };
        // Stores the fields only; uid and loggedIn stay as they were, so in-memory login state is
        // not changed here.
        setConfigProperties(props);
    }

    public UserInfo loadUserInfo() {
        UserInfo loginUser = new UserInfo();
        // Missing "user.uid" becomes "0"; a stored "42" gives recordId 42, which restoreSession
        // treats as logged in, while a non-numeric value would make parseInt throw
        // NumberFormatException.
        String uidValue = getConfig("user.uid") != null ? getConfig("user.uid") : "0";
        loginUser.setRecordId(Integer.parseInt(uidValue));
        loginUser.setUserId(getConfig("user.userId"));
        loginUser.setName(getConfig("user.name"));
        loginUser.setSex(getConfig("user.sex"));
        loginUser.setMobile(getConfig("user.moble"));
        loginUser.setToken(getConfig("user.token_user"));
        loginUser.setDkUser(getConfig("user.dkuser"));
        loginUser.setAllMobile(getConfig("user.allMoble"));
        loginUser.setVipStatus(getConfig("user.isvip"));
        loginUser.setWx(getConfig("user.wx"));
        loginUser.setExpireTime(getConfig("user.expiretime"));
        loginUser.setPhoto(getConfig("user.photo"));
        loginUser.setMqToken(getConfig("user.mqtoken"));
        loginUser.setCardNo(getConfig("user.mquid"));
        loginUser.setTypeName(getConfig("user.typeName"));
        loginUser.setWxId(getConfig("user.wxId"));
        return loginUser;
    }

    public void clearUserInfo() {
        uid = 0;
        loggedIn = false;
        // Removes every key that saveUserInfo writes, plus "user.iswanzheng"; "APP_UNIQUEID" and
        // "cookie" are kept.
        removeConfigKeys("user.uid", "user.userId", "user.name", "user.sex", "user.moble",
                "user.token_user", "user.dkuser", "user.iswanzheng", "user.allMoble", "user.isvip",
                "user.expiretime", "user.wx", "user.wxId", "user.photo", "user.mqtoken", "user.typeName", "user.mquid");
    }

    public int getUid() {
        return uid;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void logout() {
        // clearUserInfo has already reset uid and loggedIn; the added step here is removing the
        // stored "cookie" key.
        clearUserInfo();
        clearCookie();
        loggedIn = false;
        uid = 0;
    }

    public void clearCookie() {
        removeConfigKeys("cookie");
    }

    public void clearCache() {
        // Files are cleared first, then any config key that begins with "temp" is removed; for
        // example "tempDraft" goes while "user.uid" stays.
        DataCleanManager.cleanInternalCache();
        FileUtils.clearCacheFiles();
        Properties properties = getConfigProperties();
        Set<Object> objects = properties.keySet();
        for (Object object : objects) {
            String keyString = object.toString();
            if (keyString.startsWith("temp")) {
                removeConfigKeys(keyString);
            }
        }
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Location names live only in memory and are lost when the process ends.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getLastKeyword() {
        return lastKeyword;
    }

    /**
     * lastKeyword and lastSearch start as empty strings, so callers get "" rather than null until
     * something is set.
     */
    public void setLastKeyword(String lastKeyword) {
        this.lastKeyword = lastKeyword;
    }

    public String getLastSearch() {
        return lastSearch;
    }

    public void setLastSearch(String lastSearch) {
        this.lastSearch = lastSearch;
    }

    public WeatherEntity.WeatherBean getWeatherBean() {
        return weatherBean;
    }

    /**
     * The weather beans are only held here for screens to share; nothing in this class loads or
     * refreshes them.
     */
    public void setWeatherBean(WeatherEntity.WeatherBean weatherBean) {
        this.weatherBean = weatherBean;
    }


    public QqWeather getQqWeather() {
        return qqWeather;
    }

    public void setQqWeather(QqWeather qqWeather) {
        this.qqWeather = qqWeather;
    }

}
