/*
 * Shows the launch screen. It syncs pending account data, asks the server for the full-screen
 * advert, and requests location, phone-state and storage permissions. It then either runs a
 * skippable countdown over an advert picture or moves straight on. The advert comes from the
 * server if it has already arrived and the network is up; otherwise it comes from the database
 * copy stored under "advert_fullscreen_data". Every path ends in navigateToNext, which opens the
 * gesture unlock screen or the main screen. LiveData observers and the countdown write the fields
 * advert, banner, countdownSeconds and countdownSubscription, and the next step is chosen by
 * reading them.
 */
package cn.garnetro.rongxie.rx99dai.activity;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.advert.AdvertEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.GesturePassword;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.banner.BannerEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.viewmodel.AccountViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GestureLoginActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DatabaseViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.GestureViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.LoanUtilsViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.NetWorkStateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends RxAppCompatActivity {

    private AppCompatTextView skipText;
    private AppCompatImageView splashImage;
    private DatabaseViewModel databaseViewModel;
    private LoanUtilsViewModel loanUtilsViewModel;
    private GestureViewModel gestureViewModel;
    private UserInfoViewModel userInfoViewModel;

    /**
     * 全屏广告
     */
    private AdvertEntity advert;
    /**
     * 全屏随机广告图
     */
    private BannerEntity banner;
    /**
     * 倒计时
     */
    private int countdownSeconds = 5;

    /**
     * Kept so that the skip button, a tap on the advert and navigateToNext can stop the countdown
     * early; if it kept running, its onCompleted would call navigateToNext a second time.
     */
    private Subscription countdownSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // If the launcher starts the app again while its task already exists, a new SplashActivity
        // can open on top of that task. Finishing at once keeps the user on the screen they left.
        // Only an intent that is both ACTION_MAIN and CATEGORY_LAUNCHER is dropped, so other ways
        // of opening this screen still run.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_splash);

        splashImage = (AppCompatImageView) findViewById(R.id.iv_splash);

        skipText = (AppCompatTextView) findViewById(R.id.tv_miaoshu);

        databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);
        loanUtilsViewModel = ViewModelProviders.of(this).get(LoanUtilsViewModel.class);
        gestureViewModel = ViewModelProviders.of(this).get(GestureViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);

        startSplashFlow();
    }

    /**
     * 开启APP初始化流程
     */
    private void startSplashFlow() {
        loadAndRequestPermissions();
    }

    /**
     * 加载广告数据和请求权限
     */
    private void loadAndRequestPermissions() {
        // just(null) emits one item, so both doOnNext steps run once on the main thread, where
        // LiveData observers must be registered. Both steps only register observers, so advert may
        // still be null when the permission result arrives.
        Observable.just(null)
                .compose(this.bindToLifecycle())//绑定界面生命周期
                .doOnNext(o -> syncAccountData())
                .doOnNext(o -> fetchServerAdvert())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The grant result is not read; decideAdvertDisplay runs once the request
                    // answers, whatever the user chose.
                    RxPermissions rxPermissions = new RxPermissions(SplashActivity.this);
                    //配置权限
                    rxPermissions
                            .request(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(granted -> decideAdvertDisplay());
                }, e -> {
                    // An error anywhere in the chain above skips both the permission request and
                    // the advert, and moves straight on.
                    navigateToNext();
                });
    }

    private void loadCityData() {
        Observable.just(null)
                .compose(this.bindToLifecycle())//绑定界面生命周期
                .map(o -> FileUtils.loadCityData(getApplicationContext(), "city.json"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .subscribe(RxApplication.getInstance()::setCityJsonStr, (Throwable e) -> {
                });
    }

    /**
     * 请求广告并决定是否显示
     */
    private void decideAdvertDisplay() {
        RetrofitUtils.getInstance().reportAppStart(getApplicationContext());
        // advert is non-null here only if the observer in fetchServerAdvert has already delivered.
        // An offline start and a slow reply both fall back to the database copy.
        if (NetWorkStateUtils.isNetworkAvailable()) {
            if (advert != null) {
                Logger.e("有网络数据请求完了");
                List<BannerEntity> fullscreenlist = advert.getFull_screen();
                if (fullscreenlist != null && !fullscreenlist.isEmpty()) {
                    Logger.e("fullscreenlist有数据");
                    //随机取一张全屏广告
                    int i = new Random().nextInt(fullscreenlist.size());
                    banner = fullscreenlist.get(i);
                    if (banner != null) {
                        //获取配置信息
                        String pictureAddress = banner.getPictureAddress();
                        String exposureTime = banner.getExposureTime();
                        try {
                            // exposureTime gives the display length in seconds. "3" gives a
                            // three-second countdown. For null, "" or "abc", parseInt throws and
                            // the default of 5 is used.
                            countdownSeconds = Integer.parseInt(exposureTime);
                        } catch (Exception e) {
                            countdownSeconds = 5;
                        }

                        // A banner without a picture address has nothing to show, so it is handled
                        // like having no advert.
                        if (pictureAddress != null && !pictureAddress.isEmpty()) {
                            //有广告图片，开始倒计时展示
                            startCountdown();
                        } else {
                            //没有广告数据，进行解锁流程
                            navigateToNext();
                        }
                    } else {
                        //没有广告数据，进行解锁流程
                        navigateToNext();
                    }
                } else {
                    //没有广告数据，进行解锁流程
                    navigateToNext();
                }
            } else {
                Logger.e("有网络数据还没请求完，走缓存逻辑");
                //极特殊情况：有网但没拿到数据。走缓存逻辑
                showCachedAdvert();
            }
        } else {
            Logger.e("无网络，走缓存逻辑");
            showCachedAdvert();
        }
    }

    /**
     * 同步待同步的账户数据
     */
    private void syncAccountData() {
        AccountViewModel accountViewModel = ViewModelProviders.of(SplashActivity.this).get(AccountViewModel.class);
        // The observer fires each time the pending data changes. The pending data is cleared only
        // once the sync has completed.
        databaseViewModel.getPendingSyncData().observe(this, syncServerFinanceBean -> {
            accountViewModel
                    .syncData(syncServerFinanceBean)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            // Only a completed sync clears the pending data; onError leaves it in
                            // place.
                            databaseViewModel.clearPendingSyncData();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // Each emitted item is cast to String, so syncData must emit strings
                            // here, or this throws ClassCastException.
                            handleSyncResult((String) o);
                        }

                        private void handleSyncResult(String data) {
                        }

                    });
        });
    }


    /**
     * 读取缓存的广告
     * 先判断是否有缓存
     */
    private void showCachedAdvert() {
        // This key must match the one fetchServerAdvert caches under and loadCachedAdvert reads,
        // or the cache is never found.
        if (databaseViewModel.hasCache("advert_fullscreen_data")) {
            //有缓存,读取就是
            loadCachedAdvert();
        } else {
            //无缓存
            navigateToNext();
        }
    }


    private void startCountdown() {
        // interval emits 0, 1, 2… once a second off the main thread, and take stops after
        // countdownSeconds ticks; observeOn brings each tick back to the UI thread. With 5, the
        // label reads "5 跳过" at the start and after the first tick, then 4, 3, 2 and 1.
        // onCompleted follows the fifth tick, about five seconds in.
        countdownSubscription = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(countdownSeconds)
                .compose(this.bindToLifecycle())//绑定界面生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        skipText.setVisibility(View.VISIBLE);
                        skipText.setOnClickListener(v -> {
                            // Unsubscribing first stops the timer, so its onCompleted cannot
                            // navigate again after the skip.
                            if (countdownSubscription != null) {
                                countdownSubscription.unsubscribe();
                            }
                            //进行解锁流程
                            navigateToNext();
                        });
                        RxTextView.text(skipText).call(countdownSeconds + " 跳过");

                        if (banner != null) {
                            String pictureAddress = banner.getPictureAddress();
                            if (pictureAddress != null) {
                                // The picture is loaded at the image view's current size, and its
                                // source data is kept in Glide's disk cache.
                                Glide
                                        .with(SplashActivity.this)
                                        .load(pictureAddress)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .override(splashImage.getWidth(), splashImage.getHeight())
                                        .into(splashImage);
                            }
                        }

                        splashImage.setOnClickListener(v -> {
                            // Starting both intents together puts MainActivity beneath the advert
                            // page, so leaving that page lands on the main screen. This screen is
                            // then finished and its countdown stopped, so it does not navigate
                            // again.
                            Intent[] intents = new Intent[2];
                            intents[0] = new Intent(SplashActivity.this, MainActivity.class);
                            intents[1] = new IntentUtils.Builder(SplashActivity.this)
                                    .setClass(GongjuLinkWebViewActivity.class)
                                    .putExtra("gongju.TITLE", "广告标题")
                                    .putExtra("gongju.URL", banner.getChainedAddress())
                                    .putExtra("gongju.NEED_CITY", "0")
                                    .build()
                                    .getIntent();

                            startActivities(intents);
                            Logger.e("startActivities ");
                            if (countdownSubscription != null) {
                                countdownSubscription.unsubscribe();
                            }
                            finish();
                        });
                    }

                    @Override
                    public void onCompleted() {
                        Logger.e("onCompleted");
                        navigateToNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("onError --->" + e.getMessage());
                        // A timer error still moves on, so a failure does not leave the user on
                        // this screen.
                        navigateToNext();
                    }

                    @Override
                    public void onNext(Long value) {
                        Logger.e("倒计时调用。。。");
                        // value counts from 0, so with 5 seconds the ticks 0 to 4 show 5 down to
                        // 1.
                        RxTextView.text(skipText).call((countdownSeconds - value) + " 跳过");
                    }
                });
    }

    /**
     * 读取缓存的广告
     */
    private void loadCachedAdvert() {
        // On this path the first banner is always used, and countdownSeconds keeps its current
        // value, normally 5, because no exposureTime is parsed. The picture address is not checked
        // here.
        databaseViewModel.getCachedAdvert("advert_fullscreen_data").observe(this, advertEntity -> {
            Logger.e("读取缓存展示UI");
            advert = advertEntity;
            //解析数据，显示UI
            assert advertEntity != null;
            if (advertEntity.getFull_screen() != null && !advertEntity.getFull_screen().isEmpty()) {
                banner = advertEntity.getFull_screen().get(0);
                startCountdown();
            } else {
                navigateToNext();
            }
        });
    }

    /**
     * 拉取全屏广告并缓存
     */
    private void fetchServerAdvert() {
        // The reply is kept in advert for decideAdvertDisplay and stored in the database, so a
        // later start without network can show it from the cache.
        loanUtilsViewModel.getAdvertData("full_screen").observe(this, advertEntity -> {
            //先拿到数据返回。
            advert = advertEntity;
            //数据库储存一份，下次进入的时候能展示缓存效果
            databaseViewModel.cacheAdvert(advertEntity, "advert_fullscreen_data");

            Logger.e("getServerAdvertData -----> suc");
        });
    }

    /**
     * 进行解锁界面逻辑
     */
    private void navigateToNext() {
        //先做倒计时解除逻辑
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        //解锁流程逻辑
        GesturePassword gesturePassword = gestureViewModel.getGesturePassword(userInfoViewModel.getUserId(), userInfoViewModel.getWxId());
        // A gesture password that exists but is not switched on counts as none, and the main
        // screen opens directly.
        if (gesturePassword != null && gesturePassword.getIsOpen()) {
            //启动手势解锁界面
            new IntentUtils.Builder(SplashActivity.this)
                    .setClass(GestureLoginActivity.class)
                    .putExtra("gesture", gesturePassword)
                    .putExtra("type", "main")
                    .build()
                    .start(false);
        } else {
            //正常到首页
            new IntentUtils.Builder(SplashActivity.this).setClass(MainActivity.class).build().start(false);
        }
    }


    @Override
    public void onBackPressed() {
        //防退出
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns on the analytics SDK's debug mode each time this screen resumes.
        MobclickAgent.setDebugMode(true);
    }
}
