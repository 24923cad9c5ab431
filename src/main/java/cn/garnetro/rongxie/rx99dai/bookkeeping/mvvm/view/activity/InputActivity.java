/*
 * Shows a bookkeeping input page that runs in one of three modes, chosen in initView from the
 * intent extras. With an "account" extra and flag "1", it lays a text view over the original row
 * and adds a 16-key keypad, and confirming saves the new amount through BookKeepViewModel. With an
 * "account" extra and any other flag, it lays an EditText over the row and saves the edited note.
 * Without an "account" extra, it fills the built-in note bar and posts the typed note back over
 * RxBus. initView must run first, because onResume reads dateViewModel and initListeners needs the
 * keypad helper that initView creates.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityInputBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.EdittextUtils;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.KeyClickUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.CustomUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bigkoo.pickerview.TimePickerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 记账输入页
 *
 * description:记账界面
 */
public class InputActivity extends BaseBindingActivity<ActivityInputBinding> {
    //随手记账的备注标签
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Tag adapter for the new-note mode. It shares the tags list with historyAdapter, but only one
     * of the two is created per launch, and loadTags refreshes whichever one is non-null.
     */
    private CommonAdapter<String> tagAdapter;
    //历史备注标签
    private CommonAdapter<String> historyAdapter;
    /**
     * Created only in amount-edit mode. It holds the text typed on the keypad, and onConfirmClick
     * reads it back through getExpression.
     */
    private KeyClickUtils keyClickUtils;
    //键盘上的确定键
    private TextView moneyView;
    //键盘输入的日期
    private TextView dateView;
    //键盘上面的键值
    private ArrayList<String> keys = new ArrayList<>();
    //从账户页面传入的账户信息
    private AccountEntity account;
    //账户条目的记账项目内容备注
    private LinearLayout historyLayout;
    /**
     * Binds the 16 entries of keys into a four-column grid, so each row of four in the initializer
     * below is one keypad row.
     */
    private CommonAdapter<String> gridAdapter;
    /**
     * Read from the intent, defaulting to 0. They become the size and the top/left margins of the
     * overlay view, so the overlay lines up with the tapped row.
     */
    private int top, left, width, height;
    private BookKeepViewModel bookKeepViewModel;

    //日期选择器
    private TimePickerView.Builder pickerBuilder;
    /**
     * Supplies today's date, the picked-date LiveData and the picker builder. The keypad date key
     * and saveBill both depend on it.
     */
    private DateViewModel dateViewModel;
    /**
     * Starts as the account's amount string. It is handed to KeyClickUtils with ".00" removed.
     */
    private String money = "";

    /**
     * Decides which RxBus code carries the note text in new-note mode. Only that mode overwrites
     * it from the intent, and it falls back to "zhichu" when the extra is missing.
     */
    private String type = "zhichu";

    private boolean enabled = true;//点击状态

    {
        // Key order matters: convert treats index 3 as the date key, index 14 (empty string) as
        // the iv_cancle image and index 15 as the confirm key. pressKey also receives these
        // indexes, so reordering the list changes what each key does.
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
        keys.add("确定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check registers the date observer and fetches the picker builder only on the
        // first resume. dateViewModel must already be set by initView.
        if (pickerBuilder == null) {
            // Shows "今天" when the picked date equals today's value and the date itself otherwise.
            // saveBill turns "今天" back into today's value before saving.
            dateViewModel.getTimeResult(2).observe(this, date -> {
                if (date != null && date.equals(dateViewModel.getToday().getValue()))
                    dateView.setText("今天");
                else
                    dateView.setText(date);
            });
            // Kept for onCancelClick, which builds and shows the picker from it. It stays null
            // until the first resume.
            pickerBuilder = dateViewModel.getTimePickerBuilder();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // Both view models are scoped to this activity and created before any listener or observer
        // uses them.
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        // Used only in new-note mode, where it is passed to loadTags. It may be null if the extra
        // is absent.
        String mTypeId = getIntent().getStringExtra("mTypeId");
        if (getIntent().getParcelableExtra("account") != null) {
            String flag = getIntent().getStringExtra("flag");

            // In both edit modes the built-in note bar is hidden, and the overlay views are added
            // to rootLayout instead.
            binding.llBeizhu.setVisibility(View.GONE);
            account = getIntent().getParcelableExtra("account");

            top = getIntent().getIntExtra("top", 0);
            left = getIntent().getIntExtra("left", 0);
            width = getIntent().getIntExtra("width", 0);
            height = getIntent().getIntExtra("height", 0);

            if (flag != null && flag.equals("1")) {
                //修改金钱
                TextView tvcontent = new TextView(context);
                View emptyview = new View(context);
                RecyclerView recyclerView = new RecyclerView(context);
                // Width and height come from the intent, and the margins set below place the view
                // at the tapped row's position.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);


                tvcontent.setBackgroundColor(Color.parseColor("#ffffff"));
                // Only the exact ".00" substring is removed: "12.00" shows as "12", while "12.50"
                // is unchanged.
                tvcontent.setText(account.getMoney().replace(".00", ""));
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                tvcontent.setLayoutParams(layoutParams);
                tvcontent.setPadding(0, 0, 10, 0);
                tvcontent.setGravity(21);
                binding.rootLayout.addView(tvcontent, layoutParams);

                //空视图
                LinearLayout.LayoutParams emptyParam = new LinearLayout.LayoutParams(0, 0, 1f);
                // The weight-1 spacer takes the leftover space, so the keypad added after it sits
                // below it.
                binding.rootLayout.addView(emptyview, emptyParam);
                money = account.getMoney();
                // moneyView is still null at this point. The real confirm view is handed over
                // later through setActionView, when position 15 is bound.
                keyClickUtils = new KeyClickUtils(moneyView, "1", null, tvcontent, money.replace(".00", ""));

                recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                // The grid spans the full screen width. The -2 height is the Android WRAP_CONTENT
                // constant.
                LinearLayout.LayoutParams paramsRecycler = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, -2);

                gridAdapter = new CommonAdapter<String>(context, R.layout.layout_item_expenditure, keys) {
                    @Override
                    protected void convert(ViewHolder holder, String data, int position) {
                        // The empty key shows the iv_cancle image instead of text. Every other key
                        // shows its label.
                        if (data.equals("")) {
                            holder.setVisible(R.id.tv_content, false);
                            holder.setVisible(R.id.iv_cancle, true);
                        } else {
                            holder.setText(R.id.tv_content, data);
                            holder.setVisible(R.id.iv_cancle, false);
                            holder.setVisible(R.id.tv_content, true);
                        }
                        //设置初始日期
                        if (position == 3) {
                            // dateView is assigned only when position 3 is bound, so it stays null
                            // until the grid first lays out. saveBill reads its text.
                            dateView = (TextView) holder.getView(R.id.tv_content);
                            if (account.getDate() != null)
                                dateView.setText(account.getDate());
                        }
                        // 处理确定键
                        if (position == 15) {
                            // Every rebind of position 15 re-points KeyClickUtils at the current
                            // view, because the view may be recycled.
                            moneyView = (TextView) holder.getView(R.id.tv_content);
                            keyClickUtils.setActionView(moneyView);
                            holder.setBackgroundColor(R.id.rootview, Color.parseColor("#23dea6"));
                            holder.setTextColor(R.id.tv_content, Color.parseColor("#ffffff"));
                        } else {
                            // Other keys are reset to white and black, so a recycled confirm-key
                            // view does not keep its green colouring.
                            holder.setBackgroundColor(R.id.rootview, Color.parseColor("#ffffff"));
                            holder.setTextColor(R.id.tv_content, Color.parseColor("#000000"));
                        }
                        //设置键盘点击事件
                        RxViewUtils.clicks(holder.itemView, 0, () -> keyClickUtils.pressKey(position));
                    }
                };
                recyclerView.setAdapter(gridAdapter);
                binding.rootLayout.addView(recyclerView, paramsRecycler);
            } else {
                //修改备注
                EditText editText = new EditText(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

                editText.setSingleLine(true);
                editText.setPadding(10, 0, 0, 0);
                editText.setTextSize(12f);
                // The EdittextUtils filter runs first, then input is capped at 100 characters. The
                // new-note field below uses the same pair.
                editText.setFilters(new InputFilter[]{EdittextUtils.getInputFilter(), new InputFilter.LengthFilter(100)});
                editText.setBackgroundColor(Color.parseColor("#ffffff"));
                // An empty note falls back to the account's type name, so the field never opens
                // blank for such entries.
                editText.setText(account.getNote().isEmpty() ? account.getTypeName() : account.getNote());
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                editText.setLayoutParams(layoutParams);
                binding.rootLayout.addView(editText, layoutParams);
                // Puts the cursor after the existing text so typing appends to it.
                editText.setSelection(editText.getText().toString().length());
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // Keeps the soft keyboard visible while this window has focus.
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            // The page closes before the request finishes. Only a "suc" result is
                            // broadcast, and errors show a toast.
                            setResult(222);
                            finish();
                            overridePendingTransition(0, 0);
                            // Resends every field of the account unchanged except the note, which
                            // takes the edited text.
                            bookKeepViewModel.addBookKeep(account.getId(), account.getJztype(), account.getTime(), account.getTypeid(), account.getMoney(), editText.getText().toString().toString(), account.getImgurl(), account.getAccount(), "1")
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleResult((BaseBean) o);
                                        }

                                        public void handleResult(BaseBean o) {
                                            if (o.getResult().equals("suc")) {
                                                RxBus.getDefault().post(0, Integer.valueOf(20000));
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtils.show("网络未连接,请检查网络!");
                                        }
                                    });
                        }
                        // Returning false leaves the IME action unconsumed, so default handling
                        // still runs.
                        return false;
                    }
                });

                View emptyview = new View(context);
                LinearLayout.LayoutParams emptyParam = new LinearLayout.LayoutParams(0, 0, 1f);
                binding.rootLayout.addView(emptyview, emptyParam);


                //添加历史纪录的标签
                historyLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_ll_tag, null, false);
                RecyclerView historyRecycler = (RecyclerView) historyLayout.findViewById(R.id.recycler_history);
                LinearLayoutManager layoutManagerHistroy = new LinearLayoutManager(context);
                layoutManagerHistroy.setOrientation(LinearLayoutManager.HORIZONTAL);
                historyRecycler.setLayoutManager(layoutManagerHistroy);
                historyAdapter = new CommonAdapter<String>(context, R.layout.layout_item_expenditure_tag, tags) {
                    @Override
                    protected void convert(ViewHolder holder, String data, int position) {
                        holder.setText(R.id.tv_tag, data);
                        // Tapping a tag puts it in the field and saves it at once. Here the
                        // request is sent before finish(), unlike the IME path above.
                        RxViewUtils.clicks(holder.getView(R.id.tv_tag), () -> {
                            editText.setText(data);
                            bookKeepViewModel.addBookKeep(account.getId(), account.getJztype(), account.getTime(), account.getTypeid(), account.getMoney(), editText.getText().toString().toString(), account.getImgurl(), account.getAccount(), "1").subscribe(new Subscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((BaseBean) o);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.show("网络未连接,请检查网络!");
                                }

                                public void handleResult(BaseBean o) {
                                    if (o.getResult().equals("suc")) {
                                        RxBus.getDefault().post(0, Integer.valueOf(20000));
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });
                            setResult(222);
                            finish();
                            overridePendingTransition(0, 0);
                        });
                    }
                };
                historyRecycler.setAdapter(historyAdapter);
                LinearLayout.LayoutParams historyParams = new LinearLayout.LayoutParams(-1, -2);
                binding.rootLayout.addView(historyLayout, historyParams);

                // History tags are fetched for the account's own type id.
                loadTags(account.getTypeid());
            }
        } else {
            // New-note mode starts here. A missing "content" extra becomes an empty field.
            String content = getIntent().getStringExtra("content");
            if (content == null)
                content = "";
            type = getIntent().getStringExtra("type");
            String zhifuType = getIntent().getStringExtra("zhifuType");
            // "支付方式" counts as a placeholder, so the pay-type text is replaced only by a real,
            // non-empty value.
            if (zhifuType != null && !zhifuType.isEmpty() && !zhifuType.equals("支付方式")) {
                binding.tvPayType.setText(zhifuType);
            }

            if (type == null) {
                type = "zhichu";
            }
            binding.llBeizhu.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.recyclerHistory.setLayoutManager(layoutManager);
            tagAdapter = new CommonAdapter<String>(context, R.layout.layout_item_expenditure_tag, tags) {
                @Override
                protected void convert(ViewHolder holder, String data, int position) {
                    holder.setText(R.id.tv_tag, data);
                    // A tag tap only copies the text into the note field. Nothing is saved or
                    // posted until the IME action or back is used.
                    RxViewUtils.clicks(holder.getView(R.id.tv_tag), () -> binding.etBeizhu.setText(data));
                }

            };
            binding.recyclerHistory.setAdapter(tagAdapter);
            binding.etBeizhu.setText(content);
            binding.etBeizhu.setFocusable(true);
            binding.etBeizhu.setFocusableInTouchMode(true);
            binding.etBeizhu.requestFocus();
            // Posted so that showing the keyboard runs after the field is attached and focused.
            binding.etBeizhu.post(() -> {
                CustomUtils.showSoftInput(binding.etBeizhu);
            });
            binding.etBeizhu.setFilters(new InputFilter[]{EdittextUtils.getInputFilter(), new InputFilter.LengthFilter(100)});
            binding.etBeizhu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // On IME next it finishes first, then posts the note text with 20012 for
                    // "zhichu" or 20013 for "shouru". Any other type posts nothing.
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        finish();
                        overridePendingTransition(0, 0);
                        if (type.equals("zhichu")) {
                            RxBus.getDefault().post(0, new RxBusBaseMessage(20012, binding.etBeizhu.getText().toString()));
                        } else if (type.equals("shouru")) {
                            RxBus.getDefault().post(0, new RxBusBaseMessage(20013, binding.etBeizhu.getText().toString()));
                        }
                    }
                    return false;
                }
            });

            loadTags(mTypeId);
        }

        // A touch that reaches rootLayout hides the keyboard and closes with result 222. Unlike
        // back or IME next, it posts no note over RxBus.
        binding.rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CustomUtils.hideSoftInput(binding.rootLayout);
                setResult(222);
                finish();
                overridePendingTransition(0, 0);
                return false;
            }
        });
    }

    /**
     * Fetches remark history for a type id and splits the returned note on "|", dropping empty
     * pieces: "a||b|" yields ["a", "b"]. The list is refilled only on a "suc" result, and then the
     * existing adapter is notified and its tag bar is shown or hidden.
     */
    private void loadTags(String mTypeId) {
        bookKeepViewModel.getRemarks(mTypeId).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            public void handleResult(BaseBean o) {
                if (o.getResult().equals("suc")) {
                    // The list is cleared before refilling so both adapters, which hold the same
                    // list, see only the new tags.
                    tags.clear();
                    for (String s : o.getNote().split("\\|")) {
                        if (!s.isEmpty())
                            tags.add(s);
                    }
                    if (historyAdapter != null) {
                        historyAdapter.notifyDataSetChanged();
                        if (tags.size() > 0 && historyLayout != null) {
                            historyLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (historyLayout != null)
                                historyLayout.setVisibility(View.GONE);
                        }
                    }
                    if (tagAdapter != null) {
                        tagAdapter.notifyDataSetChanged();
                        if (tags.size() > 0) {
                            binding.llTag.setVisibility(View.VISIBLE);
                        } else {
                            binding.llTag.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void initListeners() {

        // Tapping the pay-type label only posts 20016 with an empty string. Whatever handles that
        // message does the actual selection.
        RxViewUtils.clicks(binding.tvPayType, () -> RxBus.getDefault().post(0,new RxBusBaseMessage(20016,"")));

        // keyClickUtils exists only in amount-edit mode, so this must run after initView has
        // built it.
        if (keyClickUtils != null) {
            keyClickUtils.setOnKeyClickListener(new KeyClickUtils.OnKeyClickListener() {

                @Override
                public void onCancelClick() {
                    //显示日期选择
                    pickerBuilder
                            .setRange(2010, Calendar.getInstance().get(Calendar.YEAR) + 1)
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .build()
                            .show();


                }

                @Override
                public void onConfirmClick(String expression, View confirmBtn) {
                    // Blocked to stop repeat submits. saveBill re-enables it on a parse failure, a
                    // zero amount, an error or completion.
                    confirmBtn.setClickable(false);
                    // The amount is taken from keyClickUtils.getExpression(), not from the
                    // expression parameter.
                    saveBill(account, keyClickUtils.getExpression(), confirmBtn);
                }
            });
        }

    }

    /**
     * Parses the keypad text with Double.valueOf. Anything it cannot parse, such as "3+4", shows
     * the enter-amount toast and returns, so only a plain number reaches the request.
     */
    private void saveBill(AccountEntity account, String money, View confirmBtn) {
        double moneyDvalue = 0;
        try {
            moneyDvalue = Double.valueOf(money);
        } catch (Exception e) {
            ToastUtils.show("请输入金额");
            confirmBtn.setClickable(true);
            return;
        }
        // The string checks are followed by moneyDvalue != 0, which rejects every zero form:
        // "0.000" parses to 0 and is refused just like "0".
        if (!money.isEmpty() && !money.equals("0.00") && !money.equals("0")&&!money.equals("0.0") && !money.equals("000")&&moneyDvalue!=0) {
            // Only the date and amount change. The note, type, image and account are sent as they
            // came in.
            bookKeepViewModel.addBookKeep(account.getId(),
                    account.getJztype(),
                    dateView.getText().toString().equals("今天") ? dateViewModel.getToday().getValue() : dateView.getText().toString(),
                    account.getTypeid(),
                    money,
                    account.getNote(),
                    account.getImgurl(),
                    account.getAccount(),
                    "1")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResult((BaseBean) o);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shown when the subscription starts. onCompleted or onError hides it
                            // again.
                            showLoading("记账中..");
                        }

                        @Override
                        public void onCompleted() {
                            hideLoading();
                            confirmBtn.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e("e :" + e.getMessage());
                            hideLoading();
                            ToastUtils.show("网络未连接,请检查网络!");
                            confirmBtn.setClickable(true);

                        }

                        public void handleResult(BaseBean o) {
                            String result = o.getResult();
                            // The overlay views are removed only when the result is "suc".
                            if(result.equals("suc")){
                                // The overlay is hidden and emptied before finishing, then 20000
                                // is posted so listeners can refresh.
                                binding.rootLayout.setVisibility(View.GONE);
                                binding.rootLayout.removeAllViews();
                                setResult(222);
                                finish();
                                overridePendingTransition(0, 0);
                                RxBus.getDefault().post(0, Integer.valueOf(20000));
                            }else{
                                // A non-"suc" result keeps the page open with the server message.
                                // onCompleted then restores the button.
                                ToastUtils.show(o.getMsg());
                            }

                        }
                    });
        } else {
            ToastUtils.show("请输入金额");
            confirmBtn.setClickable(true);
        }

    }

    @Override
    public void onBackPressed() {
        // Each branch finishes the activity itself, so the result is set before finish().
        if (account != null) {
            setResult(222);
            finish();
            overridePendingTransition(0, 0);
        } else {
            finish();
            overridePendingTransition(0, 0);
            // New-note mode also delivers the typed note on back, with the same codes and type
            // rules as IME next.
            if (type.equals("zhichu")) {
                RxBus.getDefault().post(0, new RxBusBaseMessage(20012, binding.etBeizhu.getText().toString()));
            } else if (type.equals("shouru")) {
                RxBus.getDefault().post(0, new RxBusBaseMessage(20013, binding.etBeizhu.getText().toString()));
            }
        }
    }

    @Override
    protected void initOther() {

    }

}
