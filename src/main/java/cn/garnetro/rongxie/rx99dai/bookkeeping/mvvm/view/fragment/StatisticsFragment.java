/*
 * Shows bookkeeping statistics for one period (week, month or year) and one direction (spending or
 * income) as a pager of pie charts with a tab strip. During initData, if the user is logged in,
 * the flag picks an endpoint name, and the view model's statistics stream fills the shared titles
 * and chartData lists. The inner adapter reads those lists directly. An RxBus subscription on
 * channel 0 reloads or clears the pages when certain integer codes arrive. Each load result or
 * clear posts further codes on that channel, depending on whether rows came back.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter.PieChartHolderCreator;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.PieChartEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.StaticsEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.FragStaticsBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.widget.convenientbanner.holder.CBViewHolderCreator;
import cn.garnetro.rongxie.rx99dai.widget.convenientbanner.holder.JzHolder;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

public class StatisticsFragment extends BaseBindingFragment<FragStaticsBinding> {
    private String flag;//周、月、年
    private UserInfoViewModel userInfoViewModel;
    private BookKeepViewModel bookKeepViewModel;
    /**
     * Holds one list of pie slices per page. The same list object is handed to PieChartAdapter, so
     * it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<ArrayList<PieChartEntity>> chartData = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private String payOrIncome;//支出还是收入
    private PieChartAdapter<PieChartHolderCreator> pieChartAdapter;


    /**
     * Arguments go under the keys that onCreate reads back. showStatistics only tests payOrIncome
     * against 支出, so any other value takes its other branch.
     */
    public static StatisticsFragment newInstance(String flag, String payOrIncome) {
        StatisticsFragment statisticsFragment = new StatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("zhifuOrshouru", payOrIncome);
        statisticsFragment.setArguments(bundle);
        return statisticsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Fills payOrIncome from the arguments only while it is still null, so a value set
            // through setPayOrIncome before onCreate is kept.
            if (payOrIncome == null) {
                payOrIncome = getArguments().getString("zhifuOrshouru");
            }
            flag = getArguments().getString("flag");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_statics;
    }

    @Override
    protected void initData() {
        // Both view models are scoped to this fragment. Logged-out users get no request here, but
        // the bus subscription below is still made, so a later event can trigger the first load.
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        if (userInfoViewModel.isLoggedIn()) {
            //用户处于已登陆状态，直接加载
            loadStatistics(flag, payOrIncome);
        }
        subscribeRxBus();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    private void subscribeRxBus() {
        // Listens on channel 0 for Integer events. Codes 1 and 20000 reload with the current flag
        // and payOrIncome, 2 clears the pages, and any other code is ignored. The subscription is
        // passed to addSubscription.
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        switch (integer) {
                            case 1:
                            case 20000:
                                loadStatistics(flag, payOrIncome);
                                break;
                            case 2:
                                clearData();
                                break;

                        }
                    }
                })
        );
    }

    /**
     * Empties both lists in place; the adapter and tabs are only notified if the pager was ever
     * built. It then posts the same two codes that showStatistics sends for an empty result, one
     * for each branch of payOrIncome.
     */
    private void clearData() {
        chartData.clear();
        titles.clear();
        if (pieChartAdapter != null) {
            pieChartAdapter.notifyDataSetChanged();
            binding.tabs.notifyDataSetChanged();
        }
        RxBus.getDefault().post(0, Integer.valueOf(20012));
        RxBus.getDefault().post(0, Integer.valueOf(20013));
    }

    private void loadStatistics(String flag, String payOrIncome) {
        // An unmatched flag leaves url empty, and that empty string is still passed to
        // getStatistics.
        String url = "";
        switch (flag) {
            case "周":
                url = "getweekstatistics";
                break;
            case "月":
                url = "getmonthstatistics";
                break;
            case "年":
                url = "getyearstatistics";
                break;
        }
        bookKeepViewModel.getStatistics(url, payOrIncome).subscribe(new Subscriber<List<StaticsEntity.RowBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged and toasted; pages already shown stay as they were.
                Logger.e("e = " + e.getMessage());
                ToastUtils.show("网络未连接,请检查网络!");
            }

            @Override
            public void onNext(List<StaticsEntity.RowBean> rowBeans) {
                showStatistics(rowBeans);
            }

            // Clears both lists before refilling, so a reload replaces pages instead of appending
            // to them. It then posts one of four codes, chosen by whether any rows arrived and
            // whether payOrIncome is 支出.
            private void showStatistics(List<StaticsEntity.RowBean> rowBeans) {
                titles.clear();
                chartData.clear();
                setChartData(rowBeans);
                if (rowBeans.size() <= 0) {
                    if (payOrIncome.equals("支出")) {
                        RxBus.getDefault().post(0, Integer.valueOf(20012));
                    } else {
                        RxBus.getDefault().post(0, Integer.valueOf(20013));
                    }
                } else {
                    if (payOrIncome.equals("支出")) {
                        //饼图数据不为空
                        RxBus.getDefault().post(0, Integer.valueOf(20014));
                    } else {
                        RxBus.getDefault().post(0, Integer.valueOf(20015));
                    }
                }

            }
        });
    }

    private void setChartData(List<StaticsEntity.RowBean> rowBeans) {
        // Each row becomes one page: its title goes to titles and its slice list to chartData at
        // the same index, which getPageTitle relies on.
        for (StaticsEntity.RowBean bean : rowBeans) {
            titles.add(bean.getTitle());
            chartData.add(bean.getList());
        }
        // The adapter is built once, on the first result, and bound to the pager and tabs. Later
        // loads only notify them, because the adapter already holds chartData.
        if (pieChartAdapter == null) {
            pieChartAdapter = new PieChartAdapter<>(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return createPieChartHolder();
                }

                public PieChartHolderCreator createPieChartHolder() {
                    // Each holder receives payOrIncome as it stands at the moment the page is
                    // created.
                    return new PieChartHolderCreator(payOrIncome);
                }
            }, chartData);
            binding.viewPager.setAdapter(pieChartAdapter);
            binding.tabs.setViewPager(binding.viewPager);
        } else {
            binding.tabs.notifyDataSetChanged();
            pieChartAdapter.notifyDataSetChanged();
        }
        // Registered again on every load; the listener only logs the selected page index.
        binding.tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                Logger.e("positon = " + i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Example: titles 上周, 本周 with flag 周 give position 1. If no title matches, the last page
        // is chosen instead, e.g. index 2 of 3 pages.
        int position = chartData.size() - 1;
        //默认显示本周或本月或本年
        switch (flag) {
            case "周":
                position = titles.indexOf("本周");
                break;
            case "月":
                position = titles.indexOf("本月");
                break;
            case "年":
                position = titles.indexOf("本年");
                break;
        }
        if (position == -1) {
            position = chartData.size() - 1;
        }
        binding.viewPager.setCurrentItem(position);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.e(flag + "hidden = " + hidden + " visihint = " + getUserVisibleHint());
    }

    /**
     * Stores the new direction and reloads only once initData has created the view model. Before
     * that, the stored value is picked up by the first load.
     */
    public void setPayOrIncome(String payOrIncome) {
        this.payOrIncome = payOrIncome;
        if (bookKeepViewModel != null)
            loadStatistics(flag, this.payOrIncome);
    }

    protected class PieChartAdapter<T> extends PagerAdapter {
        private CBViewHolderCreator<T> creator;
        private ArrayList<ArrayList<PieChartEntity>> data;

        /**
         * Keeps the caller's list reference rather than a copy, so changes made to chartData
         * appear after notifyDataSetChanged.
         */
        public PieChartAdapter(CBViewHolderCreator<T> creator, ArrayList<ArrayList<PieChartEntity>> data) {
            this.creator = creator;
            this.data = data;
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the fragment's titles list, which is filled in step with data.
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createOrBindView(position, null, container);
            container.addView(view);
            return view;
        }

        /**
         * instantiateItem always passes null here, so a new holder is created and stored in the
         * view's tag under cb_item_tag. A non-null itemView reuses the holder from that tag.
         * Binding is skipped when data is null or empty.
         */
        public View createOrBindView(int position, View itemView, ViewGroup container) {
            JzHolder holder;
            View view;
            if (itemView == null) {
                holder = (JzHolder) creator.createHolder();
                view = holder.createView(container.getContext());
                view.setTag(R.id.cb_item_tag, holder);
            } else {
                view = itemView;
                holder = (JzHolder) itemView.getTag(R.id.cb_item_tag);
            }
            if (data != null && !data.isEmpty()) {
                holder.updateUI(container.getContext(), position, data.get(position));
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and recreate all
            // pages, so refilled data is redrawn rather than left on stale views.
            return POSITION_NONE;
        }
    }


}
