/*
 * Shows one month of bookkeeping entries grouped by day, with income and pay totals, and a side
 * drawer of account books that can be selected, added, edited, deleted and reordered. initView
 * writes the current year-month into binding.tvTime, wires listeners, builds homeAdapter over
 * homeBeans, loads the month and subscribes to RxBus channel 0. The text in tvTime is shared
 * state: every home request reads its month from it, and refresh, load-more, the date observer and
 * book selection write it. The drawer is built lazily from getZbList, and entry deletions or book
 * switches post code 20000, which the fragment's bus handler turns into a reload.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountHomeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AddAccountBookActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.CalendarActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.SearchAccountActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter.AccountlistAdapter;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ZbEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentBaoxianShouyeBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util.ItemTouchCallback;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util.ModelItemTouchHelperCallback;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;
import cn.garnetro.rongxie.rx99dai.widget.mdui.SwipeMenuLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Bookkeeping Home Fragment
 * Displays the main bookkeeping interface with date navigation, expense list, and drawer
 */
public class BookkeepHomeFragment extends BaseBindingFragment<FragmentBaoxianShouyeBinding> {

    // ViewModels
    private DateViewModel dateViewModel;
    /**
     * Supplies every home-list request and every mutation call; the drawer rows pass their book id
     * to its setAbId just before posting 20000 for a reload.
     */
    private BookKeepViewModel bookKeepViewModel;
    /**
     * Its isLoggedIn gates every network load and the drawer, and its isRealNameVerified decides
     * whether search and calendar are shown.
     */
    private UserInfoViewModel userInfoViewModel;

    // Data
    private Drawer drawer;
    /**
     * Left null until the first onResume, and that same null check keeps the date-result observer
     * from being registered twice; the date-picker tap builds and shows from it.
     */
    private TimePickerView.Builder timePickerBuilder;
    /**
     * Backing list of homeAdapter, one element per day group; reloads clear and refill it, while
     * deleting a day's last entry removes that group.
     */
    private ArrayList<AccountHomeEntity.HomeBean> homeBeans = new ArrayList<>();
    /**
     * Backing list of accountBookAdapter; its order after drag moves is the order joined into the
     * save request.
     */
    private ArrayList<ZbEntity.Bean> accountBooks = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    /**
     * Screen position of the scroll view, read once in initView; index 1, the y value, is the end
     * offset of both list slide animations.
     */
    private int[] location = new int[2];

    // Adapters
    private CommonAdapter<AccountHomeEntity.HomeBean> homeAdapter;
    /**
     * Null until buildDrawer runs; edit-mode toggles, deletions and bus code 20006 call
     * notifyDataSetChanged on it.
     */
    private CommonAdapter<ZbEntity.Bean> accountBookAdapter;

    // State flags
    protected int drawerAction = 0;  // 0: initial, 1: open drawer
    /**
     * Set by a drag move and cleared each time the drawer opens, so finishing edit mode sends the
     * new order only when a move happened since the last opening.
     */
    private boolean bookDirty = false;
    /**
     * Read in every drawer row bind to show the delete, edit and drag icons, and to turn a row tap
     * from selecting the book into doing nothing.
     */
    private boolean editMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoxian_shouye;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Order matters: ViewModels come first because the listeners and loads call them, tvTime is
     * set before loadHomeData reads it as the month to request, and homeAdapter exists before the
     * load's reply is handed to it.
     */
    @Override
    protected void initView() {
        // Initialize ViewModels
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);

        // Get scroll view location for animations
        binding.scrollView.getLocationOnScreen(location);

        // Set initial date display
        int location = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The local int shadows the location field, so the screen position read above is kept.
        // Calendar.MONTH is zero-based, hence the + 1; a month below 10 gets a leading zero, so
        // month 3 shows as "03" after the year and a dash.
        binding.tvTime.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + "-" + (location < 10 ? "0" + location : "" + location)));

        // Setup click listeners
        setupClickListeners();

        // Setup RecyclerView
        setupRecyclerView();

        // Setup visibility flags
        setupVisibilityFlags();

        // Load data if user is logged in
        loadHomeData();

        // Subscribe to event bus
        subscribeBus();
    }

    /**
     * Setup all click listeners
     */
    private void setupClickListeners() {
        // Calendar button
        RxViewUtils.clicks(binding.llCalendar, () -> {
            // Opens the calendar screen; the row itself is shown only when isRealNameVerified
            // returns true.
            new IntentUtils.Builder(context)
                    .setClass(CalendarActivity.class)
                    .build()
                    .start(true);
        });

        // Open the account book drawer
        RxViewUtils.clicks(binding.tvFinish, () -> {
            // A logged-in tap sets drawerAction so a drawer built later, when the async book list
            // arrives, opens itself; a drawer that already exists opens at once.
            if (userInfoViewModel.isLoggedIn()) {
                drawerAction = 1;
                if (drawer == null) {
                    initDrawer();
                } else {
                    drawer.openDrawer();
                }
            } else {
                // Logged-out users go to the login screen instead, and no drawer is built.
                new IntentUtils.Builder(context)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }
        });

        // Same behaviour as the title tap above, bound to the back icon.
        RxViewUtils.clicks(binding.ivBack, () -> {
            if (userInfoViewModel.isLoggedIn()) {
                drawerAction = 1;
                if (drawer == null) {
                    initDrawer();
                } else {
                    drawer.openDrawer();
                }
            } else {
                new IntentUtils.Builder(context)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }
        });

        // Search button
        RxViewUtils.clicks(binding.llSearch, () -> {
            // Opens the search screen; like the calendar row, it is hidden unless
            // isRealNameVerified returns true.
            new IntentUtils.Builder(context)
                    .setClass(SearchAccountActivity.class)
                    .build()
                    .start(true);
        });

        // Date picker
        RxViewUtils.clicks(binding.llSelectTime, () -> {
            // A picker is built fresh on each tap from the builder set in onResume; the range runs
            // from 2010 to next year and only the first two of the six field flags are set.
            timePickerBuilder
                    .setRange(2010, Calendar.getInstance().get(Calendar.YEAR) + 1)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .build()
                    .show();
        });

        // Pull to refresh
        binding.refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            // Pull-to-refresh requests the month shown in tvTime with type "1".
            if (userInfoViewModel.isLoggedIn()) {
                bookKeepViewModel.getAccountHomeByType(
                        binding.tvTime.getText().toString(), "1")
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleHomeResult((AccountHomeEntity) o);
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A failed request only ends the refresh; no message is shown and
                                // the list stays.
                                refreshLayout.finishRefresh();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            public void handleHomeResult(AccountHomeEntity entity) {
                                // Replies are split on their result text: "suc" updates the view,
                                // "token" asks for login, anything else shows the server message.
                                if (entity.getResult().equals("suc")) {
                                    if (entity.getList() != null && entity.getList().size() > 0) {
                                        // Ends the refresh with no delay, before the list is
                                        // hidden and slid in.
                                        refreshLayout.finishRefresh(0);
                                        // Hidden here and made visible again in onAnimationStart,
                                        // once homeBeans holds the new data.
                                        binding.recyclerView.setVisibility(View.GONE);
                                        // tvTime is rewritten from the reply, so any request made
                                        // afterwards, including the next pull, uses the returned
                                        // month.
                                        binding.tvTime.setText(entity.getTime());
                                        binding.tvShouru.setText("￥" + entity.getIncome());
                                        binding.tvZhichu.setText("￥" + entity.getPay());
                                        binding.llData.setVisibility(View.VISIBLE);
                                        // Slides the list down from one list-height above the
                                        // scroll view's top to that top: with location[1] at 300
                                        // and a list 800 pixels high, the animation runs from -500
                                        // to 300.
                                        animateListSlide(
                                                location[1] - binding.recyclerView.getHeight(),
                                                location[1],
                                                entity);
                                    } else {
                                        // A successful but empty reply only ends the refresh; the
                                        // current month, totals and list stay as they were.
                                        refreshLayout.finishRefresh();
                                    }
                                } else if (entity.getResult().equals("token")) {
                                    refreshLayout.finishRefresh();
                                    // A "token" result ends the refresh and shows the
                                    // login-required dialog with the server's message.
                                    MdDialogUtils.showLoginRequiredDialog(entity.getMsg());
                                } else {
                                    refreshLayout.finishRefresh();
                                    ToastUtils.show(entity.getMsg());
                                }
                            }
                        });
            } else {
                // Logged out: no request is made, the refresh ends and the no-data panel shows the
                // login prompt.
                binding.refreshLayout.finishRefresh();
                binding.llData.setVisibility(View.GONE);
                binding.tvNodata.setText("还未登录，请登录后记账");
                binding.llNodata.setVisibility(View.VISIBLE);
            }
        });

        // With auto load-more off, the load-more listener below runs only on an explicit pull up
        // at the end.
        binding.refreshLayout.setEnableAutoLoadMore(false);

        binding.refreshLayout.setEnableOverScrollBounce(false);
        binding.refreshLayout.setEnableScrollContentWhenLoaded(false);
        binding.refreshLayout.setEnableOverScrollDrag(false);
        // Pull up to load more
        binding.refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            Logger.e("state = " + refreshLayout.getState());
            if (userInfoViewModel.isLoggedIn()) {
                // Load-more asks with type "0" for the month in tvTime; as with refresh, the
                // reply's time then replaces tvTime.
                bookKeepViewModel.getAccountHomeByType(
                        binding.tvTime.getText().toString(), "0")
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleHomeResult((AccountHomeEntity) o);
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Errors only end the load-more; nothing is shown.
                                refreshLayout.finishLoadMore();
                            }

                            @Override
                            public void onCompleted() {
                            }

                            public void handleHomeResult(AccountHomeEntity entity) {
                                if (entity.getResult().equals("suc")) {
                                    if (entity.getList() != null && entity.getList().size() > 0) {
                                        binding.recyclerView.setVisibility(View.GONE);
                                        // Ends load-more after a 100 ms delay, unlike the
                                        // immediate finish used by refresh.
                                        refreshLayout.finishLoadMore(100);
                                        binding.tvTime.setText(entity.getTime());
                                        binding.tvShouru.setText("￥" + entity.getIncome());
                                        binding.tvZhichu.setText("￥" + entity.getPay());
                                        binding.llData.setVisibility(View.VISIBLE);
                                        // Slides the list up from the bottom of the screen to the
                                        // scroll view's top: on a 1920-pixel-high display with
                                        // location[1] at 300, it travels from 1920 to 300.
                                        animateListSlide(
                                                getResources().getDisplayMetrics().heightPixels,
                                                location[1],
                                                entity);
                                    } else {
                                        // An empty successful reply shows the no-more-data toast
                                        // and leaves the current list in place.
                                        ToastUtils.show("暂无更多数据");
                                        refreshLayout.finishLoadMore();
                                    }
                                } else if (entity.getResult().equals("token")) {
                                    refreshLayout.finishLoadMore();
                                    MdDialogUtils.showLoginRequiredDialog(entity.getMsg());
                                } else {
                                    refreshLayout.finishLoadMore();
                                    ToastUtils.show(entity.getMsg());
                                }
                            }
                        });
            } else {
                binding.refreshLayout.finishLoadMore();
                binding.llData.setVisibility(View.GONE);
                binding.llNodata.setVisibility(View.VISIBLE);
                binding.tvNodata.setText("还未登录，请登录后记账");
            }
        });

        // No data click (trigger login)
        RxViewUtils.clicks(binding.ivNodata, () -> {
            // Only acts while logged out; a logged-in tap on the empty-state image does nothing.
            if (!userInfoViewModel.isLoggedIn()) {
                new IntentUtils.Builder(context)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }
        });
    }

    /**
     * Setup RecyclerView with adapter and item click handling
     */
    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list sits inside binding.scrollView, so its own nested scrolling is off and the
        // scroll view moves the content.
        binding.recyclerView.setNestedScrollingEnabled(false);

        // Each row is one day group: a header with date and week, the group's income and pay, and
        // an inner list of that day's entries.
        homeAdapter = new CommonAdapter<AccountHomeEntity.HomeBean>(
                context, R.layout.layout_item_bookkeep, homeBeans) {
            @Override
            protected void convert(ViewHolder holder, AccountHomeEntity.HomeBean homeBean, int position) {
                // The header joins the date and week fields with a space.
                holder.setText(R.id.tv_time, homeBean.getDate() + " " + homeBean.getWeek());

                // Handle income display
                if (!homeBean.getWeekIncome().equals("0.00") && !homeBean.getWeekIncome().equals("0")) {
                    // The income label shows only when getWeekIncome is neither "0.00" nor "0";
                    // any other text, such as "0.0", is still shown. The pay label below follows
                    // the same rule.
                    holder.setVisible(R.id.tv_shouru, true);
                    holder.setText(R.id.tv_shouru, "收入 +" + homeBean.getWeekIncome());
                } else {
                    holder.setVisible(R.id.tv_shouru, false);
                }

                // Handle expense display
                if (!homeBean.getWeekPay().equals("0.00") && !homeBean.getWeekPay().equals("0")) {
                    holder.setVisible(R.id.tv_zhichu, true);
                    holder.setText(R.id.tv_zhichu, "支出 -" + homeBean.getWeekPay());
                } else {
                    holder.setVisible(R.id.tv_zhichu, false);
                }

                // Setup nested RecyclerView for account list
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
                // A new inner AccountlistAdapter is built on every bind over the bean's own entry
                // list, so the deletes below change the list this adapter was given.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                AccountlistAdapter accountListAdapter = new AccountlistAdapter(
                        mContext, R.layout.item_account_list, homeBean.getList());
                recyclerView.setAdapter(accountListAdapter);

                // Handle account item click
                accountListAdapter.setItemClickListener((s, view, entity) -> {
                    // Closes whichever swipe menu SwipeMenuLayout holds as open before handing the
                    // tapped entry to MainActivity.startInputActivity.
                    if (SwipeMenuLayout.getViewCache() != null) {
                        SwipeMenuLayout.getViewCache().smoothClose();
                    }
                    ((MainActivity) getActivity()).startInputActivity(s, view, entity);
                });

                // Handle delete click
                accountListAdapter.setDelClickListener(new AccountlistAdapter.OnDelClick() {
                    @Override
                    public void onDelete(int position, String path) {
                        // Sends "delbookkeeping" with the entry's path; the callback's position is
                        // the index into homeBean.getList() used for removal.
                        bookKeepViewModel
                                .updateAccount("delbookkeeping", path)
                                .subscribe(new Subscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        handleBeanResult((BaseBean) o);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ToastUtils.show("删除失败");
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }

                                    public void handleBeanResult(BaseBean bean) {
                                        // Only "suc" changes local data; other results show the
                                        // server message and errors show the delete-failed toast.
                                        if (bean.getResult().equals("suc")) {
                                            ToastUtils.show("删除成功");
                                            // Removes the element at the captured position from
                                            // this day's list: with three entries and position 1,
                                            // the middle one goes and two remain.
                                            homeBean.getList().remove(
                                                    homeBean.getList().get(position));
                                            // When the day's last entry is gone, the whole day
                                            // group leaves homeBeans and the outer list is
                                            // rebound; otherwise only the inner list is.
                                            if (homeBean.getList().size() <= 0) {
                                                accountListAdapter.notifyDataSetChanged();
                                                homeBeans.remove(homeBean);
                                                homeAdapter.notifyDataSetChanged();
                                            } else {
                                                accountListAdapter.notifyDataSetChanged();
                                            }
                                            // Any swipe menu left open is closed after the rows
                                            // change.
                                            if (SwipeMenuLayout.getViewCache() != null) {
                                                SwipeMenuLayout.getViewCache().smoothClose();
                                            }
                                            // Posting 20000 on channel 0 reaches this fragment's
                                            // subscribeBus handler, which reloads the month from
                                            // the server so the totals follow the deletion.
                                            RxBus.getDefault().post(0, Integer.valueOf(20000));
                                        } else {
                                            ToastUtils.show(bean.getMsg());
                                        }
                                    }
                                });
                    }
                });
            }
        };

        binding.recyclerView.setAdapter(homeAdapter);
    }

    /**
     * Setup initial visibility flags
     */
    private void setupVisibilityFlags() {
        // Search and calendar follow the VIP check isRealNameVerified; the same check runs again on reloads
        // for bus codes 1 and 20000 and on message 20001.
        if (userInfoViewModel.isRealNameVerified()) {
            binding.llSearch.setVisibility(View.VISIBLE);
            binding.llCalendar.setVisibility(View.VISIBLE);
        } else {
            binding.llSearch.setVisibility(View.GONE);
            binding.llCalendar.setVisibility(View.GONE);
        }
    }

    /**
     * Load home data if user is logged in
     */
    private void loadHomeData() {
        // Logged in: loads the month in tvTime and, in the same pass, starts initDrawer so the
        // book list is fetched early; drawerAction is still 0, so that drawer is built closed
        // unless a tap came first.
        if (userInfoViewModel.isLoggedIn()) {
            bookKeepViewModel.getAccountHome(binding.tvTime.getText().toString())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleHomeResult((AccountHomeEntity) o);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        public void handleHomeResult(AccountHomeEntity entity) {
                            if (entity.getResult().equals("suc")) {
                                binding.tvShouru.setText("￥" + entity.getIncome());
                                binding.tvZhichu.setText("￥" + entity.getPay());
                                // The first load appends to homeBeans. It runs once from
                                // initView, while the list is still empty.
                                homeBeans.addAll(entity.getList());
                                homeAdapter.notifyDataSetChanged();
                                // An empty month swaps to the no-data panel with the
                                // record-something prompt, distinct from the login prompt used
                                // when logged out.
                                if (homeBeans.size() > 0) {
                                    binding.llNodata.setVisibility(View.GONE);
                                    binding.llData.setVisibility(View.VISIBLE);
                                } else {
                                    binding.llNodata.setVisibility(View.VISIBLE);
                                    binding.llData.setVisibility(View.GONE);
                                    binding.tvNodata.setText("还没数据,赶快来记一笔吧");
                                }
                            } else {
                                // A failed load only shows the server message; onError is silent
                                // and the previous views stay.
                                ToastUtils.show(entity.getMsg());
                            }
                        }
                    });
            initDrawer();
        } else {
            // Logged out: no request and no drawer; the no-data panel shows the login prompt.
            binding.llData.setVisibility(View.GONE);
            binding.llNodata.setVisibility(View.VISIBLE);
            binding.tvNodata.setText("还未登录，请登录后记账");
        }
    }

    /**
     * Setup time picker with selection callback
     */
    @Override
    public void onResume() {
        super.onResume();
        // The setup runs once: after the builder is assigned below, later resumes only call super.
        if (timePickerBuilder == null) {
            // Observes date results tied to this fragment's lifecycle. Each value is split on "-"
            // and its first two parts kept, so parts A, B and C become "A-B"; a value with no dash
            // throws ArrayIndexOutOfBoundsException at split[1].
            dateViewModel.getTimeResult(3).observe(this, all -> {
                String[] split = all.split("-");
                binding.tvTime.setText(split[0] + "-" + split[1]);
                // Login is checked when each result arrives, not when the observer is registered.
                if (userInfoViewModel.isLoggedIn()) {
                    // The request uses the same year-month just written to tvTime.
                    bookKeepViewModel.getAccountHome(split[0] + "-" + split[1])
                            .subscribe(new Subscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleHomeResult((AccountHomeEntity) o);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onCompleted() {
                                }

                                public void handleHomeResult(AccountHomeEntity entity) {
                                    // homeBeans is cleared before the result is checked, so a
                                    // failed reply leaves an empty list after the notify below.
                                    homeBeans.clear();
                                    if (entity.getResult().equals("suc")) {
                                        binding.tvShouru.setText("￥" + entity.getIncome());
                                        binding.tvZhichu.setText("￥" + entity.getPay());
                                        homeBeans.addAll(entity.getList());
                                        homeAdapter.notifyDataSetChanged();
                                        if (homeBeans.size() > 0) {
                                            binding.llNodata.setVisibility(View.GONE);
                                            binding.llData.setVisibility(View.VISIBLE);
                                        } else {
                                            binding.llNodata.setVisibility(View.VISIBLE);
                                            binding.llData.setVisibility(View.GONE);
                                            binding.tvNodata.setText("还没数据,赶快来记一笔吧");
                                        }
                                    } else {
                                        // Rebinds after the clear above, emptying the visible
                                        // list, then shows the server message.
                                        homeAdapter.notifyDataSetChanged();
                                        ToastUtils.show(entity.getMsg());
                                    }
                                }
                            });
                } else {
                    // Logged out: the picked month is still shown, but no request is sent.
                    binding.llData.setVisibility(View.GONE);
                    binding.llNodata.setVisibility(View.VISIBLE);
                    binding.tvNodata.setText("还未登录，请登录后记账");
                }
            });
            // Obtained from DateViewModel; the date-picker tap builds its picker from this
            // builder.
            timePickerBuilder = dateViewModel.getTimePickerBuilder();
        }
    }

    /**
     * Animate list slide up/down
     */
    private void animateListSlide(int from, int to, AccountHomeEntity entity) {
        // A single null item, delayed by zero milliseconds and observed on the main thread, runs
        // the block as a later main-thread task rather than inline in the caller's reply handler.
        Observable.just(null)
                .delay(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unused -> {
                    // TranslateAnimation takes pixel deltas from the view's laid-out position: x
                    // stays 0 and y runs from the caller's from to its to.
                    TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, from, to);
                    animation.setDuration(500);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The data swap happens when the animation starts, so the list appears
                            // already holding the new groups as it slides in.
                            homeBeans.clear();
                            homeBeans.addAll(entity.getList());
                            homeAdapter.notifyDataSetChanged();
                            // Both callers animate only replies with a non-empty list, so this
                            // branch makes the list visible; the else branch covers an empty list.
                            if (homeBeans.size() > 0) {
                                binding.llNodata.setVisibility(View.GONE);
                                binding.llData.setVisibility(View.VISIBLE);
                                binding.recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                binding.llNodata.setVisibility(View.VISIBLE);
                                binding.llData.setVisibility(View.GONE);
                                binding.tvNodata.setText("还没数据,赶快来记一笔吧");
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    binding.recyclerView.startAnimation(animation);
                });
    }

    /**
     * Scroll content by offset
     */
    public void scrollContentBy(int offset) {
        // Posted to the scroll view's queue so it runs after pending layout. The bottom edge moves
        // up by offset and the content scrolls by the same amount: with bottom 1500, scrollY 100
        // and offset 200, bottom becomes 1300 and scrolling targets 300.
        binding.scrollView.post(() -> {
            binding.scrollView.setBottom(binding.scrollView.getBottom() - offset);
            binding.scrollView.smoothScrollTo(0, binding.scrollView.getScrollY() + offset);
        });
    }

    /**
     * Reset scroll to top
     */
    public void resetScroll() {
        // Reverses scrollContentBy: the bottom edge returns to the refresh layout's bottom and the
        // content scrolls back to the top.
        binding.scrollView.post(() -> {
            binding.scrollView.setBottom(binding.refreshLayout.getBottom());
            binding.scrollView.smoothScrollTo(0, 0);
        });
    }

    /**
     * Initialize drawer with account book options
     */
    private void initDrawer() {
        // Only the first call does anything; while drawer is set, later calls return at once.
        // buildDrawer opens the drawer only if a tap set drawerAction to 1 before the book list
        // arrives.
        if (drawer == null) {
            // A logged-out call opens the login screen and returns before any book list is
            // requested.
            if (!userInfoViewModel.isLoggedIn()) {
                new IntentUtils.Builder(context)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
                return;
            }

            // The drawer is built only when this reply arrives; errors are ignored, leaving drawer
            // null so the next title tap requests the list again.
            bookKeepViewModel.getZbList()
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleZbList((List<ZbEntity.Bean>) o);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        public void handleZbList(List<ZbEntity.Bean> list) {
                            buildDrawer(list);
                        }
                    });
        }
    }

    /**
     * Build and setup drawer with account books
     */
    private void buildDrawer(List<ZbEntity.Bean> list) {
        // A tap on the title before the first list arrived asks for it again; the drawer is built once,
        // so the second list is not appended a second time.
        if (drawer != null) {
            return;
        }
        // Appends the fetched books to accountBooks, which accountBookAdapter below is built over.
        accountBooks.addAll(list);
        // The drawer's whole content is this inflated view: fixed rows for the default and
        // gift-money books, edit, add, finish and close buttons, and a list for the fetched books.
        View view = View.inflate(context, R.layout.layout_shaixuan, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        LinearLayout llRichang = view.findViewById(R.id.ll_richang);
        LinearLayout llRenqing = view.findViewById(R.id.ll_renqing);
        LinearLayout llBianji = view.findViewById(R.id.ll_bianji);
        LinearLayout llTianjia = view.findViewById(R.id.ll_tianjia);
        LinearLayout llWancheng = view.findViewById(R.id.ll_wancheng);
        LinearLayout llClose = view.findViewById(R.id.ll_close);

        llClose.setOnClickListener(v -> {
            if (drawer != null) {
                drawer.closeDrawer();
            }
        });

        // Edit mode starts off, so only the edit and add buttons show.
        llWancheng.setVisibility(View.GONE);

        // Setup edit mode toggle
        RxViewUtils.clicks(llBianji, () -> {
            // Toggles edit mode, swapping the edit and add buttons for the finish button, and
            // rebinds every row so the delete, edit and drag icons follow editMode.
            if (!editMode) {
                editMode = true;
                llTianjia.setVisibility(View.GONE);
                llBianji.setVisibility(View.GONE);
                llWancheng.setVisibility(View.VISIBLE);
                accountBookAdapter.notifyDataSetChanged();
            } else {
                editMode = false;
                llTianjia.setVisibility(View.VISIBLE);
                llBianji.setVisibility(View.VISIBLE);
                llWancheng.setVisibility(View.GONE);
                accountBookAdapter.notifyDataSetChanged();
            }
        });

        // Add new account book
        RxViewUtils.clicks(llTianjia, () -> {
            // Adding opens AddAccountBookActivity with no extras, while the row edit icon passes
            // the book as "bean".
            new IntentUtils.Builder(context)
                    .setClass(AddAccountBookActivity.class)
                    .build()
                    .start(true);
        });

        // Finish editing and save order
        RxViewUtils.clicks(llWancheng, () -> {
            // Leaves edit mode as the toggle does; the order is then saved only if a drag happened
            // since the drawer last opened.
            editMode = false;
            llTianjia.setVisibility(View.VISIBLE);
            llBianji.setVisibility(View.VISIBLE);
            llWancheng.setVisibility(View.GONE);
            accountBookAdapter.notifyDataSetChanged();

            if (bookDirty) {
                // buffer(2) turns the single emitted accountBooks into one List holding that list,
                // hence the nested loops. Ids are joined with "|" and the trailing bar cut: ids 3,
                // 7 and 9 give "3|7|9".
                Observable.just(accountBooks)
                        .buffer(2)
                        .map(beans -> {
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < beans.size(); i++) {
                                List<ZbEntity.Bean> beans1 = beans.get(i);
                                for (int j = 0; j < beans1.size(); j++) {
                                    sb.append(beans1.get(j).getId());
                                    sb.append("|");
                                }
                            }
                            String s = sb.toString();
                            // With no books the string is empty and substring(0, -1) throws, which
                            // reaches onError and its save-failed toast.
                            s = s.substring(0, s.length() - 1);
                            return s;
                        })
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(s -> bookKeepViewModel.sortAccountBooks(s))
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleBeanResult((BaseBean) o);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtils.show("保存失败");
                            }

                            @Override
                            public void onCompleted() {
                            }

                            public void handleBeanResult(BaseBean bean) {
                                // Only a "fail" result shows the server message; every other
                                // result is silent.
                                if (bean.getResult().equals("fail")) {
                                    ToastUtils.show(bean.getMsg());
                                }
                            }
                        });
            }
        });

        // Default account book
        RxViewUtils.clicks(llRichang, () -> {
            // Selecting the book with abId "1" closes the drawer, sets the title and header image,
            // resets tvTime to the current year-month and posts 20000 so subscribeBus reloads that
            // month.
            drawer.closeDrawer();
            binding.tvFinish.setText("默认账本");
            bookKeepViewModel.setAbId("1");
            binding.ivJizhangBg.setImageResource(R.drawable.jizhang_richang);
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            String monthStr = month < 10 ? "0" + month : "" + month;
            binding.tvTime.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + monthStr);
            RxBus.getDefault().post(0, Integer.valueOf(20000));
        });

        // Gift-money account book
        RxViewUtils.clicks(llRenqing, () -> {
            // Same steps as the row above, with abId "2" and its own title and image.
            drawer.closeDrawer();
            binding.tvFinish.setText("人情账本");
            bookKeepViewModel.setAbId("2");
            binding.ivJizhangBg.setImageResource(R.drawable.jz_renqingdatu3x);
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            String monthStr = month < 10 ? "0" + month : "" + month;
            binding.tvTime.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + monthStr);
            RxBus.getDefault().post(0, Integer.valueOf(20000));
        });

        // Setup account book list
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Rows show each book's name and a fixed icon; Glide shows another drawable while loading
        // and on error.
        accountBookAdapter = new CommonAdapter<ZbEntity.Bean>(
                context, R.layout.layout_item_zhangben, accountBooks) {
            @Override
            protected void convert(ViewHolder holder, ZbEntity.Bean s, int position) {
                holder.setText(R.id.tv_zhangben, s.getName());
                Glide.with(mContext)
                        .load(R.drawable.jz_zidingyi3x)
                        .error(R.drawable.mqjz_mrzb3x)
                        .placeholder(R.drawable.mqjz_mrzb3x)
                        .into((ImageView) holder.getView(R.id.iv_icon));

                // Delete account book
                RxViewUtils.clicks(holder.getView(R.id.iv_delete), () -> {
                    // Deletes the book by id with "delaccountbook"; on success it is removed from
                    // accountBooks by object and the list is rebound. Failures and errors show
                    // nothing and leave the row in place.
                    bookKeepViewModel.updateAccount("delaccountbook", s.getId())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleBeanResult((BaseBean) o);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                }

                                @Override
                                public void onCompleted() {
                                }

                                public void handleBeanResult(BaseBean bean) {
                                    if (bean.getResult().equals("suc")) {
                                        ToastUtils.show("删除成功");
                                        accountBooks.remove(s);
                                        accountBookAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                });

                // Edit account book
                RxViewUtils.clicks(holder.getView(R.id.iv_sz), () -> {
                    // Opens the add screen with this book as the "bean" extra.
                    new IntentUtils.Builder(mContext)
                            .setClass(AddAccountBookActivity.class)
                            .putExtra("bean", s)
                            .build()
                            .start(true);
                });

                // Show/hide controls based on edit mode
                holder.setVisible(R.id.iv_delete, editMode);
                // The three icons follow editMode on each bind, which is why every toggle calls
                // notifyDataSetChanged.
                holder.setVisible(R.id.iv_sz, editMode);
                holder.setVisible(R.id.iv_px, editMode);

                // Select account book
                RxViewUtils.clicks(holder.itemView, () -> {
                    // Outside edit mode a tap selects this book: its id goes to setAbId, the title
                    // becomes its name, tvTime resets to the current month and 20000 triggers a
                    // reload.
                    if (!editMode) {
                        drawer.closeDrawer();
                        binding.tvFinish.setText(s.getName());
                        bookKeepViewModel.setAbId(s.getId());
                        binding.ivJizhangBg.setImageResource(R.drawable.jz_zidingyidatu3x);
                        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                        String monthStr = month < 10 ? "0" + month : "" + month;
                        binding.tvTime.setText(Calendar.getInstance().get(Calendar.YEAR) + "-" + monthStr);
                        RxBus.getDefault().post(0, Integer.valueOf(20000));
                    }
                });
            }
        };
        recyclerView.setAdapter(accountBookAdapter);

        // Setup drag-drop for reordering
        ModelItemTouchHelperCallback itemTouchHelperCallback =
                new ModelItemTouchHelperCallback(new ItemTouchCallback() {
                    @Override
                    public void onMove(int fromPosition, int toPosition) {
                        // The moved book is taken out and reinserted at the target index: moving
                        // index 0 to 2 in [A, B, C] gives [B, C, A]. Only the two positions are
                        // notified, and bookDirty marks the order for saving.
                        accountBooks.add(toPosition, accountBooks.remove(fromPosition));
                        accountBookAdapter.notifyItemMoved(fromPosition, toPosition);
                        bookDirty = true;
                    }
                });
        // Drag is enabled on the callback whatever editMode is; only the drag icon's visibility
        // follows editMode.
        itemTouchHelperCallback.setDragEnabled(true);
        // ItemTouchHelper forwards drags on the drawer list to the callback's onMove above.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Build drawer
        drawer = new DrawerBuilder()
                .withActivity((Activity) context)
                .withDrawerGravity(3)
                .withCustomView(view)
                .withFullscreen(true)
                .build();

        ((MainActivity) getActivity()).setDrawer(drawer);

        // Handle drawer state changes
        drawer.getDrawerLayout().addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View view) {
                // Each opening starts outside edit mode with no pending reorder, so moves from an
                // earlier opening are never saved later.
                editMode = false;
                bookDirty = false;
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
            }

            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });

        // Opens right away only when a title or back tap asked for the drawer before the book list
        // arrived.
        if (drawerAction == 1) {
            drawer.openDrawer();
        }
    }

    /**
     * Subscribe to event bus for data updates
     */
    private void subscribeBus() {
        // Integer codes on channel 0 drive most updates: 2 shows the logged-out state, 1 and 20000
        // reload the month in tvTime, 20002 rebinds the list and 20006 refetches the book list;
        // other codes are ignored.
        Subscription subscribe1 = RxBus.getDefault().toObservable(0, Integer.class)
                .subscribe(integer -> {
                    switch (integer) {
                        case 2:
                            // Code 2 resets the view to logged out: totals to zero, search and
                            // calendar hidden, login prompt shown; homeBeans itself is not
                            // cleared.
                            binding.llNodata.setVisibility(View.VISIBLE);
                            binding.llData.setVisibility(View.GONE);
                            binding.llSearch.setVisibility(View.GONE);
                            binding.llCalendar.setVisibility(View.GONE);
                            binding.tvZhichu.setText("￥0.00");
                            binding.tvShouru.setText("￥0.00");
                            binding.tvNodata.setText("还未登录，请登录后记账");
                            break;
                        case 1:
                        case 20000:
                            // Reloads the month in tvTime for the book last passed to setAbId; the
                            // reply handler also reapplies the search and calendar visibility.
                            bookKeepViewModel
                                    .getAccountHome(binding.tvTime.getText().toString())
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleHomeResult((AccountHomeEntity) o);
                                        }

                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                        }

                                        @Override
                                        public void onCompleted() {
                                        }

                                        public void handleHomeResult(AccountHomeEntity entity) {
                                            // Cleared before the result check, so a failed reload
                                            // leaves an empty list after the notify in the else
                                            // branch.
                                            homeBeans.clear();
                                            if (userInfoViewModel.isRealNameVerified()) {
                                                binding.llSearch.setVisibility(View.VISIBLE);
                                                binding.llCalendar.setVisibility(View.VISIBLE);
                                            } else {
                                                binding.llSearch.setVisibility(View.GONE);
                                                binding.llCalendar.setVisibility(View.GONE);
                                            }
                                            if (entity.getResult().equals("suc")) {
                                                binding.tvShouru.setText("￥" + entity.getIncome());
                                                binding.tvZhichu.setText("￥" + entity.getPay());
                                                homeBeans.addAll(entity.getList());
                                                homeAdapter.notifyDataSetChanged();
                                                if (homeBeans.size() > 0) {
                                                    binding.llNodata.setVisibility(View.GONE);
                                                    binding.llData.setVisibility(View.VISIBLE);
                                                } else {
                                                    binding.llNodata.setVisibility(View.VISIBLE);
                                                    binding.llData.setVisibility(View.GONE);
                                                    binding.tvNodata.setText("还没数据,赶快来记一笔吧");
                                                }
                                            } else {
                                                homeAdapter.notifyDataSetChanged();
                                                ToastUtils.show(entity.getMsg());
                                            }
                                        }
                                    });
                            break;
                        case 20002:
                            // Only rebinds homeAdapter from the data it already holds.
                            homeAdapter.notifyDataSetChanged();
                            break;
                        case 20006:
                            // Refetches the book list; accountBooks is cleared on arrival, then
                            // refilled in the server's order and rebound.
                            bookKeepViewModel.getZbList()
                                    .subscribe(new Subscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            accountBooks.clear();
                                            handleZbList((List<ZbEntity.Bean>) o);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                        }

                                        @Override
                                        public void onCompleted() {
                                        }

                                        public void handleZbList(List<ZbEntity.Bean> list) {
                                            accountBooks.addAll(list);
                                            accountBookAdapter.notifyDataSetChanged();
                                        }
                                    });
                            break;
                        default:
                            break;
                    }
                });

        Subscription subscribe2 = RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(rxBusBaseMessage -> {
                    // Only code 20001 is handled; it reapplies the search and calendar visibility
                    // from isRealNameVerified (the VIP check).
                    if (rxBusBaseMessage.getCode() == 20001) {
                        if (userInfoViewModel.isRealNameVerified()) {
                            binding.llSearch.setVisibility(View.VISIBLE);
                            binding.llCalendar.setVisibility(View.VISIBLE);
                        } else {
                            binding.llSearch.setVisibility(View.GONE);
                            binding.llCalendar.setVisibility(View.GONE);
                        }
                    }
                });

        // Both subscriptions are handed to addSubscription in the base class rather than kept in
        // fields here.
        addSubscription(subscribe1);
        addSubscription(subscribe2);
    }
}
