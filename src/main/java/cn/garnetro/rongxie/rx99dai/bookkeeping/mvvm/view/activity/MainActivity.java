/*
 * Hosts the main bookkeeping screen: four bottom-tab fragments share one container and are swapped
 * with show/hide, and a voice-entry overlay is driven by the record button. A long press asks for
 * audio permission, starts the speech recognizer and posts MSG_RECORD_START so volumeTicker can
 * time the hold. The touch listener then decides on release whether to finish, cancel or discard
 * the recording. On finish, the recognizer reports through RecordMsgHandler, which sends the text
 * to BookKeepViewModel.parseSpeech and opens the write screen with the parsed entry. The flags
 * voiceModeActive, holdingVoice, recording, recordLevel, recordState, sendOnRelease and
 * recognizing are shared by these steps. The recognizer is created in onStart and released in
 * onPause.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import byc.imagewatcher.ImageWatcher;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.VipInfo;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment.BookKeepStatisticFragment;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment.BookkeepHomeFragment;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment.BookkeepMineFragment;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment.BookkeepServiceFragment;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityMainBinding;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.AppUpdateEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.control.BaiduAsrRecognizerManager;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization.CommonRecogParams;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization.MessageStatusRecogListener;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization.StatusRecogListener;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization.online.OnlineRecogParams;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.CustomViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.OnViewClick;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaeger.library.StatusBarUtil;
import com.mikepenz.materialdrawer.Drawer;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.materialdialog.MaterialDialog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 首页
 */
public class MainActivity extends BaseBindingActivity<ActivityMainBinding> implements OnViewClick {
    /**
     * Null until setDrawer is called, so every lock-mode change checks it first. Its lock mode
     * follows the current tab and whether the voice overlay is open.
     */
    private Drawer drawer;

    /**
     * The only place drawer is assigned in this class.
     */
    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    /**
     * Assigned in initFragments. onClick begins transactions on it, so tab switching relies on
     * initFragments having run.
     */
    private FragmentManager fragmentManager;

    @Override
    public void initStatusBar() {
        // Makes the status bar fully transparent (alpha 0) so content can draw behind it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initData() {
        // Both view models are scoped to this activity through its ViewModelProvider.
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        // The book id is fixed to "1" here, so refreshRecordButton takes the voice-input branch.
        bookKeepViewModel.setAbId("1");
        // Maps each tab index to its bottom view so onClick can deselect the previous tab. Indices
        // 0 to 3 line up with the order of the fragments list.
        tabViews.put(0, binding.includedBottomNew.llShouye);
        tabViews.put(1, binding.includedBottomNew.llCaiwu);
        tabViews.put(2, binding.includedBottomNew.llQiche);
        tabViews.put(3, binding.includedBottomNew.llShenghuo);
        // The VIP fetch runs only for a logged-in user. Failures are swallowed in onError, so the
        // locally saved user info stays unchanged.
        if (userInfoViewModel.isLoggedIn()) {
            userInfoViewModel.fetchVipInfo(userInfoViewModel.getMqToken()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    // The subscriber is raw, so onNext receives Object and casts it to VipInfo.
                    applyVipInfo((VipInfo) o);
                }

                // Copies VIP status and expiry into the locally stored user, turning null into "".
                // It saves the user, posts code 20001 on bus channel 0 with the raw (possibly
                // null) VIP value, then refreshes the record button.
                public void applyVipInfo(VipInfo info) {
                    UserInfo info1 = userInfoViewModel.getLocalUserInfo();
                    info1.setVipStatus(info.getVip() == null ? "" : info.getVip());
                    info1.setExpireTime(info.getExpireTime() == null ? "" : info.getExpireTime());
                    RxApplication.getInstance().saveUserInfo(info1);
                    RxBus.getDefault().post(0, new RxBusBaseMessage(20001, info.getVip()));
                    refreshRecordButton();
                }
            });
        }
        // Runs whether or not the user is logged in, so the icon matches the book id before any
        // VIP response arrives.
        this.refreshRecordButton();
        // Exposes the llFaxian bottom item through the public field below.
        recordLayout = binding.includedBottomNew.llFaxian;
    }

    public RelativeLayout recordLayout;

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshRecordButton() {
        // Book ids "1" and "2" mean voice input: the microphone icon is shown and the write button
        // stays visible unless the overlay is open. Any other book id shows the plus icon and hides
        // the write button.
        if (bookKeepViewModel.getAbId().equals("1") || bookKeepViewModel.getAbId().equals("2")) {
            binding.includedBottomNew.ivRecord.setImageResource(R.drawable.yuyin3x);
            // showVoiceOverlay hides the write button. Checking the flag keeps a refresh from
            // bringing it back over an open overlay.
            if (!this.voiceModeActive) {
                binding.btnFloatLx.setVisibility(View.VISIBLE);
            }
        } else {
            binding.includedBottomNew.ivRecord.setImageResource(R.drawable.tianjia23x);
            binding.btnFloatLx.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Each update value delivered while this activity is active opens showUpdateDialog.
        customViewModel = ViewModelProviders.of(this)
                .get(CustomViewModel.class);
        initFragments();
        customViewModel.getUpdateInfo().observe(this, this::showUpdateDialog);

        subscribeRxEvents();

        afterInit();
    }

    public CustomViewModel customViewModel;

    @Override
    public void onBackPressed() {
        // Back presses are handled in priority order: close the drawer, then close the voice
        // overlay, otherwise send the task to the background.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else if (voiceModeActive) {
            // The flag is cleared right away, while the hide itself runs asynchronously. A second
            // back press before the hide runs therefore falls through to moveTaskToBack instead of
            // hiding again.
            voiceModeActive = false;
            hideVoiceOverlay(0);
        } else {
            // Moves the task to the back instead of finishing, so the activity and its fragments
            // stay alive.
            moveTaskToBack(true);
        }
    }

    private void subscribeRxEvents() {
        // Integer events on channel 0: 20000 and 1 refresh the record button, and 30 switches to
        // tab 2 through llQiche. Event 31 posts 0 on channel 6000 and then routes an llFaxian
        // click, which onClick returns from without switching tabs.
        Subscription subscription = RxBus.getDefault().toObservable(0, Integer.class).subscribe(integer -> {
            switch (integer) {
                case 20000: {
                    this.refreshRecordButton();
                }
                break;
                case 30: {
                    onClick(binding.includedBottomNew.llQiche);
                }
                break;
                case 1: {
                    this.refreshRecordButton();
                }
                break;
                case 31: {
                    RxBus.getDefault().post(6000, 0);
                    onClick(binding.includedBottomNew.llFaxian);
                }
                break;
            }
        });

        Subscription subscription1 = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> {
            rxBusBaseMessage.getCode();
        });
        // Both subscriptions are handed to the base class through addSubscription.
        addSubscription(subscription);
        addSubscription(subscription1);
    }

    /**
     * Fragment order defines the tab mapping: 0 home, 1 mine, 2 statistic, 3 service. So llCaiwu
     * (index 1) shows BookkeepMineFragment and llQiche (index 2) shows BookKeepStatisticFragment.
     */
    private List<BaseBindingFragment> fragments = new ArrayList<>();
    private int currentTabIndex = 0;
    private SparseArray<View> tabViews = new SparseArray<>();

    private void initFragments() {
        // Only the home fragment is added up front, tagged "0". The others are added on their
        // first selection in onClick, tagged with their index.
        fragmentManager = getSupportFragmentManager();
        BookkeepHomeFragment homeFragment = new BookkeepHomeFragment();
        BookKeepStatisticFragment bookKeepStatisticFragment = new BookKeepStatisticFragment();
        BookkeepServiceFragment bookKeepDiscoverFragment = new BookkeepServiceFragment();
        BookkeepMineFragment bookKeepMineFragment = new BookkeepMineFragment();
        fragments.add(homeFragment);
        fragments.add(bookKeepMineFragment);
        fragments.add(bookKeepStatisticFragment);
        fragments.add(bookKeepDiscoverFragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the risk of the transaction not being restored.
        fragmentManager.beginTransaction()
                .add(binding.flContent.getId(), homeFragment, "0")
                .commitAllowingStateLoss();
        this.currentTabIndex = 0;
        binding.includedBottomNew.llShouye.setSelected(true);
    }

    @Override
    protected void initListeners() {
        // The four tab views and llFaxian all route to onClick, which this class implements as
        // OnViewClick.
        RxViewUtils.clicks(binding.includedBottomNew.llShouye, this);
        RxViewUtils.clicks(binding.includedBottomNew.llCaiwu, this);
        RxViewUtils.clicks(binding.includedBottomNew.llQiche, this);
        RxViewUtils.clicks(binding.includedBottomNew.llShenghuo, this);
        RxViewUtils.clicks(binding.includedBottomNew.llFaxian, this);
        // The floating write button opens WriteBookActivity with flag "1" for a logged-in user.
        // Otherwise it opens the login screen with type "writebook".
        RxViewUtils.clicks(binding.btnFloatLx, () -> {
            if (userInfoViewModel.isLoggedIn()) {
                IntentUtils.Builder builder = new IntentUtils.Builder(context)
                        .setClass(WriteBookActivity.class)
                        .putExtra("flag", "1");
                builder.build()
                        .start(true);
            } else {
                IntentUtils.Builder builder = new IntentUtils.Builder(context)
                        .setClass(WxLoginActivity.class)
                        .putExtra("type", "writebook");
                builder.build()
                        .start(true);
            }
        });
        RxViewUtils.clicks(binding.includedBottomNew.ivRecord, 1, () -> {
            if (userInfoViewModel.isLoggedIn()) {
                // With a voice book id the tap opens the voice overlay once audio permission is
                // granted. Without it, the tap goes straight to the manual entry screen. The write
                // button is hidden first and shown again if permission fails.
                if (bookKeepViewModel.getAbId().equals("1") || bookKeepViewModel.getAbId().equals("2")) {
                    // The write button is hidden before the permission dialog appears and shown
                    // again in both failure branches.
                    binding.btnFloatLx.setVisibility(View.GONE);
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(granted -> {
                                if (granted) {
                                    showVoiceOverlay();
                                } else {
                                    ToastUtils.show("权限被拒绝了,无法录音.");
                                    binding.btnFloatLx.setVisibility(View.VISIBLE);
                                }
                            }, throwable -> {
                                ToastUtils.show("获取录音权限失败，无法录音.");
                                binding.btnFloatLx.setVisibility(View.VISIBLE);
                            });
                } else {
                    IntentUtils.Builder builder = new IntentUtils.Builder(context)
                            .setClass(WriteBookActivity.class)
                            .putExtra("flag", "1");
                    builder.build()
                            .start(true);
                }
            } else {
                // For a user who is not logged in, a voice book id opens login with no extra. Any
                // other book id passes type "writebook".
                if (bookKeepViewModel.getAbId().equals("1") || bookKeepViewModel.getAbId().equals("2")) {
                    IntentUtils.Builder builder = new IntentUtils.Builder(context)
                            .setClass(WxLoginActivity.class);
                    builder.build()
                            .start(true);
                } else {
                    IntentUtils.Builder builder = new IntentUtils.Builder(context)
                            .setClass(WxLoginActivity.class)
                            .putExtra("type", "writebook");
                    builder.build()
                            .start(true);
                }
            }
        });
        // Hold-to-talk requires a voice book id ("1" or "2") and a logged-in user. Otherwise it
        // returns false, leaving the plain click to handle the press.
        binding.includedBottomNew.ivRecord.setOnLongClickListener(v -> {
            if ((bookKeepViewModel.getAbId().equals("1") || bookKeepViewModel.getAbId().equals("2")) &&
                    userInfoViewModel.isLoggedIn()) {
                // Unlike the click path, the overlay opens before the permission result arrives.
                // If permission is denied only a toast is shown, and the overlay stays open.
                showVoiceOverlay();
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            if (granted) {
                                // Once permission is granted: a 50 ms vibration, then holdingVoice
                                // is set so ACTION_UP treats the release as a recording, and the
                                // recognizer starts. MSG_RECORD_START then makes VoiceUiHandler
                                // set recording and start volumeTicker.
                                Vibrator vibrator = (Vibrator) this
                                        .getSystemService(Context.VIBRATOR_SERVICE);
                                assert vibrator != null;
                                vibrator.vibrate(50);
                                holdingVoice = true;
                                startRecognition();
                                voiceUiHandler.sendEmptyMessage(MSG_RECORD_START);
                                binding.waveView.startAnim();
                                binding.ivYuyinZhuangtai.setImageResource(R.drawable.jzb_yuyinluru1);
                                binding.tvShanghuaQuxiao.setVisibility(View.VISIBLE);
                                binding.tvYuyinMiaoshu.setText("正在听...");
                            } else {
                                ToastUtils.show("权限被拒绝了,无法录音.");
                            }
                        }, throwable -> ToastUtils.show("获取录音权限失败，无法录音."));
                return true;
            } else {
                return false;
            }
        });
        // Returns false on every path, so the view's own touch handling still runs and can fire
        // the long-click and click listeners above. x and y are relative to the button's top-left
        // corner.
        binding.includedBottomNew.ivRecord.setOnTouchListener((v, event) -> {
            final int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Each new press re-arms sendOnRelease. The recognizer error path clears it so
                    // a later release cancels instead of finishing.
                    sendOnRelease = true;
                    LogUtils.log("ACTION_DOWN");
                    setRecordState(STATE_HOLDING);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    LogUtils.log("ACTION_UP");
                    // A release that was never confirmed by the long-press permission grant only
                    // resets the state flags.
                    if (!holdingVoice) {
                        resetRecordState();
                        return false;
                    }
                    // volumeTicker adds 0.1 to recordLevel roughly every 100 ms, so the threshold
                    // 0.6 means about six ticks, around 600 ms of holding. A release after about
                    // 400 ms leaves recordLevel near 0.4 and takes the too-short path below.
                    if (recording && !(recordLevel < 0.6)) {
                        // A slide-out or an earlier recognizer error discards the recording
                        // through resetVoiceUi, which cancels the recognizer. A normal hold stops
                        // it and waits for a result.
                        if (recordState == STATE_CANCEL_SLIDE || !sendOnRelease) {
                            resetVoiceUi();
                        } else if (recordState == STATE_HOLDING) {
                            finishVoiceRecord();
                        }
                        resetRecordState();
                        break;
                    }
                    // 录音时间过短，延迟复位
                    if (voiceUiHandler.hasMessages(MSG_RECORD_START)) {
                        // Dropping a pending MSG_RECORD_START keeps recording from being switched
                        // on after the finger has already lifted. MSG_RECORD_STOP_DELAY then
                        // resets the state flags one second later.
                        voiceUiHandler.removeMessages(MSG_RECORD_START);
                    }
                    voiceUiHandler.sendEmptyMessageDelayed(MSG_RECORD_STOP_DELAY, 1000);
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    LogUtils.log("ACTION_MOVE");
                    // Slide-to-cancel is tracked only after recording has started. Moving back
                    // inside the range returns to STATE_HOLDING.
                    if (recording) {
                        if (isOutOfSlideRange(x, y)) {
                            setRecordState(STATE_CANCEL_SLIDE);
                        } else {
                            setRecordState(STATE_HOLDING);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    LogUtils.log("ACTION_CANCEL");
                    // A cancelled gesture clears every recording flag right away, with no delay.
                    if (voiceUiHandler.hasMessages(MSG_RECORD_START)) {
                        voiceUiHandler.removeMessages(MSG_RECORD_START);
                    }
                    holdingVoice = false;
                    recording = false;
                    recordLevel = 0;
                    setRecordState(STATE_IDLE);
                    break;
                }
            }
            return false;
        });
        // The close icon hides the overlay with no delay.
        RxViewUtils.clicks(binding.ivYuyinClose, 1, () -> hideVoiceOverlay(0));
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view to a tab index. llShouye and any unknown id fall through to 0, and
        // llFaxian returns without changing tabs.
        int index;
        switch (v.getId()) {
            case R.id.ll_caiwu: {
                index = 1;
                binding.includedBottomNew.llCaiwu.setSelected(true);
            }
            break;
            case R.id.ll_qiche: {
                index = 2;
                binding.includedBottomNew.llQiche.setSelected(true);
            }
            break;
            case R.id.ll_shenghuo: {
                index = 3;
                binding.includedBottomNew.llShenghuo.setSelected(true);
            }
            break;
            case R.id.ll_faxian: {
                return;
            }
            case R.id.ll_shouye:
                binding.includedBottomNew.llShouye.setSelected(true);
                // falls through
            default: {
                index = 0;
            }
        }
        // Tapping the active tab starts no transaction. The tapped view was still marked selected
        // above.
        if (index == this.currentTabIndex) {
            return;
        }
        // tabViews gives the view of the tab being left so its selected state can be cleared.
        View moveView = tabViews.get(currentTabIndex);
        moveView.setSelected(false);
        BaseBindingFragment fragment = fragments.get(index);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Fragments are shown and hidden, never removed, so each keeps its state between switches.
        // A fragment is added only on its first selection.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(binding.flContent.getId(), fragment, "" + index);
            ft.show(fragment);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.hide(fragments.get(currentTabIndex));
        ft.commitAllowingStateLoss();
        currentTabIndex = index;
        // The drawer can be swiped open only on the home tab (index 0) and stays locked closed on
        // the others.
        if (currentTabIndex == 0) {
            if (drawer != null) {
                DrawerLayout layout = drawer.getDrawerLayout();
                if (layout != null) {
                    layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        } else {
            if (drawer != null) {
                if (drawer != null) {
                    DrawerLayout layout = drawer.getDrawerLayout();
                    if (layout != null) {
                        layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                }
            }
        }
    }


    private void afterInit() {
    }

    /**
     * 限制的滑动区限
     */
    private boolean isOutOfSlideRange(int x, int y) {
        // Thresholds are recomputed from the screen size on every move. For example, on a
        // 1080x1920 screen they are 216 and 384. Because the origin is the button's corner, a
        // finger at x = 250 already counts as out of range.
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        assert windowManager != null;
        windowManager.getDefaultDisplay().getMetrics(metrics);
        slideThresholdX = metrics.widthPixels / 5;
        slideThresholdY = metrics.heightPixels / 5;
        return x < -slideThresholdX || x > slideThresholdX ||
                y < -slideThresholdY || y > slideThresholdY;
    }

    /**
     * Values for recordState. STATE_CANCEL_SLIDE makes ACTION_UP discard the recording.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_HOLDING = 2;
    private static final int STATE_CANCEL_SLIDE = 3;

    /**
     * VoiceUiHandler handles MSG_RECORD_START and MSG_RECORD_STOP_DELAY. volumeTicker posts
     * MSG_VOLUME_UPDATE on every tick.
     */
    private static final int MSG_RECORD_START = 0x110;
    private static final int MSG_VOLUME_UPDATE = 0x111;
    private static final int MSG_RECORD_STOP_DELAY = 0x112;

    private UserInfoViewModel userInfoViewModel;
    /**
     * Set only after the long press gets audio permission. ACTION_UP checks it to tell a recording
     * hold from an ordinary tap.
     */
    private boolean holdingVoice;
    private int recordState = STATE_IDLE;
    /**
     * Static, so the value is shared by all instances. isOutOfSlideRange overwrites it before
     * every comparison.
     */
    private static int slideThresholdX = 10, slideThresholdY = 10;

    /**
     * Calling this while the overlay is already open does nothing. It hides the write button and
     * the four tab items, leaving only the llFaxian record item, and locks the drawer closed. It
     * then slides the panel up over 300 ms.
     */
    private void showVoiceOverlay() {
        if (this.voiceModeActive) return;
        voiceModeActive = true;
        binding.btnFloatLx.setVisibility(View.GONE);
        binding.llYuyin.setVisibility(View.VISIBLE);
        binding.includedBottomNew.llCaiwu.setVisibility(View.GONE);
        binding.includedBottomNew.llQiche.setVisibility(View.GONE);
        binding.includedBottomNew.llShenghuo.setVisibility(View.GONE);
        binding.includedBottomNew.llShouye.setVisibility(View.GONE);
        // Returning true consumes every touch on the panel, so nothing underneath receives it.
        binding.llYuyin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        binding.tvShanghuaQuxiao.setVisibility(View.INVISIBLE);
        binding.ivYuyinZhuangtai.setImageResource(R.drawable.jzb_yuyinluru);
        binding.tvYuyinMiaoshu.setText("按住说话 松开记账");
        if (drawer != null) {
            DrawerLayout layout = drawer.getDrawerLayout();
            if (layout != null) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
        YoYo.with(Techniques.SlideInUp).duration(300).playOn(binding.llYuyin);
    }

    /**
     * Runs the restore on the main thread after delay milliseconds: 0 from back or the close icon,
     * 500 after a successful parse. Drawer locking follows currentTabIndex as onClick sets it, and
     * voiceModeActive is cleared only when this runs.
     */
    private void hideVoiceOverlay(long delay) {
        Observable.just(null).delay(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(usersBean -> {
            YoYo.with(Techniques.SlideOutDown).duration(300).playOn(binding.llYuyin);
            if (drawer != null) {
                DrawerLayout layout = drawer.getDrawerLayout();
                if (layout != null) {
                    layout.setDrawerLockMode(currentTabIndex == 0 ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }
            binding.ivYuyinZhuangtai.setImageResource(R.drawable.jzb_yuyinluru);
            binding.tvShanghuaQuxiao.setVisibility(View.INVISIBLE);
            binding.tvYuyinMiaoshu.setText("按住说话 松开记账");
            voiceModeActive = false;
            binding.tvShanghuaQuxiao.setVisibility(View.VISIBLE);
            binding.waveView.resetAnim();
            binding.includedBottomNew.llCaiwu.setVisibility(View.VISIBLE);
            binding.includedBottomNew.llQiche.setVisibility(View.VISIBLE);
            binding.includedBottomNew.llShenghuo.setVisibility(View.VISIBLE);
            binding.includedBottomNew.llShouye.setVisibility(View.VISIBLE);
            binding.btnFloatLx.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Leaves the overlay open with a question-mark icon, so the user can hold the button again to
     * retry.
     */
    private void showRecognizeFailure() {
        ToastUtils.show("未识别到语音,请重新录入");
        binding.ivYuyinZhuangtai.setImageResource(R.drawable.jzb_yuyinwenhao);
        binding.tvShanghuaQuxiao.setVisibility(View.INVISIBLE);
        binding.tvYuyinMiaoshu.setText("没听清你说的");
        binding.waveView.stopAnim();
    }

    /**
     * Cancelling the recognizer keeps a discarded recording from producing a result. The prompt
     * returns to its initial text.
     */
    private void resetVoiceUi() {
        if (asrManager != null) {
            asrManager.cancel();
        }
        binding.waveView.stopAnim();
        binding.ivYuyinZhuangtai.setImageResource(R.drawable.jzb_yuyinluru);
        binding.tvShanghuaQuxiao.setVisibility(View.INVISIBLE);
        binding.tvYuyinMiaoshu.setText("按住说话 松开记账");
    }

    private BookKeepViewModel bookKeepViewModel;
    private boolean pendingFlag = false;
    /**
     * True while waiting for a recognition result. The result, error and 30-second timeout paths
     * each clear it, and the timeout acts only if it is still true.
     */
    private boolean recognizing = false;
    private ImageWatcher imageWatcher;
    private MaterialDialog materialDialog;

    /**
     * Confirming opens the update URL with ACTION_VIEW.
     */
    private void showUpdateDialog(AppUpdateEntity.AndroidBean androidBean) {
        MdDialogUtils.showActivityConfirmDialog(this, androidBean.getTitle(), androidBean.getNote() + "\n", "版本更新", v -> {
            IntentUtils.Builder intentUtil = new IntentUtils.Builder(context)
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(androidBean.getUrl()));
            intentUtil.build()
                    .start(false);
        });
    }

    /**
     * Returns the live list itself, indexed in the same tab order as onClick.
     */
    public List<BaseBindingFragment> getFragments() {
        return fragments;
    }

    /**
     * Passes the clicked view's size and screen position to InputActivity. If its top (minus
     * dip_22) lies below a limit, the home content scrolls by the excess and top is clamped to
     * that limit. The limit is half the screen height for "收支" and two-fifths for any other type.
     */
    public void startInputActivity(String type, View clickView, AccountEntity entity) {
        if (type.equals("收支")) {
            int[] startLocation = new int[2];
            clickView.getLocationOnScreen(startLocation);
            int top = startLocation[1] - (int) getResources().getDimension(R.dimen.dip_22);
            // Example: with 1920 px height the limit is 960. A top of 1100 scrolls the home
            // fragment by 140 and sends top = 960. Casting index 0 to BookkeepHomeFragment holds
            // because initFragments puts the home fragment first.
            if (top >= getResources().getDisplayMetrics().heightPixels / 2) {
                int scrollY = top - getResources().getDisplayMetrics().heightPixels / 2;
                top = getResources().getDisplayMetrics().heightPixels / 2;
                ((BookkeepHomeFragment) fragments.get(0)).scrollContentBy(scrollY);
            }
            Intent toIntent = new IntentUtils.Builder(context)
                    .setClass(InputActivity.class)
                    .putExtra("account", entity)
                    .putExtra("width", clickView.getWidth())
                    .putExtra("height", clickView.getHeight())
                    .putExtra("top", top)
                    .putExtra("flag", "1")
                    .putExtra("left", startLocation[0])
                    .build()
                    .getIntent();
            // Request code 300 marks the "收支" path. It also carries flag "1", which the other path
            // leaves out.
            startActivityForResult(toIntent, 300);
            // Zero animations suppress the default window transition.
            overridePendingTransition(0, 0);
        } else {
            int[] startLocation = new int[2];
            clickView.getLocationOnScreen(startLocation);
            int top = startLocation[1] - (int) getResources().getDimension(R.dimen.dip_22);
            // Example: with 1920 px height the limit is 768. A top of 900 scrolls by 132 and sends
            // top = 768.
            if (top >= 2 * getResources().getDisplayMetrics().heightPixels / 5) {
                int scrollY = top - 2 * getResources().getDisplayMetrics().heightPixels / 5;
                top = 2 * getResources().getDisplayMetrics().heightPixels / 5;
                ((BookkeepHomeFragment) fragments.get(0)).scrollContentBy(scrollY);
            }
            Intent toIntent = new IntentUtils.Builder(context)
                    .setClass(InputActivity.class)
                    .putExtra("account", entity)
                    .putExtra("width", clickView.getWidth())
                    .putExtra("height", clickView.getHeight())
                    .putExtra("top", top)
                    .putExtra("left", startLocation[0])
                    .build()
                    .getIntent();
            // Request code 200 marks every type other than "收支".
            startActivityForResult(toIntent, 200);
            overridePendingTransition(0, 0);
            Logger.e("startLocation[0] = " + startLocation[0] + " startLocation[1] = " + startLocation[1]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 222 from either input request resets the home scroll applied in
        // startInputActivity. Result 212 for request 211 reopens the voice overlay.
        if ((requestCode == 200 && resultCode == 222) || (requestCode == 300 && resultCode == 222)) {
            ((BookkeepHomeFragment) fragments.get(0)).resetScroll();
        } else if (requestCode == 211 && resultCode == 212) {
            showVoiceOverlay();
        }
    }

    @Override
    protected void onPause() {
        // The recognizer is released and nulled here, and onStart creates a new one. If the
        // activity resumes without passing through onStart, startRecognition creates it lazily
        // instead.
        super.onPause();
        if (asrManager != null) {
            asrManager.release();
            //保证每次返回本界面后重新初始化识别
            asrManager = null;
            recogListener = null;
        }
    }

    @Override
    protected void onStart() {
        // Creates a recognizer only when none exists, so a start without an intervening pause
        // keeps the current one.
        super.onStart();
        if (asrManager == null) {
            createRecognizer();
        }
    }

    /**
     * Forwards recognizer status messages to recordMsgHandler.
     */
    private StatusRecogListener recogListener;

    protected CommonRecogParams recogParams;
    protected int recogType;
    protected BaiduAsrRecognizerManager asrManager;

    @Override
    protected void onReleaseResources() {
        if (asrManager != null) {
            asrManager.release();
        }
        if (recordMsgHandler != null) {
            recordMsgHandler.removeCallbacksAndMessages(null);
            recordMsgHandler = null;
        }
        if (voiceUiHandler != null) {
            voiceUiHandler.removeCallbacksAndMessages(null);
            voiceUiHandler = null;
        }
    }

    /**
     * The listener is bound to recordMsgHandler, so recognizer callbacks arrive as Messages
     * handled by RecordMsgHandler.
     */
    protected void createRecognizer() {
        recogListener = new MessageStatusRecogListener(recordMsgHandler);
        asrManager = new BaiduAsrRecognizerManager(this, recogListener);
        recogParams = createRecogParams();
        recogType = 2;
    }


    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity. It holds the activity weakly so pending messages do not keep it alive.
     */
    private static class VoiceUiHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        public VoiceUiHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            switch (msg.what) {
                // Starts a fresh ticker thread each time recording begins. The thread runs until
                // recording becomes false.
                case MSG_RECORD_START: {
                    activity.recording = true;
                    new Thread(activity.volumeTicker).start();
                }
                break;
                case MSG_RECORD_STOP_DELAY: {
                    // Runs one second after a too-short release and clears all recording flags.
                    activity.resetRecordState();
                }
            }
        }
    }

    /**
     * Runs on its own thread, which is why recording and recordLevel are volatile. It adds 0.1
     * every 100 ms and stops after a reset or cancel clears recording. An interrupt ends the loop
     * early.
     */
    Runnable volumeTicker = new Runnable() {
        @Override
        public void run() {
            try {
                while (recording) {
                    Thread.sleep(100);
                    recordLevel += 0.1F;
                    voiceUiHandler.sendEmptyMessage(MSG_VOLUME_UPDATE);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Passes its own params map, with accept-audio-volume set to false, to start. It recreates the
     * recognizer first if onPause has discarded it.
     */
    protected void startRecognition() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("accept-audio-volume", false);
        if (asrManager == null) {
            createRecognizer();
        }
        asrManager.start(params);
    }

    /**
     * 创建在线识别的参数设置
     */
    private CommonRecogParams createRecogParams() {
        return new OnlineRecogParams(this);
    }

    private void finishVoiceRecord() {
        if (asrManager != null) {
            // Stopping, rather than cancelling, lets the recognizer finish and report the final
            // text to RecordMsgHandler.
            asrManager.stop();
        }
        binding.waveView.stopAnim();

        if (voiceModeActive) {
            showLoading("识别中..");
            recognizing = true;
            // 30 秒内无识别结果则视为失败
            Observable.just(null).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).delay(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(usersBean -> {
                if (recognizing) {
                    recognizing = false;
                    hideLoading();
                    showRecognizeFailure();
                    resetVoiceUi();
                }
            }, throwable -> {
            });
        }
    }

    /**
     * Receives status messages from MessageStatusRecogListener and turns a final result into a
     * parse request, or an error into the failure prompt.
     */
    public static class RecordMsgHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        private RecordMsgHandler(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleRecogMessage(msg);
        }

        private void handleRecogMessage(Message msg) {
            // The recognizer status arrives in arg1, not in what: STATUS_FINISHED carries the
            // recognized text in obj and STATUS_ERROR signals an error.
            int status = msg.arg1;
            if (status == StatusRecogListener.STATUS_FINISHED) {
                LogUtils.log(String.format("handleMsg --> %s", msg.obj.toString()));
                // Line breaks are removed from the recognized text before it is sent for parsing.
                sendRecordResult(msg.obj.toString().replace("\n", "").replace("\r", ""));
            } else if (status == StatusRecogListener.STATUS_ERROR) {
                activityRef.get().hideLoading();
                activityRef.get().recognizing = false;
                activityRef.get().showRecognizeFailure();
                activityRef.get().sendOnRelease = false;
            }
        }

        private void sendRecordResult(String text) {
            String os = "";
            // os mirrors the book id only for "1" and "2". Any other book id sends an empty string.
            switch (activityRef.get().bookKeepViewModel.getAbId()) {
                case "1":
                    os = "1";
                    break;
                case "2":
                    os = "2";
                    break;
                default:
                    break;
            }
            // The parse is bound to DESTROY. Each callback reaches the activity through the weak
            // reference.
            activityRef.get().bookKeepViewModel.parseSpeech(text, os).compose(activityRef.get().bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Subscriber<AccountEntity>() {
                @Override
                public void onCompleted() {
                    // Clears loading and recognizing, then closes the overlay after 500 ms.
                    activityRef.get().hideLoading();
                    activityRef.get().recognizing = false;
                    activityRef.get().hideVoiceOverlay(500);
                }

                @Override
                public void onError(Throwable e) {
                    // A parse error leaves the overlay open with the failure prompt so the user
                    // can speak again.
                    LogUtils.log("getBaiduAsrRecData error :" + e.getMessage());
                    activityRef.get().hideLoading();
                    activityRef.get().recognizing = false;
                    activityRef.get().showRecognizeFailure();
                }

                @Override
                public void onNext(AccountEntity accountEntity) {
                    handleAccountEntity(accountEntity);
                }

                // Result "suc" opens WriteBookActivity with the parsed entity and voice "0".
                // "token" shows the login-required dialog, and any other result shows the server
                // message as a toast.
                public void handleAccountEntity(AccountEntity entity) {
                    String result = entity.getResult();
                    if (result.equals("suc")) {
                        IntentUtils.Builder builder = new IntentUtils.Builder(activityRef.get().context)
                                .setClass(WriteBookActivity.class)
                                .putExtra("flag", "1")
                                .putExtra("voice", "0")
                                .putExtra("account", entity);
                        builder.build()
                                .start(false);
                    } else if (result.equals("token")) {
                        MdDialogUtils.showLoginRequiredDialog(entity.getMsg());
                    } else {
                        ToastUtils.show(entity.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Clearing recording also ends the volumeTicker loop on its next check.
     */
    private void resetRecordState() {
        recording = false;
        holdingVoice = false;
        recordLevel = 0;
        setRecordState(STATE_IDLE);
    }

    /**
     * Stores the state only when it changes. ACTION_UP reads recordState to choose between
     * finishing and discarding.
     */
    private void setRecordState(int state) {
        if (recordState != state) {
            recordState = state;
            switch (state) {
                case STATE_HOLDING:
                    break;
                case STATE_CANCEL_SLIDE:
                    break;
            }
        }
    }

    private volatile float recordLevel;
    private boolean sendOnRelease = true;//最后判断识别是否有效

    private boolean voiceModeActive = false;
    private volatile boolean recording = false;

    /**
     * Both handlers are built during construction with this activity. onReleaseResources clears
     * and nulls them.
     */
    private RecordMsgHandler recordMsgHandler = new RecordMsgHandler(this);
    private VoiceUiHandler voiceUiHandler = new VoiceUiHandler(this);
}
