/*
 * Lets the user create or edit a bill category, made of a short Chinese name and an icon, and
 * saves it through BookKeepViewModel. initView reads the intent. The purpose flag picks the
 * default icon and the type code sent to the server. An optional list item switches the screen to
 * editing: the name is filled in and the existing icon is loaded. Tapping the icon opens the
 * Matisse picker, and onActivityResult compresses and decodes the chosen image into categoryImage.
 * The done button checks the name and calls saveCategory, which posts to RxBus and closes the page
 * when the server reports success.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActAddCategoryBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.EdittextUtils;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.ViewClicklistener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * 类描述：账单的分类标签，支持自定义从本地选取。
 *
 */
public class AddCategoryActicity extends BaseBindingActivity<ActAddCategoryBinding> {

    /**
     * Read from the "yongtu_flag" extra and compared with equals directly, so the launching intent
     * must supply it. The value "支出" selects the first default drawable and type "5"; any other
     * value selects the second drawable and type "6".
     */
    private String purposeFlag;
    /**
     * The icon to upload. It is set by a successful Glide load in edit mode or by a picked image.
     * If it is still null at save time, saveCategory fills it from the default drawable.
     */
    private Bitmap categoryImage;
    private AccountTypeEntity.ListBean listBean;
    /**
     * Stays empty when creating a category. In edit mode it holds the edited item's id and is
     * passed to addAccountMode as the id argument.
     */
    private String categoryId = "";
    private BookKeepViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_category;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        binding.titlebarBack.tvTitlebarTitle.setText("自定义");
        binding.titlebarBack.tvAddMore.setVisibility(View.VISIBLE);
        binding.titlebarBack.tvAddMore.setTextSize(15);
        binding.titlebarBack.tvAddMore.setText("完成");
        binding.etName.setFilters(new InputFilter[]{EdittextUtils.getInputFilter()});
        binding.titlebarBack.ivBack.setOnClickListener(v -> closePage());
        purposeFlag = getIntent().getStringExtra("yongtu_flag");
        binding.ivIcon.setImageResource(purposeFlag.equals("支出") ? R.drawable.zizhang_morenzhichu : R.drawable.zizhang_morenshouru);
        // A present listBean means an existing category is being edited. Without it the screen
        // stays in create mode, with the default icon and an empty id.
        listBean = getIntent().getParcelableExtra("listBean");
        if (listBean != null) {//修改，赋值初始数据和样式。
            categoryId = listBean.getId();
            binding.etName.setText(listBean.getName());
            // The item's image path is appended to HttpUrlApi.iconServerUrl. If the load fails,
            // only the placeholder drawable is shown and categoryImage stays null, so saving falls
            // back to decoding that same default resource.
            Glide.with(this).load(HttpUrlApi.iconServerUrl + listBean.getImgurl()).asBitmap()
                    .error(purposeFlag.equals("支出") ? R.drawable.zizhang_morenzhichu : R.drawable.zizhang_morenshouru).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    showBitmap((Bitmap) resource, glideAnimation);
                }

                private void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Keeping the loaded bitmap lets a save without a newly picked picture resend
                    // the existing icon.
                    categoryImage = bitmap;
                    binding.ivIcon.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * Called only after the click handler has shown the loading indicator and the name has passed
     * the checks. Each outcome later hides the indicator, either through onCompleted or through
     * onError.
     */
    private void saveCategory(String name, String id) {
        if (categoryImage == null) {
            if (purposeFlag.equals("支出"))
                categoryImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.zizhang_morenzhichu);
            else
                categoryImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.zizhang_morenshouru);
        }
        // Example: purposeFlag "支出" sends types "5"; "收入" or any other value sends "6".
        String types = purposeFlag.equals("支出") ? "5" : "6";
        // The bitmap is turned into a string by FileUtils.bitmapToString and sent with the id,
        // name and type. No scheduler is set on this chain here.
        viewModel.addAccountMode(id, name, categoryImage == null ? "" : FileUtils.bitmapToString(categoryImage), types)
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络不稳定,请稍后再试");
                        hideLoading();
                    }

                    private void handleResult(BaseBean baseBean) {
                        // Only the result string "suc" counts as success. In that case the values
                        // 0 and 2001 are posted to RxBus and the page closes. Otherwise the
                        // server's message is shown and the user stays on the page to try again.
                        if (baseBean.getResult().equals("suc")) {
                            RxBus.getDefault().post(0, 2001);
                            closePage();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initListeners() {
        //点击图标，从相册选取
        RxViewUtils.clicks(binding.ivIcon, () -> Matisse.from(this).choose(MimeType.ofImage()).maxSelectable(1).forResult(11));
        // The icon opens Matisse with request code 11 and at most one selectable image;
        // onActivityResult handles that code.
        RxViewUtils.bindClickWithType(binding.titlebarBack.tvAddMore, 1, new ViewClicklistener() {
            @Override
            public void onClick() {
                // The loading indicator appears before validation, so each early return below has
                // to hide it again.
                showLoading();
                String name = binding.etName.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtils.show("请输入名称");
                    hideLoading();
                    return;
                }
                // Length is counted after trimming. A name of six characters passes, and a
                // seven-character name is rejected here before the character check runs.
                if (name.length() > 6) {
                    ToastUtils.show("类型名称须小于7个字");
                    hideLoading();
                    return;
                }
                if (!name.matches("^[\\u4e00-\\u9fa5]*$")) {
                    ToastUtils.show("类型名称仅支持中文");
                    hideLoading();
                    return;
                }
                saveCategory(name, categoryId);
            }
        });
    }

    @Override
    protected void initOther() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that returns data is processed. Code 11 is the request sent to
        // Matisse in initListeners.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 11:
                    // Luban compression, taking the first output file and decoding all run on the
                    // IO scheduler. The bitmap is then applied on the main thread. The path list
                    // holds at most one entry because the picker allows a single selection.
                    Observable.just(Matisse.obtainPathResult(data))
                            .map(uris -> {
                                try {
                                    return Luban.with(context)
                                            .load(uris).get();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            })
                            .map(files -> files.get(0).getAbsolutePath())
                            .map(path -> {
                                Logger.e("image :" + "path : " + path);
                                return FileUtils.decodeBitmap(path);
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bitmap -> {
                                // A null bitmap leaves both the shown icon and categoryImage
                                // unchanged.
                                if (bitmap == null) {
                                    ToastUtils.show("图片解析出错，请重试!");
                                    return;
                                }
                                categoryImage = bitmap;
                                binding.ivIcon.setImageBitmap(bitmap);
                            }, new Action1() {
                                @Override
                                public void call(Object o) {
                                    logError((Throwable) o);
                                }

                                public void logError(Throwable e) {
                                    Logger.e("photo cut e : " + e.getMessage());
                                    ToastUtils.show("图片解析出错，请重试!");
                                }

                            });
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
