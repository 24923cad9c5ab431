/*
 * Records one expense entry: a 16-key calculator grid sends key presses to KeyClickUtils, which
 * edits the amount field and calls back for the date key and the action key, while a second grid
 * of spending types loaded through BookKeepViewModel lets the user pick a type with a flying-icon
 * animation. The arguments set by newInstance (mode flag, optional AccountEntity used to prefill
 * the form, voice) are read in onCreate and must exist before initView, which builds the keys from
 * the mode. DateViewModel supplies the date and pay-method picker builders, and onResume observes
 * their LiveData results. RxBus messages deliver the photo, the note text, type reloads and
 * requests to open the pay picker. Submitting validates the form, sends a record or a template
 * through the view model on an io thread, blocks repeat taps through canSubmit, and finishes the
 * activity when the result is "suc".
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
import android.os.IBinder;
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
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.filter.GifSizeFilter;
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
import java.util.Date;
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
 * @describe 支出界面
 */
 
public class ExpenditureFragment extends BaseBindingFragment<FragExpenditureBinding>{

    /**
     * Request code handed to Matisse.forResult; the picker is started from the activity, so the
     * result returns there, and this fragment only reads the chosen bitmap from an RxBus message
     * with code 20011.
     */
    public static final int REQUEST_IMAGE = 11;

    private BookKeepViewModel bookKeepViewModel;
    /**
     * Supplies today's date, the time and options picker builders and their LiveData results; it
     * is obtained in initView and then used from onResume.
     */
    private DateViewModel dateViewModel;

    /**
     * Created lazily on the first onResume; the null check also guards against adding the date
     * observer again on later resumes.
     */
    private TimePickerView.Builder timePickerBuilder;
    /**
     * Same lazy pattern as timePickerBuilder, for the two-level pay-method picker and its result
     * observer.
     */
    private OptionsPickerView.Builder payPickerBuilder;


    private CommonAdapter<String> keyAdapter;

    /**
     * Holds the amount expression shown in etMoney and turns grid positions into key actions; its
     * listener, set in bindClicks, opens the date picker and runs the submit methods.
     */
    private KeyClickUtils keyClickUtils;
    /**
     * Optional entry used to prefill the form; when getJztype() is "5" its fields fill the views,
     * and the submit methods also take sourceId, typeId and the image URL from it as fallbacks.
     */
    private AccountEntity account;
    /**
     * Comma-joined history of notes stored under the SpUtils key "beizhu"; a successful record
     * appends the new note.
     */
    private String remarks;
    /**
     * Also passed to KeyClickUtils; the action string it reports back to onConfirmClick chooses
     * between submitRecord and submitSave.
     */
    private String mode;//"1"、"3"：记一笔 "2"：存为模板

    /**
     * Text view of grid position 3, captured when that cell is bound in convert; submitRecord
     * reads it, so it stays null until the grid has drawn that cell.
     */
    private TextView dateView;

    /**
     * Parallel lists: payNames.get(i) is a group name and payItems.get(i) holds that group's child
     * names, matching the two-level OptionsPickerView and the "i-j" index string it returns.
     */
    private List<String> payNames = new ArrayList<>();
    private List<List<String>> payItems = new ArrayList<>();


    private AccountTypeAdapter typeAdapter;
    /**
     * Id of the chosen spending type, set when a type icon is tapped; inside the submit flatMaps
     * it falls back to account.getTypeid() when still null or empty.
     */
    private String typeId;

    /**
     * Passed through unchanged as the last argument of addBookKeep; templates do not send it.
     */
    private String voice;

    private boolean firstLoad = true;

    /**
     * Bitmap received over RxBus; when non-null it replaces the account's image URL in both
     * submits, encoded with FileUtils.bitmapToString.
     */
    private Bitmap photo;

    /**
     * False from a submit subscriber's onStart until its onCompleted or onError; while false,
     * onConfirmClick shows a toast and does nothing.
     */
    private boolean canSubmit = true;

    /**
     * Sixteen labels in row-major order for the 4-column grid; convert gives positions 3 (date)
     * and 15 (action) special handling, and the empty label at 14 shows the iv_cancle image
     * instead of text.
     */
    private ArrayList<String> keys = new ArrayList<>();

    private SoundPool clickSoundPool;
    private SoundPool confirmSoundPool;
    private int clickSoundId;
    private int confirmSoundId;
    /**
     * Read once from the "has_sound" preference in initView; a change to the setting takes effect
     * only on a new fragment.
     */
    private boolean soundEnabled=false;
    /**
     * Starting expression given to KeyClickUtils, replaced by the account's amount when
     * prefilling; the local variables named money in the submit methods shadow it.
     */
    private String money = "";

    /**
     * Backing list of typeAdapter; each load refills this same instance in place and appends a
     * trailing "设置" entry.
     */
    private List<AccountTypeEntity.ListBean> accountTypes = new ArrayList<>();
    /**
     * True while a flying icon animates; taps on type icons are ignored meanwhile, so only one
     * copy is in flight at a time.
     */
    private boolean typeAnimating=false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments Bundle set by newInstance, and initView compares mode with
        // equals, so the flag must be non-null.
        mode = getArguments().getString("flag");
        account = getArguments().getParcelable("account");
        voice = getArguments().getString("voice");
    }

    public static ExpenditureFragment newInstance(String flag, AccountEntity account, String voice) {
        // Values go into the arguments Bundle rather than fields so the framework can restore them
        // when it re-creates the fragment.
        ExpenditureFragment fragment = new ExpenditureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("voice", voice);
        bundle.putParcelable("account", account);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Hides the keyboard using the focused view's window token; it does nothing when no view has
     * focus or the view has no token.
     */
    protected void hideSoftKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null) {
                InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.
                        INPUT_METHOD_SERVICE);
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_expenditure;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timePickerBuilder == null) {
            dateViewModel.getTimeResult(2).observe(this, in -> {
                // When the picked date equals getToday(), the date key shows 今天, and submitRecord
                // maps that label back to today's value.
                if (in != null && in.equals(dateViewModel.getToday().getValue())) {//如果选择的日期是今天
                    dateView.setText("今天");
                } else {
                    dateView.setText(in);
                }
            });
            timePickerBuilder = dateViewModel.getTimePickerBuilder();
        }

        if (payPickerBuilder == null) {
            dateViewModel.getOptionsResult().observe(this, result -> {
                // The options result is an "i-j" index pair, for example "1-0" selects
                // payItems.get(1).get(0); if parsing fails, both indices stay 0 and the first
                // child of the first group is shown.
                String[] split = result.split("-");
                int index1 = 0, index2 = 0;
                try {
                    index1 = Integer.valueOf(split[0]);
                    index2 = Integer.valueOf(split[1]);
                } catch (Exception e) {

                }
                String name = payNames.get(index1);
                String namechild = payItems.get(index1).get(index2);
                binding.tvPayType.setText(namechild);
            });
            payPickerBuilder = dateViewModel.getOptionsPickerBuilder();
        }
    }

    @Override
    protected void initView() {
        soundEnabled= SpUtils.getBoolean("has_sound");
        binding.etMoney.setTextColor(context.getResources().getColor(R.color.colorTextRed));
        // SoundPool.Builder exists from API 21; older releases use the constructor with at most 5
        // streams on the music stream.
        if (Build.VERSION.SDK_INT>=21){
            clickSoundPool=new SoundPool.Builder().build();
            confirmSoundPool=new SoundPool.Builder().build();
        }else {
            clickSoundPool=new SoundPool(5, AudioManager.STREAM_MUSIC,0);
            confirmSoundPool=new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        }
        clickSoundId=clickSoundPool.load(context,R.raw.dianji,1);
        confirmSoundId=confirmSoundPool.load(context,R.raw.zdidianji,1);
        // Must exist before loadAccountTypes and loadPayMethods run further down.
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        // Both branches build the same keys and differ only in the last label; any other mode
        // leaves keys empty and the grid shows no keys.
        if (mode.equals("1") || mode.equals("3")) {
            keys.add("7");
            keys.add("8");
            keys.add("9");
            keys.add("今天");
            keys.add("4");
            keys.add("5");
            keys.add("6");
            keys.add("+");
            keys.add("1");
            keys.add("2");
            keys.add("3");
            keys.add("-");
            keys.add(".");
            keys.add("0");
            keys.add("");
            keys.add("完成");
        } else if (mode.equals("2")) {
            keys.add("7");
            keys.add("8");
            keys.add("9");
            keys.add("今天");
            keys.add("4");
            keys.add("5");
            keys.add("6");
            keys.add("+");
            keys.add("1");
            keys.add("2");
            keys.add("3");
            keys.add("-");
            keys.add(".");
            keys.add("0");
            keys.add("");
            keys.add("存为模板");
        }

        // Starts with the empty money field; when an account is prefilled below, setExpression
        // replaces that with the account's amount.
        keyClickUtils = new KeyClickUtils(null, mode, binding.etMoney, null, money);
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);


        // Four columns turn the 16 keys into rows 7 8 9 今天, 4 5 6 +, 1 2 3 -, and . 0 (image)
        // action.
        GridLayoutManager keyManager = new GridLayoutManager(context, 4);
        binding.recyclerCalcu.setLayoutManager(keyManager);
        binding.recyclerCalcu.addItemDecoration(new SimpleDividerDecoration(context, R.color.backgroundColor_f0eff5));

        keyAdapter = new CommonAdapter<String>(context, R.layout.layout_item_expenditure, keys) {
            @Override
            protected void convert(ViewHolder holder, final String data, final int position) {
                // Both views are set in each branch because holders are recycled; a holder reused
                // for another key must not keep the image or hidden text.
                if (data.equals("")) {//隐藏文字
                    holder.setVisible(R.id.tv_content, false);
                    holder.setVisible(R.id.iv_cancle,true);
                } else {
                    holder.setText(R.id.tv_content, data);
                    holder.setVisible(R.id.iv_cancle,false);
                    holder.setVisible(R.id.tv_content, true);
                }
                if (position == 3) {//日期按钮
                    dateView = holder.getView(R.id.tv_content);
                    // The date cell is prefilled only from an expense entry that carries a date;
                    // otherwise it keeps its 今天 label.
                    if (account != null && account.getJztype().equals("5") && account.getDate() != null) {
                        dateView.setText(account.getDate());
                    }
                }
                if (position == 15) {//输入完成/保存为模板
                    // Gives KeyClickUtils the action key's text view, so it can reach the label it
                    // reports with the confirm callback.
                    keyClickUtils.setActionView(holder.getView(R.id.tv_content));
                    holder.setBackgroundColor(R.id.rootview, Color.parseColor("#23dea6"));//设置该View的背景色为绿色
                    holder.setTextColor(R.id.tv_content, Color.parseColor("#ffffff"));//设置该控件中文本颜色设置为白色
                } else {
                    holder.setBackgroundColor(R.id.rootview, Color.parseColor("#ffffff"));//设置该View的背景色为白色
                    holder.setTextColor(R.id.tv_content, Color.parseColor("#000000"));//设置该控件中文本颜色设置为黑色
                }
                // The captured position is the key index, which pressKey maps to an action, and
                // each press also plays the confirm sound when sound is enabled.
                RxViewUtils.clicks(holder.itemView,0,()->{
                    playConfirmSound();
                    keyClickUtils.pressKey(position);
                });
            }

        };
        binding.recyclerCalcu.setAdapter(keyAdapter);
        binding.etMoney.setSelection(binding.etMoney.getText().toString().length());//将光标移至文字末尾

        // bindClicks must follow the creation of keyClickUtils because it installs that object's
        // listener.
        bindClicks();
        bindRxEvents();

        loadAccountTypes();
        loadPayMethods();

        remarks = SpUtils.getString("beizhu");

        // Prefills the form only for expense entries. With getIndexs() set, the icon comes from
        // getImgurls() and the type name from getName(). Otherwise the icon comes from getPhoto()
        // and the type name from getTypeName(), falling back to getName(). In both cases the
        // amount goes into the field, the money field and the KeyClickUtils expression, so further
        // key presses continue from it.
        if (account != null && account.getJztype().equals("5")) {//流水类型为支出
            if (account.getIndexs() != null) {
                if (account.getImgurl() != null && !account.getImgurl().isEmpty()) {
                    Glide.with(context).load(HttpUrlApi.iconServerUrl + account.getImgurl())
                            .error(R.drawable.morentupian).into(binding.ivTakePhoto);
                }
                binding.etMoney.setText(account.getMoney());
                money=account.getMoney();
                keyClickUtils.setExpression(money);
                binding.etMoney.setSelection(binding.etMoney.getText().toString().length());//将光标移至文字末尾
                Glide.with(context).load(HttpUrlApi.iconServerUrl + account.getImgurls()) .error(R.drawable.zizhang_morenzhichu).into(binding.ivIcon);
                binding.etBz.setText(account.getName());
                binding.tvLeibie.setText(account.getNote());
                // An empty account string leaves the pay-type view on its default text, which the
                // submit methods treat as no pay method.
                if (!account.getAccount().equals("")) {
                    binding.tvPayType.setText(account.getAccount());
                }
            } else {
                if (account.getImgurl() != null&&!account.getImgurl().isEmpty()) {
                    Glide.with(context).load(HttpUrlApi.iconServerUrl + account.getImgurl())
                            .error(R.drawable.morentupian).into(binding.ivTakePhoto);
                }
                binding.etMoney.setText(account.getMoney());
                money=account.getMoney();
                keyClickUtils.setExpression(money);
                binding.etMoney.setSelection(binding.etMoney.getText().toString().length());//将光标移至文字末尾
                Glide.with(context).load(HttpUrlApi.iconServerUrl + account.getPhoto()) .error(R.drawable.zizhang_morenzhichu).into(binding.ivIcon);
                binding.etBz.setText(account.getTypeName().isEmpty() ? account.getName() : account.getTypeName());
                binding.tvLeibie.setText(account.getNote());
                if (!account.getAccount().equals("")) {//如果存在默认账户，将默认账户设置
                    binding.tvPayType.setText(account.getAccount());
                }
            }
        }
        // Runs last so that no branch above can leave the amount field able to open the system
        // keyboard.
        setupInputMode();
    }

    /**
     * 绑定Rxbus事件
     */
    private void bindRxEvents() {
        // Observed on the main thread because every case updates views; the subscription goes to
        // addSubscription together with the second one below.
        Subscription subscription = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxBusBaseMessage -> {
                    switch (rxBusBaseMessage.getCode()) {
                        case 20011://接收到拍照返回的图片
                            photo = (Bitmap) rxBusBaseMessage.getObject();
                            if (photo != null) {
                                binding.ivTakePhoto.setImageBitmap(photo);
                            }
                            break;
                        case 20012:
                            String beizhu = (String) rxBusBaseMessage.getObject();
                            binding.tvLeibie.setText(beizhu);
                            break;
                        case 20017://刷新类型数据
                            loadAccountTypes();
                            break;
                        // Builds the same picker as a tap on tvPayType, so it depends on
                        // payPickerBuilder already existing from onResume.
                        case 20016://选择支付方式
                            payPickerBuilder.setTitleText("支付方式");
                            OptionsPickerView optionsPickerView = payPickerBuilder.build();
                            optionsPickerView.setPicker(payNames, payItems);
                            optionsPickerView.show();
                            break;
                    }
                });

        // A second stream on bus channel 0 that carries Integer payloads; only the value 2001
        // reloads the type grid.
        Subscription addTypeSubscription =
                RxBus.getDefault().toObservable(0, Integer.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                aBoolean -> {
                                    if (aBoolean == 2001)
                                        loadAccountTypes();
                                }
                        );
        addSubscription(addTypeSubscription);

        addSubscription(subscription);
    }

    /**
     * 绑定某些点击事件
     */
    private void bindClicks() {
        //点击选择支付方式
        RxViewUtils.clicks(binding.tvPayType, view -> {
            // A new picker is built on each tap with the current lists, so pay methods that loaded
            // after an earlier tap appear too.
            payPickerBuilder.setTitleText("支付方式");
            OptionsPickerView optionsPickerView = payPickerBuilder.build();
            optionsPickerView.setPicker(payNames, payItems);
            optionsPickerView.show();
        });
        //点击备注
        RxViewUtils.clicks(binding.rlBz, view -> {

            // The note screen gets the current type id, note text and pay type;
            // overridePendingTransition(0, 0) turns off the transition animation, and the cast
            // requires the context to be an Activity.
            Intent intent = new IntentUtils.Builder(context)
                    .setClass(InputActivity.class)
                    .putExtra("type", "zhichu")
                    .putExtra("mTypeId", typeId)
                    .putExtra("content", binding.tvLeibie.getText().toString())
                    .putExtra("zhifuType", binding.tvPayType.getText().toString())
                    .build()
                    .getIntent();
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        });

        //点击拍照
        RxViewUtils.clicks(binding.ivTakePhoto, 1).compose(new RxPermissions(getActivity()).ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    // One image at most, with camera capture stored through the FileProvider
                    // authority built from the package name plus ".provider"; GifSizeFilter
                    // receives 320 by 320 and 5 * 1024 * 1024 = 5,242,880 bytes.
                    Matisse.from(getActivity())
                            .choose(MimeType.ofImage())
                            .countable(false)
                            .capture(true)
                            .captureStrategy(
                                    new CaptureStrategy(true, context.getPackageName() + ".provider"))
                            .maxSelectable(1)
                            .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(1)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .originalEnable(true)
                            .maxOriginalSize(1)
                            .forResult(REQUEST_IMAGE);
                } else {
                    ToastUtils.show("权限被拒绝了,无法拍照！");
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtils.show("获取权限错误，请重试");
            }
        });

        keyClickUtils.setOnKeyClickListener(new KeyClickUtils.OnKeyClickListener() {
            @Override
            public void onCancelClick() {
                // Years 2010 to next year; the boolean array shows only the year, month and day
                // columns.
                timePickerBuilder
                        .setRange(2010, Calendar.getInstance().get(Calendar.YEAR) + 1)
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .build()
                        .show();
            }

            @Override
            public void onConfirmClick(String action, View keyView) {
                if (!canSubmit) {
                    ToastUtils.show("操作太频繁");
                    return;
                }
                // Actions "1" and "3" save a record, "2" saves a template, and any other action is
                // ignored.
                if (action.equals("1") || action.equals("3")) {//完成
                    submitRecord(keyView);
                } else if (action.equals("2")) {//保存为模板
                    submitSave(keyView);
                }
            }
        });
    }
    //禁止金额输入框获取焦点时弹出系统软键盘
    public void setupInputMode(){
        // API 10 and below disable the keyboard by setting TYPE_NULL. Newer releases call the
        // setter by reflection under two method names, each in its own try, so a missing method
        // does not stop the other call and the field keeps its default when neither exists.
        if(Build.VERSION.SDK_INT <= 10) {
            binding.etMoney.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(binding.etMoney, false);
            } catch (Exception e) {

            }

            try {
                Method method = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(binding.etMoney, false);
            } catch (Exception e) {

            }
        }
    }
    private void playClickSound(){
        if (soundEnabled){
            // Left volume 0.1, right 0.5, priority 0, no loop, normal rate 1.
            clickSoundPool.play(clickSoundId,0.1f,0.5f,0,0,1);
        }
    }
    private void playConfirmSound(){
        if (soundEnabled){
            confirmSoundPool.play(confirmSoundId,0.1f,0.5f,0,0,1);
        }
    }

    @Override
    public void onDestroyView() {
        // Pools are released and set to null before super so that the sound resources end with the
        // view.
        if (clickSoundPool != null) {
            clickSoundPool.release();
            clickSoundPool = null;
        }
        if (confirmSoundPool != null) {
            confirmSoundPool.release();
            confirmSoundPool = null;
        }
        super.onDestroyView();
    }



    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initData() {
    }

    /**
     * 保存记录并记一笔
     * @param keyView
     */
    private void submitRecord(View keyView) {
        // Double.valueOf throws on empty or non-numeric text, and that path shows the same toast
        // as a zero amount.
        String money = binding.etMoney.getText().toString().trim();
        double moneys=0.0;
        try {
            moneys=Double.valueOf(money);
        }catch (Exception e){
            ToastUtils.show("请输入金额");
            return;
        }
        // Every zero spelling, such as "0." which parses to 0.0, is also caught by moneys == 0;
        // the string checks list common forms.
        if (money.isEmpty()||money.equals("0.00")||money.equals("0")||money.equals("0.0")||money.equals("0.")
                ||money.equals("00")||money.equals("000")||moneys==0) {
            ToastUtils.show("请输入金额");
            return;
        }
        // Turns the 今天 label back into today's date string.
        String date = dateView.getText().toString().equals("今天") ? dateViewModel.getToday().getValue() : dateView.getText().toString();
        if (date.isEmpty()) {
            ToastUtils.show("请选择日期");
            return;
        }
        String type_name = binding.etBz.getText().toString();//类型名称
        // The text 类别 counts as no type chosen.
        if (type_name.isEmpty()||type_name.equals("类别")) {
            ToastUtils.show("请选择支出类别");
            return;
        }

        String paytype = binding.tvPayType.getText().toString();//支付方式
        String note = binding.tvLeibie.getText().toString().trim();//备注

        // just(null) makes the flatMap run on an io thread. bindToLifecycle ends the chain with
        // the fragment. The form values were read on the main thread beforehand, while account,
        // typeId and photo are read when the flatMap runs.
        Observable.just(null).subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(new Func1<Object, Observable<BaseBean>>() {
                    @Override
                    public Observable<BaseBean> call(Object o) {
                        // sourceId is the account id only when the account has no indexs; with no
                        // account, or with indexs set, it stays empty.
                        String sourceId = "";
                        if (account != null) {
                            if (account.getIndexs() == null) {
                                sourceId = account.getId();
                            }
                            if (typeId == null || typeId.isEmpty()) {
                                typeId = account.getTypeid();
                            }
                        }
                        Logger.e("time1 = "+new Date().getTime());
                        return bookKeepViewModel.addBookKeep(
                                sourceId,
                                "5",//流水类别，5=支出
                                date,
                                typeId,
                                money,
                                note,
                                photo == null
                                        ? (account == null ? "" : account.getImgurl())
                                        : FileUtils.bitmapToString(photo),
                                paytype.equals("支付方式") ? "" : paytype,
                                voice);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        // subscribe is called on the main thread, so onStart runs there
                        // synchronously before any io work, which lets it block the next tap and
                        // show the loader.
                        super.onStart();
                        canSubmit = false;
                        showLoading("记账中..");
                        Logger.e("time4 = "+new Date().getTime());
                    }

                    @Override
                    public void onCompleted() {
                        canSubmit = true;
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("e :" + e.getMessage());
                        hideLoading();
                        canSubmit = true;
                        ToastUtils.show("网络未连接,请检查网络!");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getResult().equals("suc")) {
                            // The note is appended only when remarks does not already contain it
                            // as a substring: with remarks "午饭", the note "饭" is not added, and an
                            // empty note is never added.
                            if (!remarks.contains(note)) {
                                remarks = remarks + "," + note;
                                SpUtils.putString("beizhu", remarks);
                            }
                            ToastUtils.show("记录成功");
                            // Posts 20000 on bus channel 0 before closing the activity.
                            RxBus.getDefault().post(0, 20000);
                            getActivity().finish();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 加载账户类型数据
     */
    private void loadAccountTypes() {
        // Requests types for flow category "5"; each onNext replaces the list contents, appends
        // the "设置" entry and refreshes the grid.
        bookKeepViewModel.getAccountType("5")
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
                        accountTypes.clear();
                        accountTypes.addAll(accountTypeEntity.getList());

                        AccountTypeEntity.ListBean xxx=new AccountTypeEntity.ListBean();
                        xxx.setName("设置");
                        accountTypes.add(xxx);
                        initTypeList();
                    }
                });
    }

    private void initTypeList() {
        // The first call sets a 5-column grid and an adapter over accountTypes with "0"; later
        // loads call reset on that same adapter, whose list onNext has just refilled.
        if (typeAdapter == null) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            typeAdapter = new AccountTypeAdapter(context, R.layout.item_accout_type, accountTypes, "0");
            typeAdapter.setIconScrollListener(new AccountTypeAdapter.OnIconScrollListener() {
                @Override
                public void onIconScroll(View view, AccountTypeEntity.ListBean bean) {
                    if (typeAnimating){
                        return;
                    }
                    playClickSound();
                    // typeId changes at tap time, before the animation starts, while the icon and
                    // name update only when the animation ends.
                    typeId = bean.getId();
                    //复制一个新的已选item的View,然后实现位移动画
                    int[] rootViewLocation = new int[2];
                    binding.framelayout.getLocationOnScreen(rootViewLocation);
                    int[] startLocation = new int[2];
                    view.getLocationOnScreen(startLocation);
                    final CircleImageView circleImageView = new CircleImageView(context);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
                    // The clone sits inside framelayout: its top margin is the view's screen y
                    // minus the frame's screen y, and its left margin is the screen x as is.
                    // Example: tapped view at (120, 900), frame at y 200, ivIcon at (40, 300); the
                    // clone is placed at left 120, top 700 and moves by (-80, -600) over 500 ms.
                    params.topMargin = startLocation[1] - rootViewLocation[1];
                    params.leftMargin = startLocation[0];
                    binding.framelayout.addView(circleImageView, params);
                    int[] endLocation = new int[2];
                    binding.ivIcon.getLocationOnScreen(endLocation);
                    TranslateAnimation translateAnimation = null;
                    translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0, Animation.ABSOLUTE,endLocation[0]-startLocation[0],Animation.ABSOLUTE,0, Animation.ABSOLUTE,endLocation[1]-startLocation[1]);
                    translateAnimation.setDuration(500);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // typeAnimating is set when the animation actually starts, and the
                            // clone loads the same icon that ivIcon receives at the end.
                            typeAnimating=true;
                            Glide.with(context).load(HttpUrlApi.iconServerUrl + bean.getImgurl()).into(circleImageView);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            typeAnimating = false;
                            // The temporary clone is removed before the real icon and name are
                            // applied.
                            binding.framelayout.removeView(circleImageView);
                            Glide.with(context).load(HttpUrlApi.iconServerUrl + bean.getImgurl()).into(binding.ivIcon);
                            binding.etBz.setText(bean.getName());
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    circleImageView.startAnimation(translateAnimation);
                }
            });
            binding.recyclerView.setAdapter(typeAdapter);
        } else {
            typeAdapter.reset();
        }
    }

    private void loadPayMethods() {
        bookKeepViewModel.getAccountNames()
                .compose(bindToLifecycle())
                .subscribe(listBeans -> {
                    // Appends to the lists without clearing them; initView calls this once, and on
                    // error the lists stay empty, so the picker has no entries.
                    for (int i = 0; i < listBeans.size(); i++) {
                        AccountNameEntity.ListBean bean = listBeans.get(i);
                        String name = bean.getName();
                        List<String> list = bean.getList();
                        payNames.add(name);
                        payItems.add(list);
                    }
                }, e -> {

                });
    }

    private void submitSave(View keyView) {
        // Unlike submitRecord, no date is checked or sent, and the amount text is not trimmed
        // before parsing.
        String money = binding.etMoney.getText().toString();
        double moneys=0.0;
        try {
            moneys=Double.valueOf(money);
        }catch (Exception e){
            ToastUtils.show("请输入金额");
            return;
        }
        if (money.isEmpty()||money.equals("0.00")||money.equals("0")||money.equals("0.0")||money.equals("0.")
                ||money.equals("00")||money.equals("000")||moneys==0) {
            ToastUtils.show("请输入金额");
            return;
        }
        String type_name = binding.etBz.getText().toString();//类型名称
        if (type_name.isEmpty()||type_name.equals("类别")) {
            ToastUtils.show("请选择支出类别");
            return;
        }

        String paytype = binding.tvPayType.getText().toString();//支付方式
        String note = binding.tvLeibie.getText().toString().trim();//备注

        Observable.just(null).subscribeOn(Schedulers.io()).compose(bindToLifecycle())
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(new Func1<Object, Observable<BaseBean>>() {
                    @Override
                    public Observable<BaseBean> call(Object o) {
                        String sourceId = "";
                        // Here sourceId comes from any expense entry, whether or not it has
                        // indexs.
                        if (account != null && account.getJztype().equals("5")) {
                            sourceId = account.getId();
                            if (typeId == null || typeId.isEmpty()) {
                                typeId = account.getTypeid();
                            }
                        }

                        return bookKeepViewModel
                                .addTemplate(
                                        sourceId,
                                        "5",//流水类别，5=支出
                                        money,
                                        typeId,
                                        note,
                                        photo == null
                                                ? (account == null ? "" : account.getImgurl())
                                                : FileUtils.bitmapToString(photo),
                                        paytype.equals("支付方式") ? "" : paytype);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        canSubmit=false;
                        showLoading("保存中..");
                        Logger.e("time = "+new Date().getTime());
                    }

                    @Override
                    public void onCompleted() {
                        canSubmit=true;
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        canSubmit=true;
                                Logger.e("e :" + e.getMessage());
                                hideLoading();
                                ToastUtils.show("网络不稳定,请稍后再试");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getResult().equals("suc")) {
                            ToastUtils.show("保存成功");
                            // The photo is cleared on success before posting 5001 on channel 0 and
                            // closing the activity.
                            photo = null;
                                    RxBus.getDefault().post(0, 5001);
                                    getActivity().finish();
                        } else {
                            ToastUtils.show(baseBean.getMsg());
                        }
                    }
                });
    }

}
