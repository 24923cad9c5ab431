/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, phone, WeChat binding
 * and logout. initData fills the views from UserInfoViewModel and listens on RxBus channel 0.
 * initListeners wires each row. onResume sets up the gender picker from DateViewModel once. Each
 * edit sends the change through UserInfoViewModel, and only when the reply's result is "suc" does
 * it update the view, write the change into the UserInfo saved through RxApplication, and post an
 * event on channel 0: 20009 for nickname and gender, 20005 for avatar. The avatar goes through an
 * image picker and onActivityResult, and WeChat binding goes through the share SDK's callback
 * listener.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.UploadImage;
import cn.garnetro.rongxie.rx99dai.databinding.ActPersonBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserLoginEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.filter.GifSizeFilter;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.SupplementInfoActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class PersonActivity extends BaseBindingActivity<ActPersonBinding> {

    private UserInfoViewModel userInfoViewModel;

    private DateViewModel dateViewModel;

    /**
     * Links the picker launched from the avatar click to the upload branch in onActivityResult.
     * Results with other codes skip that branch but still reach super.onActivityResult when the
     * result is OK and data is present.
     */
    public static final int REQUEST_CODE_PICK = 11;

    private UMShareAPI shareApi;

    /**
     * Order matters: the picker's selected index is looked up in this list, and index 0 ("男") is
     * sent as sex "0" while any other entry is sent as "1".
     */
    private ArrayList<String> genderOptions = new ArrayList<>();

    /**
     * Null until the first onResume. The gender row's click handler builds a picker from it, so
     * that handler depends on onResume having run.
     */
    private OptionsPickerView.Builder genderPickerBuilder;

    public PersonActivity() {
        genderOptions.add("男");
        genderOptions.add("女");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_person;
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.titleBar.ivBack, () -> {
            closePage();
        });
        RxViewUtils.clicks(binding.btnLogout, () -> {
            userInfoViewModel.logout();
            closePage();
        });
        // The label is set in initData: "0" shows as bound and any other value shows as unbound.
        // Only "1" starts the WeChat flow, so any other unbound value makes the tap do nothing.
        RxViewUtils.clicks(binding.tvWechat, () -> {
            // "1" 表示尚未绑定微信
            if (userInfoViewModel.getWxBindState().equals("1")) {
                loginWeixin();
            }

        });
        // A new picker is built from the shared builder on every tap. No result handling is
        // attached here; the gender update is driven by the options-result observer registered in
        // onResume.
        RxViewUtils.clicks(binding.layoutGender, () -> {
            OptionsPickerView view = genderPickerBuilder.build();
            view.setPicker(genderOptions);
            view.show();
        });
        RxViewUtils.clicks(binding.layoutNickname, () -> {
            // The view handed to onConfirm is cast to EditText both when sending and on success,
            // so the dialog must pass its input field here. The text is not checked for emptiness
            // before it is sent.
            MdDialogUtils.showNicknameDialog(context, "请输入昵称", new MdDialogUtils.OnDialogConfirmListener() {
                @Override
                public void onConfirm(View view) {
                    // The raw dialog text is sent to the server. On "suc" the same text is shown,
                    // stored in the app-wide user info, and event 20009 is posted on channel 0.
                    // Errors show a toast message.
                    userInfoViewModel.updateNickname(((EditText) view).getText().toString())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.show("网络不稳定,请稍后再试");
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleResult((BaseBean) o);
                                }

                                void handleResult(BaseBean bean) {
                                    if (bean.getResult().equals("suc")) {
                                        binding.tvNickname.setText(((EditText) view).getText().toString());
                                        UserInfo info = userInfoViewModel.getLocalUserInfo();
                                        info.setName(((EditText) view).getText().toString());
                                        RxApplication.getInstance().saveUserInfo(info);
                                        RxBus.getDefault().post(0, 20009);
                                    }
                                }
                            });
                }
            }, "请输入昵称"
                    , false);
        });
        // Only an empty phone label opens ChangePhone; once a number is shown, the row does
        // nothing. The label is re-read from the view model when event 20004 arrives on channel 0
        // (see subscribeRxBus).
        RxViewUtils.clicks(binding.layoutPhone, () -> {
            if (binding.tvPhone.getText().toString().isEmpty()) {
                new IntentUtils.Builder(context).setClass(ChangePhone.class).build().start(true);
            }
        });


        // RxPermissions.ensure turns each click into one Boolean that is true only when both
        // camera and storage permissions are granted. A failure while requesting them shows the
        // error toast instead.
        RxViewUtils.clicks(binding.ivAvatar, 1).compose(new RxPermissions(this).ensure(
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"))
                .subscribe(new Action1() {
                    // Receives the Boolean from call below. True opens the picker limited to one
                    // image with camera capture, and the size filter's last argument works out to
                    // 5 * 1024 * 1024 = 5,242,880 bytes. False only shows a toast.
                    public void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            // 打开图片选择（可拍照），结果在 onActivityResult 中处理
                            Matisse.from(PersonActivity.this)
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, getPackageName() + ".provider"))//使用内置的FileProvider 方式来获取 content:// Uri
                                    .maxSelectable(1)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))//自定义过滤器
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(1)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())//加载引擎
                                    .originalEnable(true)
                                    .maxOriginalSize(1)
                                    .forResult(REQUEST_CODE_PICK);
                        } else {
                            ToastUtils.show("权限被拒绝了,无法拍照！");
                        }
                    }

                    // Action1 is raw here, so the value arrives as Object and is cast back to
                    // Boolean.
                    @Override
                    public void call(Object o) {
                        handlePermission((Boolean) o);
                    }
                }, throwable -> ToastUtils.show("获取权限错误，请重试"));

    }

    /**
     * userInfoViewModel must be assigned before the views are filled below, and dateViewModel is
     * set here for onResume to read later. If the avatar URL fails to load, a bundled drawable is
     * shown.
     */
    @Override
    protected void initData() {
        binding.titleBar.tvTitlebarTitle.setText("个人信息");

        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        Glide.with(context).load(userInfoViewModel.getAvatarUrl()).error(R.drawable.jz_touxiang3x).into(binding.ivAvatar);
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        binding.tvNickname.setText(userInfoViewModel.getUserName());
        binding.tvPhone.setText(userInfoViewModel.getMobile());
        binding.tvGender.setText(userInfoViewModel.getSex());
        // Label and colour key on the same state: "0" gives bound text in #33cc99, and anything
        // else gives unbound text in #666666. The WeChat success path later sets the same pair
        // directly.
        binding.tvWechat.setText(userInfoViewModel.getWxBindState().equals("0") ? "已绑定" : "未绑定");
        binding.tvWechat.setTextColor(Color.parseColor(userInfoViewModel.getWxBindState().equals("0") ? "#33cc99" : "#666666"));

        subscribeRxBus();
    }

    private void subscribeRxBus() {
        // Listens for Integer events on channel 0. Only 20004 is handled, by re-reading the mobile
        // number from the view model into the phone row.
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class)
                .subscribe(integer -> {
                    if (integer == 20004) {
                        binding.tvPhone.setText(userInfoViewModel.getMobile());
                    }
                }));
    }

    @Override
    protected void onReleaseResources() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so this check limits setup to the first
        // resume. Without it, another observer would be added each time, and one picker choice
        // would send several updates.
        if (genderPickerBuilder == null) {
            // 性别选择结果形如 "下标-..."，提交后刷新界面
            dateViewModel.getOptionsResult().observe(this, s -> {
                // Example: a result starting "1-" gives parts[0] = "1", and genderOptions.get(1)
                // is "女", so "1" is sent. On "suc", the row and the saved UserInfo get "女" and
                // 20009 is posted. A first part that is not a valid index throws here.
                String[] parts = s.split("-");
                userInfoViewModel.updateSex(userInfoViewModel.getUserId(),
                        genderOptions.get(Integer.valueOf(parts[0])).equals("男") ? "0" : "1")
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show("网络不稳定,请稍后再试");
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((BaseBean) o);
                            }

                            void handleResult(BaseBean bean) {
                                if (bean.getResult().equals("suc")) {
                                    binding.tvGender.setText(genderOptions.get(Integer.valueOf(parts[0])));
                                    UserInfo info = userInfoViewModel.getLocalUserInfo();
                                    info.setSex(genderOptions.get(Integer.valueOf(parts[0])));
                                    RxApplication.getInstance().saveUserInfo(info);
                                    RxBus.getDefault().post(0, 20009);
                                }
                            }
                        });

            });
            // Assigned after the observer is registered, and from then on the null check above
            // skips setup. The gender row's click needs this builder.
            genderPickerBuilder = dateViewModel.getOptionsPickerBuilder();
        }

    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PICK) {
                // Matisse yields the chosen paths, Luban compresses them synchronously with get(),
                // and the first compressed file is decoded to a Bitmap. subscribeOn(io) keeps
                // these steps off the main thread, and observeOn moves the upload step onto the
                // main thread.
                Observable.just(Matisse.obtainPathResult(data))
                        .map(list -> {
                            try {
                                return Luban.with(context)
                                        .load(list)
                                        .get();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return null;
                            }
                        })
                        .map(list -> list.get(0).getAbsolutePath())
                        .map(path -> {
                            Logger.e("image :path : " + path);
                            return FileUtils.decodeBitmap(path);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(bitmap -> {
                            // The decoded image is kept until the upload replies, so the success
                            // handler shows exactly the bitmap that was sent as a string.
                            headBitmap = bitmap;
                            return userInfoViewModel.updateAvatar(FileUtils.bitmapToString(bitmap));
                        })
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                Logger.e("e = " + e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {
                                handleUploadResult((UploadImage) o);
                            }

                            // onStart runs at subscribe time, before any work, so loading appears
                            // at once. onCompleted and onError both hide it.
                            @Override
                            public void onStart() {
                                super.onStart();
                                showLoading();
                            }

                            void handleUploadResult(UploadImage image) {
                                // On "suc", the URL returned by the server, not the local file
                                // path, is stored as the photo, and 20005 is posted on channel 0.
                                // Any other result changes nothing and shows no message.
                                if (image.getResult().equals("suc")) {
                                    binding.ivAvatar.setImageBitmap(headBitmap);
                                    UserInfo info = userInfoViewModel.getLocalUserInfo();
                                    info.setPhoto(image.getUrl());
                                    RxApplication.getInstance().saveUserInfo(info);
                                    RxBus.getDefault().post(0, 20005);
                                }
                            }
                        });
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * If WeChat is not installed, a toast is shown and no request starts. Otherwise the user's
     * platform info is requested, and the reply arrives in wxAuthListener.
     */
    public void loginWeixin() {
        shareApi = UMShareAPI.get(this);
        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show("请先安装微信");
            return;
        }

        shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, wxAuthListener);
    }

    private Bitmap headBitmap;

    /**
     * onStart shows loading. Every exit (error, cancel, or the end of the bind request started in
     * onComplete) hides it.
     */
    private UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            Logger.e("微信授权开始");
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            Logger.e("微信授权完成");
            // These six values feed bindAccount and, on "replenish", become extras for
            // SupplementInfoActivity. A key missing from the map yields null.
            String uid = data.get("uid");
            String name = data.get("name");
            String gender = data.get("gender");
            String iconUrl = data.get("iconurl");
            String openid = data.get("openid");
            String unionid = data.get("unionid");
            userInfoViewModel.bindAccount("", name, iconUrl,
                    gender, uid, openid, unionid)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.log("e :" + e.getMessage());
                            hideLoading();
                            ToastUtils.show("网络不稳定,请稍后再试");
                        }

                        @Override
                        public void onNext(Object o) {
                            handleLoginResult((UserLoginEntity.LoginBean) o);
                        }

                        void handleLoginResult(UserLoginEntity.LoginBean userInfo) {
                            String result = userInfo.getResult();
                            LogUtils.log("result :" + result);
                            // There are three outcomes. "replenish" opens SupplementInfoActivity
                            // with request code 110 and leaves this page open. "suc" saves the
                            // returned profile, marks WeChat as bound and closes the page. Any
                            // other result shows the server's msg.
                            if (result.equals("replenish")) {
                                new IntentUtils.Builder(context).setClass(SupplementInfoActivity.class)
                                        .putExtra("sanfang.user_name", name)
                                        .putExtra("sanfang.icon_url", iconUrl)
                                        .putExtra("sanfang.gender", gender)
                                        .putExtra("sanfang.uid", uid)
                                        .putExtra("sanfang.openid", openid)
                                        .putExtra("sanfang.unionid", unionid)
                                        .build()
                                        .startForResult(110);
                            } else if (result.equals("suc")) {
                                String id = userInfo.getUserid();//用户ID
                                // This local name shadows the WeChat name read above, so
                                // updateUserInfo stores the name returned by the server.
                                String name = userInfo.getName();//姓名
                                String sex = userInfo.getSex();//性别(0男 1女)
                                String token = userInfo.getToken();
                                String phone = userInfo.getMobiles();//手机号列表
                                String dkuser = userInfo.getDkuser();
                                String firstPhone = userInfo.getMobile();
                                String icon = userInfo.getPhoto();//头像
                                String vip = userInfo.getVip();
                                String expireTime = userInfo.getExpireTime();
                                String mqToken = userInfo.getMqtoken();

                                String mqType = userInfo.getTypeName();
                                String wx = userInfo.getWx();
                                // Only wxid is replaced by an empty string when null; the other
                                // fields are passed to updateUserInfo as returned.
                                String wxid = userInfo.getWxid() == null ? "" : userInfo.getWxid();
                                String mquid = userInfo.getMquid();

                                userInfoViewModel.updateUserInfo(id, name, sex, firstPhone, token, icon, dkuser, phone, vip,
                                        expireTime, wx, mqToken, wxid, mqType, mquid);
                                binding.tvWechat.setText("已绑定");
                                binding.tvWechat.setTextColor(Color.parseColor("#33cc99"));
                                closePage();
                            } else {
                                ToastUtils.show(userInfo.getMsg());
                            }
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
            // Errors and cancels only hide loading and log; the user sees no message.
            hideLoading();
            Logger.e("onError" + throwable.getMessage());
            Logger.e("onError" + action);
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            hideLoading();
            Logger.e("onCancel");
        }
    };
}
