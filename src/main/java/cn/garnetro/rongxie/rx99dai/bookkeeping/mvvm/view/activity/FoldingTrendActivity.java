/*
 * Shows one year's monthly income, pay and balance as a line chart plus a table that lists only
 * the months with non-zero figures. The year label set in initView is the query key: loadStatistic
 * reads it, asks BookKeepViewModel for the summary, and splits the rows into allRows for the chart
 * and activeRows for the table. The table adapter, created in initData, holds activeRows itself,
 * so the result handler fills that list in place and then notifies the adapter. The year picker is
 * built once in onResume, and picking a year rewrites the label and reloads.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.BookKeepStatisticEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActFoldingTrendBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * function: 折线图
 */

public class FoldingTrendActivity extends BaseBindingActivity<ActFoldingTrendBinding> {
    private BookKeepViewModel viewModel;
    private CommonAdapter<BookKeepStatisticEntity.RowsBean> adapter;
    /**
     * 用于数据表格的显示，仅显示有数值的数据
     */
    private ArrayList<BookKeepStatisticEntity.RowsBean> activeRows = new ArrayList<>();
    /**
     * Years offered by the picker, taken from the last non-empty result; both the picker's options
     * and the index lookup on a pick read this list.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    /**
     * Label text of the last query that delivered a result; onError puts it back so the label
     * matches the data on screen.
     */
    private String loadedYear;
    /**
     * Built once by initPicker; a null value means the picker and its result observer are not set
     * up yet.
     */
    private OptionsPickerView.Builder pickerBuilder;

    /**
     * 用于图表的显示，其中包含所有数据
     */
    private List<BookKeepStatisticEntity.RowsBean> allRows = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_folding_trend;
    }

    @Override
    protected void initView() {
        //设置标题
        binding.titlebarBack.ivBack.setOnClickListener(view -> closePage());
        binding.titlebarBack.tvTitlebarTitle.setText("趋势");
        // The label holds the current year followed by "年", and loadStatistic sends this exact
        // text as the query, suffix included.
        binding.tvShouzhiYuefen.setText(Calendar.getInstance().get(Calendar.YEAR)+"年");
        viewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        loadStatistic();
    }

    @Override
    protected void initData() {
        binding.hsv.setSmoothScrollingEnabled(true);
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initPicker();
    }

    /**
     * 根据查询条件刷新图表统计数据
     */
    private void loadStatistic(){
        // Captured before the request so onNext records the year actually queried, even if the
        // label changes while loading.
        final String queryYear = binding.tvShouzhiYuefen.getText().toString();
        // The raw Subscriber gets an untyped item, so onNext casts it to BookKeepStatisticEntity
        // before handing it to a().
        viewModel.getStatisticSummary(queryYear).compose(bindToLifecycle()).subscribe(new Subscriber(){
            @Override
            public void onNext(Object o) {
                // Set only on a successful item, never on error, so it always names a year whose
                // data was shown.
                loadedYear = queryYear;
                a((BookKeepStatisticEntity) o);
            }

            public void a(BookKeepStatisticEntity bookKeepStatisticEntity){
                // The row lists are cleared first so a reload never appends to the previous
                // results.
                allRows.clear();
                activeRows.clear();
                // An empty list shows the no-data view and skips initChart and the year loop. The
                // chart is hidden and yearList keeps its earlier years.
                if (bookKeepStatisticEntity.getList().size()<=0){
                    binding.recycler.setVisibility(View.GONE);
                    binding.llNodata.setVisibility(View.VISIBLE);
                    binding.mpil.setVisibility(View.GONE);
                }else {
                    allRows.clear();
                    activeRows.clear();
                    for (BookKeepStatisticEntity.RowsBean bean: bookKeepStatisticEntity.getList()) {
                        // A month with null income has all three amounts set to "0.00" and goes
                        // only to the chart, so the table never shows it.
                        if (bean.getIncome()==null){
                            bean.setBalance("0.00");
                            bean.setIncome("0.00");
                            bean.setPay("0.00");
                            allRows.add(bean);
                            continue;
                        }
                        // Exact string comparison: only the literal "0.00" counts as zero, so a
                        // value such as "0" or "0.0" puts the month in the table.
                        if (bean.getIncome().equals("0.00") && bean.getPay().equals("0.00"))
                            allRows.add(bean);
                        else {
                            activeRows.add(bean);
                            allRows.add(bean);
                        }
                    }
                    // Checked after the loop, so a year whose months are all "0.00" shows the
                    // no-data view.
                    if (activeRows.size()<=0){
                        binding.recycler.setVisibility(View.GONE);
                        binding.llNodata.setVisibility(View.VISIBLE);
                    }else {
                        binding.recycler.setVisibility(View.VISIBLE);
                        binding.llNodata.setVisibility(View.GONE);
                    }
                    //刷新折线图
                    initChart();
                    //更新年份菜单
                    yearList.clear();
                    // The year list is refreshed only in this branch, so after a failed or empty
                    // year the picker still offers the earlier years.
                    for (BookKeepStatisticEntity.YearBean yearBean: bookKeepStatisticEntity.getYearList()) {
                        yearList.add(yearBean.getYear());
                    }
                    // The adapter's data is activeRows, so this redraws the table from the rows
                    // just collected.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.e("e : "+throwable);
                // If a picked year fails to load, the label returns to the year still displayed;
                // with no earlier success, it keeps the failed text.
                if (loadedYear != null) binding.tvShouzhiYuefen.setText(loadedYear);
                hideLoading();
            }
        });
    }

    /**
     * 设置数据表格
     */
    private void initRecyclerView() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        // activeRows is handed over by reference; a() only clears and refills it, and reassigning
        // the field would leave the table showing a stale list.
        adapter = new CommonAdapter<BookKeepStatisticEntity.RowsBean>(context,R.layout.layout_item_fold_trend,activeRows) {
            @Override
            protected void convert(ViewHolder holder, BookKeepStatisticEntity.RowsBean bean, int position) {
                // Each row fills four columns: month, income, pay and balance.
                holder.setText(R.id.tv_month,bean.getMonth());
                holder.setText(R.id.tv_shouru,bean.getIncome());
                holder.setText(R.id.tv_zhichu,bean.getPay());
                holder.setText(R.id.tv_jieyu,bean.getBalance());
            }
        };
        binding.recycler.setAdapter(adapter);
    }

    /**
     * 初始化图表数据
     */
    private void initChart() {
        final ArrayList<String> incomeList = new ArrayList<>();
        final ArrayList<String> payList = new ArrayList<>();
        final ArrayList<String> monthList = new ArrayList<>();
        // The three lists are parallel, so index i in each describes the same month; allRows keeps
        // zero months, so the chart's x-axis has no gaps.
        for (int i = 0; i < allRows.size(); i++) {
            BookKeepStatisticEntity.RowsBean rowsBean = allRows.get(i);
            String month = rowsBean.getMonth();
            String pay = rowsBean.getPay();
            String income = rowsBean.getIncome();
            monthList.add(month);
            payList.add(pay);
            incomeList.add(income);
        }

        // Arrays of the exact size are passed to toArray, which fills and returns them.
        String[] incomeBuf = new String[incomeList.size()];
        String[] payBuf = new String[payList.size()];
        String[] monthBuf = new String[monthList.size()];

        final String[] payValues = payList.toArray(payBuf);
        final String[] incomeValues = incomeList.toArray(incomeBuf);
        final String[] monthValues = monthList.toArray(monthBuf);

        //配置折线图
        binding.mpil.setMonthArray(monthValues);
        binding.mpil.setIncomeValues(incomeValues);
        binding.mpil.setPayValues(payValues);
        // Made visible again here because an empty result hides the chart.
        binding.mpil.setVisibility(View.VISIBLE);
        binding.mpil.requestLayout();
        binding.mpil.postInvalidate();

        //滚动到当前月份
        Observable.just(null).delay(300, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                int month = Calendar.getInstance().get(Calendar.MONTH)+1;
                // The month is zero-padded, for example March becomes "03", and is looked up among
                // the rows' month strings. If no row matches exactly, index is -1.
                String monthStr = month<10?"0"+month:String.valueOf(month);
                int index = monthList.indexOf(monthStr);
                binding.hsv.post(() -> scrollToMonth(index));
            }
        });
    }

    /**
     * 按屏幕宽度滚动到指定月份
     * @param index 月份下标
     */
    private void scrollToMonth(int index) {
        // Scrolls to the month's column, using a column width in pixels that depends on screen
        // width: above 1080 uses 220, 721–1080 uses 190, 481–720 uses 140, and 480 or less uses
        // 100.
        int widthPixels = resources.getDisplayMetrics().widthPixels;
        // An index above 2 is moved back two columns so two earlier months stay visible; for
        // example June (index 5) becomes 3, which scrolls to 570 px on a 1080-wide screen. Indexes
        // of 2 or less, including -1, are left unchanged.
        if(index>2){
            index = index-2;
        }
        if(widthPixels<=1080 && widthPixels>720){
            binding.hsv.scrollTo(index*190, 0);
        }else if(widthPixels<=720 && widthPixels >480){
            binding.hsv.scrollTo(index*140, 0);
        }else if(widthPixels<=480){
            binding.hsv.scrollTo(index*100, 0);
        }else{
            binding.hsv.scrollTo(index*220, 0);
        }
    }


    @Override
    protected void initListeners() {
        // Tapping the year label or the arrow beside it opens the same picker.
        RxViewUtils.clicks(binding.tvShouzhiYuefen, 1, this::showYearPicker);
        RxViewUtils.clicks(binding.ivXiajiantou, 1, this::showYearPicker);
    }

    /**
     * 弹出日期选择菜单
     */
    private void showYearPicker() {
        pickerBuilder.setTitleText("选择日期");
        OptionsPickerView pickerView = pickerBuilder.build();
        // Options are the current yearList, so the picker only shows years that came from the last
        // non-empty result.
        pickerView.setPicker(yearList, null, null);
        String currentYear = binding.tvShouzhiYuefen.getText().toString();
        int index = 0;
        // Preselects the year in the label, or the first entry if that year is not in the list.
        for (int i = 0; i < yearList.size(); i++) {
            if (currentYear.equals(yearList.get(i))){
                index = i;
                break;
            }

        }
        pickerView.setSelectOptions(index);
        pickerView.show();
    }

    /**
     * 设置年份选择弹窗
     */
    private void initPicker() {
        // onResume runs on every return to the screen, so this guard keeps a single observer and a
        // single builder.
        if (pickerBuilder != null) return;
        DateViewModel dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        dateViewModel.getOptionsResult().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String option) {
                assert option != null;
                // The text before the first "-" is read as an index into yearList; the label is
                // set to that year, and loadStatistic then queries it.
                int index = Integer.parseInt(option.split("-")[0]);
                binding.tvShouzhiYuefen.setText(yearList.get(index));
                loadStatistic();
            }
        });
        pickerBuilder = dateViewModel.getOptionsPickerBuilder();
    }

    @Override
    protected void onReleaseResources() {
        // Drops the builder when resources are released.
        if (pickerBuilder != null) pickerBuilder = null;
    }

}
