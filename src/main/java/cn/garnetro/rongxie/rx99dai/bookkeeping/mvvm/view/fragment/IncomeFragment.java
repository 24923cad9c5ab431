/*
 * Drives an entry screen: a 16-key grid feeds an amount into etMoney through KeyClickUtils, a
 * 5-column category grid fills the category field with a flying-icon animation, and DateViewModel
 * pickers set the date and payment method. The arguments packed by newInstance and read in
 * onCreate decide the action key's label and whether pressing it saves a record through
 * addBookKeep or a template through addTemplate. They can also prefill the fields from an existing
 * AccountEntity. RxBus messages bring in remarks, a picked Bitmap and reload requests. A
 * successful save posts an Integer on RxBus and finishes the host activity.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountNameEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.InputActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter.AccountTypeAdapter;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.SimpleDividerDecoration;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.FragExpenditureBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountModelListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.filter.GifSizeFilter;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.viewmodel.AccountViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.KeyClickUtils;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.SpUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The FragExpenditureBinding type matches the frag_expenditure layout returned by getLayoutId,
 * which is where etMoney, etBz, tvPayType, tvLeibie and the two grids come from.
 */
public class IncomeFragment extends BaseBindingFragment<FragExpenditureBinding> {

    /**
     * Holds the keypad labels in row order for the 4-column grid. With 16 entries, index 3 shows
     * the date, index 14 is the empty label drawn as the cancel icon, and index 15 is the action
     * key. It stays empty when flag is not "1", "2" or "3".
     */
    private ArrayList<String> keyLabels = new ArrayList<>();
    private CommonAdapter<String> keyAdapter;
    /**
     * Request code handed to Matisse.forResult when the photo picker opens.
     */
    public static final int REQUEST_CODE_IMAGE = 11;
    /**
     * Parallel to paymentItems: entry i of paymentItems holds the child options under group name
     * i, which is the two-level shape setPicker takes.
     */
    private List<String> paymentNames = new ArrayList<>();
    private List<List<String>> paymentItems = new ArrayList<>();
    /**
     * Shared by reference with typeAdapter. showAccountTypes refills it in place rather than
     * replacing it, so the adapter keeps seeing the current list.
     */
    private List<AccountTypeEntity.ListBean> accountTypes = new ArrayList<>();
    private DateViewModel dateViewModel;
    /**
     * Both builders are created in onResume. Null means the matching LiveData observer has not
     * been registered yet, so the null checks there make registration happen once.
     */
    private OptionsPickerView.Builder paymentPickerBuilder;
    private TimePickerView.Builder datePickerBuilder;
    private boolean firstLoad = true;//首次加载分类列表
    /**
     * Read from the arguments. initView picks the keypad labels from it and also hands it to
     * KeyClickUtils.
     */
    private String flag;
    private AccountViewModel accountViewModel;
    private BookKeepViewModel bookKeepViewModel;
    /**
     * Set by RxBus code 20010. When non-null, it is encoded with FileUtils.bitmapToString for
     * either save. Otherwise the account's imgurl, or "" without an account, is sent.
     */
    private Bitmap picture;
    private AccountEntity account;
    private String amountText = "";
    private KeyClickUtils keyClickUtils;
    /**
     * Captured when the adapter binds position 3. The date observer in onResume and submitIncome
     * both read it, so it stays null until that grid cell has been bound.
     */
    private TextView dateView;
    /**
     * Cleared in onStart of each save subscriber and set back on completion or error.
     * onConfirmClick refuses with a toast while it is false, so only one save runs at a time.
     */
    private boolean submitEnabled = true;
    private AccountTypeAdapter typeAdapter;
    /**
     * Set when a category icon is tapped. If it is still null or empty at save time, the flatMap
     * in each save falls back to the account's typeid and stores it here.
     */
    private String typeId;
    /**
     * Comma-joined past remarks kept under the SpUtils key "beizhu". Only a successful income save
     * extends it.
     */
    private String remarks;
    /**
     * True from the start to the end of the flying-icon animation. onIconScroll ignores taps while
     * it is set, so at most one overlay icon is in flight.
     */
    private boolean animating = false;
    private SoundPool clickSoundPool;   // 声明一个声音池
    private SoundPool secondClickSoundPool;   // 声明一个声音池
    private int clickSoundId;   // 声音池加载后的声音 ID
    private int secondClickSoundId;   // 声音池加载后的声音 ID
    /**
     * Loaded from the "has_sound" preference in initView. Both play methods stay silent while it
     * is false.
     */
    private boolean soundEnabled = false;//音效是否打开
    /**
     * Passed through unchanged as the last argument of addBookKeep. addTemplate does not receive
     * it.
     */
    private String voice;

    /**
     * Stores id under "flag", voice under "voice" and the Parcelable account under "account",
     * which are the keys onCreate reads back. A null account simply means no prefill and no
     * fallback ids in the saves.
     */
    public static IncomeFragment newInstance(String id, AccountEntity account, String voice) {
        IncomeFragment evaluationFragment = new IncomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", id);
        bundle.putString("voice", voice);
        bundle.putParcelable("account", account);
        evaluationFragment.setArguments(bundle);
        return evaluationFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or be given an equivalent Bundle.
        flag = getArguments().getString("flag");
        voice = getArguments().getString("voice");
        account = getArguments().getParcelable("account");
    }

    /**
     * Hides the soft keyboard for whichever view has focus in the activity. Nothing happens when
     * no view is focused or the view is not attached to a window. HIDE_NOT_ALWAYS leaves the
     * keyboard up if it was shown with SHOW_FORCED.
     */
    protected void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // dateViewModel must already exist from initView. The observers use this fragment as
        // lifecycle owner.
        if (datePickerBuilder == null) {
            dateViewModel.getTimeResult(2).observe(this, item -> {
                // When the picked date equals DateViewModel's today value, "今天" is shown instead
                // of the date string. A null result is passed straight to setText.
                if (item == null || !item.equals(dateViewModel.getToday().getValue())) {
                    dateView.setText(item);
                } else {
                    dateView.setText("今天");
                }
            });
            datePickerBuilder = dateViewModel.getTimePickerBuilder();
        }
        if (paymentPickerBuilder == null) {
            // 选中项格式为 "组下标-子项下标"
            dateViewModel.getOptionsResult().observe(this, itemString -> {
                // For "2-5", groupPosition is 2 and childPosition is 5. If the second part is
                // missing or not a number, the group index already parsed is kept and
                // childPosition stays 0. If the first part fails, both stay 0. The lookups below
                // then need paymentNames and paymentItems to hold those indexes.
                String[] strings = itemString.split("-");
                int groupPosition = 0;
                int childPosition = 0;
                try {
                    groupPosition = Integer.valueOf(strings[0]);
                    childPosition = Integer.valueOf(strings[1]);
                } catch (Exception e) {
                }
                String paymentGroup = paymentNames.get(groupPosition);
                String paymentType = paymentItems.get(groupPosition).get(childPosition);
                binding.tvPayType.setText(paymentType);
            });
            paymentPickerBuilder = dateViewModel.getOptionsPickerBuilder();
        }
    }

    @Override
    protected void initView() {
        binding.etMoney.setTextColor(context.getResources().getColor(R.color.colorText15));
        // Two SoundPools each load one clip. From API 21 the Builder is used; older versions use
        // the constructor with up to 5 streams on STREAM_MUSIC. Loading is asynchronous, so a play
        // call issued before a clip finishes loading makes no sound.
        soundEnabled = SpUtils.getBoolean("has_sound");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//兼容android5.0以上版本
            clickSoundPool = new SoundPool.Builder().build();
            secondClickSoundPool = new SoundPool.Builder().build();
        } else {
            clickSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            secondClickSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        clickSoundId = clickSoundPool.load(context, R.raw.dianji, 1);
        secondClickSoundId = secondClickSoundPool.load(context, R.raw.zdidianji, 1);

        // ViewModelProviders.of(this) scopes all three view models to this fragment, not to the
        // host activity.
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        // Both branches build the same 15 labels and differ only in the last one, which is the
        // text of the action key at position 15.
        if (flag.equals("1") || flag.equals("3")) {
            keyLabels.add("7");
            keyLabels.add("8");
            keyLabels.add("9");
            keyLabels.add("今天");
            keyLabels.add("4");
            keyLabels.add("5");
            keyLabels.add("6");
            keyLabels.add("+");
            keyLabels.add("1");
            keyLabels.add("2");
            keyLabels.add("3");
            keyLabels.add("-");
            keyLabels.add(".");
            keyLabels.add("0");
            keyLabels.add("");
            keyLabels.add("完成");
        } else if (flag.equals("2")) {
            keyLabels.add("7");
            keyLabels.add("8");
            keyLabels.add("9");
            keyLabels.add("今天");
            keyLabels.add("4");
            keyLabels.add("5");
            keyLabels.add("6");
            keyLabels.add("+");
            keyLabels.add("1");
            keyLabels.add("2");
            keyLabels.add("3");
            keyLabels.add("-");
            keyLabels.add(".");
            keyLabels.add("0");
            keyLabels.add("");
            keyLabels.add("存为模板");
        }

        // amountText is passed by value here. Later changes reach keyClickUtils only through
        // setExpression, as in the prefill below.
        keyClickUtils = new KeyClickUtils(null, flag, binding.etMoney, null, amountText);
        // Created here because onResume reads it to build the date and payment pickers.
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        binding.recyclerCalcu.setLayoutManager(gridLayoutManager);
        binding.recyclerCalcu.addItemDecoration(new SimpleDividerDecoration(context, R.color.backgroundColor_f0eff5));
        // convert runs on every bind, including recycled holders, so each branch sets visibility
        // and colours explicitly instead of relying on what the holder showed before.
        keyAdapter = new CommonAdapter<String>(context, R.layout.layout_item_expenditure, keyLabels) {

            @Override
            protected void convert(ViewHolder holder, String str, final int position) {
                if (str.equals("")) {
                    holder.setVisible(R.id.tv_content, false);
                    holder.setVisible(R.id.iv_cancle, true);
                } else {
                    holder.setText(R.id.tv_content, str);
                    holder.setVisible(R.id.iv_cancle, false);
                    holder.setVisible(R.id.tv_content, true);
                }
                // Position 3 is the date cell. Each bind first writes the label "今天" and then, for
                // an account whose jztype is "6" and has a date, overwrites it with that date.
                if (position == 3) {
                    dateView = holder.getView(R.id.tv_content);
                    if (account != null && account.getJztype().equals("6") && account.getDate() != null) {
                        dateView.setText(account.getDate());
                    }
                }
                // Position 15 is registered with keyClickUtils as its action view and drawn green
                // with white text. Every other cell is reset to white with black text, so a
                // recycled holder never keeps the action key's colours.
                if (position == 15) {
                    keyClickUtils.setActionView(holder.getView(R.id.tv_content));
                    holder.setBackgroundColor(R.id.rootview, Color.parseColor("#23dea6"));
                    holder.setTextColor(R.id.tv_content, Color.parseColor("#ffffff"));
                } else {
                    holder.setBackgroundColor(R.id.rootview, Color.parseColor("#ffffff"));
                    holder.setTextColor(R.id.tv_content, Color.parseColor("#000000"));
                }
                // Only the index reaches KeyClickUtils through pressKey. The order of keyLabels
                // therefore has to match what it does for each position, and the confirm and
                // cancel callbacks set in bindClickListeners come back from it.
                RxViewUtils.clicks(holder.itemView, 0, () -> {
                    playSecondClickSound();
                    keyClickUtils.pressKey(position);
                });
            }
        };
        binding.recyclerCalcu.setAdapter(keyAdapter);
        // Puts the caret after the current text, so the keypad appends at the end.
        binding.etMoney.setSelection(binding.etMoney.getText().toString().length());

        // keyClickUtils is built above, so it exists when bindClickListeners attaches its
        // OnKeyClickListener.
        bindClickListeners();

        subscribeRxBus();

        loadAccountTypes();

        loadAccountNames();
        // Loaded once here. submitIncome tests new remarks against this string before appending.
        remarks = SpUtils.getString("beizhu");
        // Prefills from an existing account whose jztype is "6". When getIndexs() is set, the icon
        // comes from getImgurls and the category from getName. Otherwise they come from getPhoto
        // and getTypeName. setExpression keeps the keypad's amount in step with the text shown.
        if (account != null && account.getJztype().equals("6")) {
            if (account.getIndexs() != null) {
                if (account.getImgurl() != null && !account.getImgurl().isEmpty())
                    Glide.with(context).load(HttpUrlApi.iconServerUrl + account.getImgurl()).error(R.drawable.morentupian).into(binding.ivTakePhoto);
                binding.etMoney.setText(account.getMoney());
                amountText = account.getMoney();
                keyClickUtils.setExpression(amountText);
                binding.etMoney.setSelection(binding.etMoney.getText().toString().length());
                Glide.with(context).load(HttpUrlApi.iconServerUrl + account.getImgurls()).error(R.drawable.zizhang_morenshouru).into(binding.ivIcon);
                binding.etBz.setText(account.getName());
                binding.tvLeibie.setText(account.getNote());
                // getAccount must be non-null here. An empty value leaves the payment field at its
                // placeholder text, which the saves turn into "".
                if (!account.getAccount().equals("")) {
                    binding.tvPayType.setText(account.getAccount());
                }
            } else {
                if (account.getImgurl() != null && !account.getImgurl().isEmpty())
                    Glide.with(context).load(HttpUrlApi.iconServerUrl + account.getImgurl()).error(R.drawable.morentupian).into(binding.ivTakePhoto);
                binding.etMoney.setText(account.getMoney());
                amountText = account.getMoney();
                keyClickUtils.setExpression(amountText);
                binding.etMoney.setSelection(binding.etMoney.getText().toString().length());
                Glide.with(context).load(HttpUrlApi.iconServerUrl + account.getPhoto()).error(R.drawable.zizhang_morenshouru).into(binding.ivIcon);
                binding.etBz.setText(account.getTypeName());
                binding.tvLeibie.setText(account.getNote());
                if (!account.getAccount().equals("")) {
                    binding.tvPayType.setText(account.getAccount());
                }
            }
        }
        // Called last so etMoney never raises the system keyboard. The amount comes only from the
        // grid.
        disableSoftInput();
    }

    /**
     * Both subscriptions observe on the main thread and are handed to addSubscription. Code 20013
     * carries the remark String, 20016 opens the payment picker just as tapping tvPayType does,
     * 20010 carries a Bitmap, and 20017 or the Integer 2001 reload the categories.
     */
    private void subscribeRxBus() {
        Subscription rxSubscription = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    switch (msg.getCode()) {
                        case 20013: // 备注内容
                            String remark = (String) msg.getObject();
                            binding.tvLeibie.setText(remark);
                            break;
                        case 20016: // 弹出支付方式选择
                            // Needs paymentPickerBuilder from onResume. A fresh OptionsPickerView
                            // is built on each request with the lists as they are at that moment.
                            paymentPickerBuilder.setTitleText("支付方式");
                            OptionsPickerView paymentPicker = paymentPickerBuilder.build();
                            paymentPicker.setPicker(paymentNames, paymentItems);
                            paymentPicker.show();
                            break;
                        case 20010: // 选中的图片
                            picture = (Bitmap) msg.getObject();
                            // A null Bitmap leaves the current preview unchanged, but picture is
                            // still overwritten with null.
                            if (picture != null) {
                                binding.ivTakePhoto.setImageBitmap(picture);
                            }
                            break;
                        case 20017: // 分类变更，重新加载
                            loadAccountTypes();
                            break;
                        default:
                            break;
                    }
                });
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                    if (integer == 2001) {
                        loadAccountTypes();
                    }
                }));
        addSubscription(rxSubscription);
    }

    private void bindClickListeners() {
        RxViewUtils.clicks(binding.tvPayType, v -> {
            paymentPickerBuilder.setTitleText("支付方式");
            OptionsPickerView paymentPicker = paymentPickerBuilder.build();
            paymentPicker.setPicker(paymentNames, paymentItems);
            paymentPicker.show();
        });
        // Opens InputActivity with the current category id, remark text and payment text as
        // extras. The cast requires context to be an Activity. overridePendingTransition(0, 0)
        // turns off the transition animation.
        RxViewUtils.clicks(binding.rlBz, view -> {
            Intent intent = new IntentUtils.Builder(context)
                    .setClass(InputActivity.class)
                    .putExtra("type", "shouru")
                    .putExtra("mTypeId", typeId)
                    .putExtra("content", binding.tvLeibie.getText().toString())
                    .putExtra("zhifuType", binding.tvPayType.getText().toString())
                    .build()
                    .getIntent();
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        });
        // RxPermissions.ensure emits true only when both CAMERA and WRITE_EXTERNAL_STORAGE are
        // granted. Matisse is then limited to one image with camera capture through a FileProvider
        // whose authority is the package name plus ".provider". Because Matisse is started from
        // the activity, the result goes to the activity under REQUEST_CODE_IMAGE, not to this
        // fragment.
        RxViewUtils.clicks(binding.ivTakePhoto, 1)
                .compose(new RxPermissions(getActivity())
                        .ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            Matisse.from(getActivity())
                                    .choose(MimeType.ofImage())
                                    .countable(false)
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true,
                                            context.getPackageName() + ".provider"))//清单文件配置 provider
                                    .maxSelectable(1)
                                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//设置ui的缩略图大小
                                    .restrictOrientation(1)
                                    .thumbnailScale(0.85f) //缩略图缩放比例
                                    .imageEngine(new GlideEngine()) //加载图片引擎
                                    .originalEnable(true)
                                    .maxOriginalSize(1)
                                    .forResult(REQUEST_CODE_IMAGE);
                        } else {
                            ToastUtils.show("权限被拒绝了,无法拍照！");
                        }
                    }
                }, throwable -> {
                    ToastUtils.show("获取权限错误，请重试");
                });
        keyClickUtils.setOnKeyClickListener(new KeyClickUtils.OnKeyClickListener() {
            @Override
            public void onConfirmClick(String flag, View view) {
                if (!submitEnabled) {
                    ToastUtils.show("操作过于频繁");
                    return;
                }
                if (flag.equals("1") || flag.equals("3")) {
                    submitIncome(view);
                } else if (flag.equals("2")) {
                    submitExpense(view);
                }
            }

            @Override
            public void onCancelClick() {
                // The date picker allows years from 2010 to the year after the current one. The
                // boolean array turns on only the year, month and day columns.
                datePickerBuilder.setRange(2010, Calendar.getInstance().get(Calendar.YEAR) + 1).setType(new boolean[]{true, true, true, false, false, false}).build().show();
            }
        });
    }

    /**
     * Up to API 10, TYPE_NULL stops text input from the soft keyboard. On newer versions, each
     * method name is tried by reflection in its own try block, so if one lookup or call throws,
     * the other is still attempted.
     */
    public void disableSoftInput() {
        if (Build.VERSION.SDK_INT <= 10) {
            binding.etMoney.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(binding.etMoney, false);
            } catch (Exception e) {
            }
            try {
                Method method2 = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method2.setAccessible(true);
                method2.invoke(binding.etMoney, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each failed check shows a toast, makes the action view clickable again and returns.
     * Double.valueOf throws on an empty or non-numeric string, for example "abc". After that, any
     * string that parses to zero, such as "0.00" or "000", is rejected by v == 0.
     */
    private void submitIncome(View view) {
        String money = binding.etMoney.getText().toString().trim();
        double v = 0;
        try {
            v = Double.valueOf(money);
        } catch (Exception e) {
            ToastUtils.show("请输入金额");
            view.setClickable(true);
            return;
        }
        if (money.isEmpty() ||
                money.equals("0.00") ||
                money.equals("0") ||
                money.equals("0.0") ||
                money.equals("0.") ||
                money.equals("00") ||
                money.equals("000") ||
                v == 0) {
            ToastUtils.show("请输入金额");
            view.setClickable(true);
            return;
        }
        String date = dateView.getText().toString();
        // "今天" is replaced with DateViewModel's today value. Any other text on the date key is
        // sent as shown.
        String mDate = (dateView.getText().toString()).equals("今天") ?
                 dateViewModel.getToday().getValue()
                : date;
        if (mDate.isEmpty()) {
            ToastUtils.show("请选择日期");
            view.setClickable(true);
            return;
        }
        String incomeType = binding.etBz.getText().toString();
        // "类别" is the placeholder text of the category field, so it counts as no choice.
        if (incomeType.isEmpty() || incomeType.equals("类别")) {
            ToastUtils.show("请选择收入类别");
            view.setClickable(true);
            return;
        }
        String payType = binding.tvPayType.getText().toString();
        String remark = binding.tvLeibie.getText().toString().trim();

        // The request is created inside flatMap after subscribeOn(Schedulers.io()), so it is set
        // up off the main thread, and the result is delivered on the main thread. bindToLifecycle
        // ties the chain to this fragment's lifecycle.
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(new Func1<Object, Observable<BaseBean>>() {
                    @Override
                    public Observable<BaseBean> call(Object o) {
                        // The account id is sent only when an account exists and getIndexs() is
                        // null. Otherwise indexId stays "".
                        String indexId = "";
                        if (account != null) {
                            if (account.getIndexs() == null) indexId = account.getId();
                            if (typeId == null || typeId.isEmpty()) typeId = account.getTypeid();
                        }
                        // The picture argument is the encoded bitmap if one was picked, else the
                        // account's imgurl, else "". The "支付方式" placeholder is sent as "".
                        return bookKeepViewModel.addBookKeep(indexId, "6", mDate, typeId, money, remark, picture == null ? (account==null?"":account.getImgurl())
                                : FileUtils.bitmapToString(picture), payType.equals("支付方式") ? "" : payType,voice);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs on the subscribing thread before the request, so the action
                        // key is locked before any network work starts.
                        submitEnabled = false;
                        showLoading("记账中..");
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        view.setClickable(true);
                        submitEnabled = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("e :" + e.getMessage());
                        hideLoading();
                        submitEnabled = true;
                        ToastUtils.show("网络未连接,请检查网络!");
                        view.setClickable(true);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // contains is a substring test. If "abc" is already stored, the remark "a"
                        // is not appended. An empty remark is always contained, so it never grows
                        // the list. Integer 20000 is posted before the activity finishes.
                        if (baseBean.getResult().equals("suc")) {
                            if (!remarks.contains(remark)) {
                                remarks = remarks + "," + remark;
                                SpUtils.putString("beizhu", remarks);
                            }
                            ToastUtils.show("记录成功");
                            RxBus.getDefault().post(0, Integer.valueOf(20000));
                            getActivity().finish();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Same amount and category checks as submitIncome, without the date check. The result is saved
     * through addTemplate with a "保存中.." loading text.
     */
    private void submitExpense(View view) {
        String money = binding.etMoney.getText().toString();
        double v = 0;
        try {
            v = Double.valueOf(money);
        } catch (Exception e) {
            ToastUtils.show("请输入金额");
            return;
        }
        if (money.isEmpty() ||
                money.equals("0.00") ||
                money.equals("0") ||
                money.equals("0.0") ||
                money.equals("0.") ||
                money.equals("00") ||
                money.equals("000") ||
                v == 0) {
            ToastUtils.show("请输入金额");
            return;
        }
        String payType = binding.etBz.getText().toString();
        if (payType.isEmpty() || payType.equals("类别")) {
            ToastUtils.show("请选择支出类别");
            return;
        }
        String payWay = binding.tvPayType.getText().toString();
        String remark = binding.tvLeibie.getText().toString().trim();

        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .flatMap(new Func1<Object, Observable<BaseBean>>() {
                    @Override
                    public Observable<BaseBean> call(Object o) {
                        String indexId = "";
                        // Unlike submitIncome, the account id is sent whenever the account's
                        // jztype is "6", whether or not getIndexs() is set.
                        if (account != null && account.getJztype().equals("6")) {
                            indexId = account.getId();
                            if (typeId == null || typeId.isEmpty()) typeId = account.getTypeid();
                        }
                        // Takes the same picture and payment fallbacks as addBookKeep but sends no
                        // date and no voice.
                        return bookKeepViewModel.addTemplate(indexId, "6", money, typeId, remark, picture == null ? (account==null?"":account.getImgurl())
                                : FileUtils.bitmapToString(picture), payWay.equals("支付方式") ? "" : payWay);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        submitEnabled = false;
                        showLoading("保存中..");
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                        submitEnabled = true;
                        view.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("e :" + e.getMessage());
                        hideLoading();
                        submitEnabled = true;
                        view.setClickable(true);
                        ToastUtils.show("网络不稳定,请稍后再试");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getResult().equals("suc")) {
                            ToastUtils.show("保存成功");
                            // Clears the picked bitmap and the AccountViewModel model, then posts
                            // Integer 5001 before finishing.
                            picture = null;
                            accountViewModel.setModel((AccountModelListEntity.RowsBean.ModelBean) null);
                            RxBus.getDefault().post(0, Integer.valueOf(5001));
                            getActivity().finish();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * Each group name and its child list are appended together, which keeps paymentNames and
     * paymentItems index-aligned. Nothing is cleared first, so each call adds another copy of the
     * groups. On error, the lists keep whatever they held.
     */
    private void loadAccountNames() {
        bookKeepViewModel.getAccountNames()
                .compose(bindToLifecycle())
                .subscribe(new Action1<List<AccountNameEntity.ListBean>>() {
                    @Override
                    public void call(List<AccountNameEntity.ListBean> list) {
                        for (int i = 0; i < list.size(); i++) {
                            AccountNameEntity.ListBean listBean = list.get(i);
                            String groupName = listBean.getName();
                            List<String> childType = listBean.getList();
                            paymentNames.add(groupName);
                            paymentItems.add(childType);
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * Called from initView and again on RxBus code 20017 or Integer 2001. Each onNext replaces the
     * list contents, and errors are only logged.
     */
    private void loadAccountTypes() {
        bookKeepViewModel.getAccountType("6")
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<AccountTypeEntity>() {
                    @Override
                    public void onCompleted() {
                        if (firstLoad) {
                            firstLoad = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("e : " + e.getMessage());
                    }

                    @Override
                    public void onNext(AccountTypeEntity accountTypeEntity) {
                        showAccountTypes(accountTypeEntity);
                    }

                    // The appended entry has only its name "设置" set, so it is always the last cell
                    // in the grid, after the server's categories.
                    private void showAccountTypes(AccountTypeEntity entity) {
                        accountTypes.clear();
                        accountTypes.addAll(entity.getList());
                        AccountTypeEntity.ListBean listBean = new AccountTypeEntity.ListBean();
                        listBean.setName("设置");
                        accountTypes.add(listBean);
                        setupTypeList();
                    }
                });
    }

    /**
     * The first call creates the 5-column grid and the adapter over the shared accountTypes list.
     * Later calls keep that adapter and call its reset().
     */
    private void setupTypeList() {
        if (typeAdapter == null) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            typeAdapter = new AccountTypeAdapter(context,
                    R.layout.item_accout_type,
                    accountTypes,
                    "1");
            typeAdapter.setIconScrollListener(new AccountTypeAdapter.OnIconScrollListener() {
                @Override
                public void onIconScroll(View icon, AccountTypeEntity.ListBean item) {
                    // typeId changes at once, before the animation ends. The overlay copy is
                    // placed in framelayout with a top margin relative to framelayout and the
                    // icon's raw screen x as the left margin.
                    if (animating) return;
                    playClickSound();
                    typeId = item.getId();
                    int[] root = new int[2];
                    binding.framelayout.getLocationOnScreen(root);
                    int[] iconLocation = new int[2];
                    icon.getLocationOnScreen(iconLocation);
                    CircleImageView mIcon = new CircleImageView(context);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(icon.getWidth(), icon.getHeight());
                    layoutParams.topMargin = iconLocation[1] - root[1];
                    layoutParams.leftMargin = iconLocation[0];
                    binding.framelayout.addView(mIcon, layoutParams);
                    int[] location = new int[2];
                    binding.ivIcon.getLocationOnScreen(location);
                    // The overlay moves by the screen offset from the tapped icon to ivIcon over
                    // 500 ms. For an icon at (300, 900) and ivIcon at (40, 200), it moves by
                    // (-260, -700).
                    TranslateAnimation animation = new TranslateAnimation(
                            0,
                            location[0] - iconLocation[0],
                            0,
                            location[1] - iconLocation[1]);
                    animation.setDuration(500);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animating = true;
                            Glide.with(context).load(HttpUrlApi.iconServerUrl + item.getImgurl()).into(mIcon);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Removing the overlay and then loading the icon into ivIcon and the
                            // name into etBz makes the category appear to land in place. These are
                            // the fields the saves read.
                            animating = false;
                            binding.framelayout.removeView(mIcon);
                            Glide.with(context).load(HttpUrlApi.iconServerUrl + item.getImgurl()).into(binding.ivIcon);
                            binding.etBz.setText(item.getName());
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mIcon.startAnimation(animation);
                }
            });
            binding.recyclerView.setAdapter(typeAdapter);
        } else {
            typeAdapter.reset();
        }
    }

    private void playClickSound() {
        // Used for category taps. playSecondClickSound is the keypad's sound.
        if (soundEnabled)
            clickSoundPool.play(clickSoundId,
                    0.1f,    //左耳道音量【0~1】
                    0.5f,    //右耳道音量【0~1】
                    0,     //播放优先级【0表示最低优先级】
                    0,     //循环模式【0表示不循环，-1表示一直循环，其他数字表示重复次数】
                    1);    //播放速度【1是正常，范围0.5~2】
    }


    private void playSecondClickSound() {
        // Played before each keypad press is handed to KeyClickUtils.
        if (soundEnabled)
            secondClickSoundPool.play(secondClickSoundId,
                    0.1f,    //左耳道音量【0~1】
                    0.5f,    //右耳道音量【0~1】
                    0,     //播放优先级【0表示最低优先级】
                    0,     //循环模式【0表示不循环，-1表示一直循环，其他数字表示重复次数】
                    1);    //播放速度【1是正常，范围0.5~2】
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both pools. After this, neither can be played again.
        if (clickSoundPool != null) clickSoundPool.release();
        if (secondClickSoundPool != null) secondClickSoundPool.release();
    }

    @Override
    protected int getLayoutId() {
        // Must match the FragExpenditureBinding type parameter.
        return R.layout.frag_expenditure;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

}
