/*
 * Lets the user pick a VIP price plan and continue to payment. initView shows the user's avatar
 * and name, binds a list of plans fetched from BookKeepViewModel.getPriceList, and listens on
 * RxBus for a message that closes the page. Binding a row and clicking a row keep money, months
 * and selectedPrice in step with the single checked row. The buy button passes those three values
 * to PayActivity.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.CheckBox;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.PriceEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActBuyVipBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BuyVipActivity extends BaseBindingActivity<ActBuyVipBinding> {

    /**
     * Used as the amount until a plan row is bound. Binding row 0 overwrites it together with
     * months and selectedPrice, so all three describe the same plan once the list has loaded.
     */
    private String money = "15";
    private String months;
    private PriceEntity.PriceBean selectedPrice;
    private UserInfoViewModel userInfoViewModel;
    private CommonAdapter<PriceEntity.PriceBean> priceAdapter;
    private ArrayList<PriceEntity.PriceBean> priceList = new ArrayList<>();
    private BookKeepViewModel bookKeepViewModel;
    /**
     * The checkbox of the selected row. It is kept so that the next row click can uncheck it
     * before checking its own.
     */
    private CheckBox oneMonthCheckBox;


    @Override
    protected int getLayoutId() {
        return R.layout.act_buy_vip;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initStatusBar() {
        // Replaces the base status bar setup: the page is drawn behind a translucent status bar
        // with alpha 0.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initView() {
        binding.tvVip.setText("购买VIP");
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        Glide.with(context)
                .load(userInfoViewModel.getAvatarUrl())
                .into(binding.ivTouxiang);
        // Shows getUserName() unless it is empty, otherwise getMobile().
        binding.tvName.setText(userInfoViewModel.getUserName().isEmpty() ? userInfoViewModel.getMobile() : userInfoViewModel.getUserName());
        if (userInfoViewModel.isRealNameVerified())
            binding.tvDate.setText("有效期至" + userInfoViewModel.getAddress());
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        priceAdapter = new CommonAdapter<PriceEntity.PriceBean>(context, R.layout.layout_item_buy_vip, priceList) {
            @Override
            protected void convert(final ViewHolder holder, final PriceEntity.PriceBean priceBean, final int position) {
                holder.setText(R.id.tv_name, priceBean.getMonths() + "个月");
                holder.setText(R.id.tv_price, priceBean.getMoney() + "元");
                // Row 0 is the default selection. Binding it checks its box and copies its plan
                // into money, months and selectedPrice.
                if (position == 0) {//默认选中第一个按钮。
                    holder.setChecked(R.id.checkbox_one_month, true);
                    oneMonthCheckBox = (CheckBox) holder.getView(R.id.checkbox_one_month);
                    money = priceBean.getMoney();
                    months = priceBean.getMonths();
                    selectedPrice = priceBean;
                }
                // A row click first unchecks the box that oneMonthCheckBox still points to, then
                // checks this row's box, copies its plan and stores this row's checkbox as the new
                // selection. The order matters, because doing it otherwise would uncheck the wrong
                // box. Example: with the first row selected, tapping a 3-month row leaves only
                // that box checked, and its money and months go to payment.
                RxViewUtils.clicks(holder.itemView, () -> {
                    oneMonthCheckBox.setChecked(false);
                    holder.setChecked(R.id.checkbox_one_month, true);
                    money = priceBean.getMoney();
                    months = priceBean.getMonths();
                    selectedPrice = priceBean;
                    oneMonthCheckBox = (CheckBox) holder.getView(R.id.checkbox_one_month);
                });
            }
        };
        binding.recycler.setAdapter(priceAdapter);
        bookKeepViewModel.getPriceList().subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                setPriceList((List<PriceEntity.PriceBean>) o);
            }

            // The list is refilled in place because priceList is the object given to the adapter's
            // constructor. A full refresh then rebinds every row.
            private void setPriceList(List<PriceEntity.PriceBean> list) {
                priceList.clear();
                priceList.addAll(list);
                priceAdapter.notifyDataSetChanged();
            }
        });
        subscribeMessage();
    }

    private void subscribeMessage() {
        // Subscribes through RxBus with 0 and RxBusBaseMessage, and closes the page only when a
        // message carries code 20001; other codes are ignored. The subscription is handed to
        // addSubscription.
        addSubscription(RxBus.getDefault().toObservable(0, RxBusBaseMessage.class)
                .subscribe(rxBusBaseMessage -> {
                    if (rxBusBaseMessage.getCode() == 20001) {
                        closePage();
                    }
                }));
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.ivBack, () -> {
            closePage();
        });
        // PayActivity receives the current selection under the extras "time" (the months), "money"
        // and "pricebean". It starts only when isAgreed returns true.
        RxViewUtils.clicks(binding.buttonBuy, () -> {
            if (isAgreed())
                new IntentUtils.Builder(context)
                        .setClass(PayActivity.class)
                        .putExtra("time", months)
                        .putExtra("money", money)
                        .putExtra("pricebean", selectedPrice)
                        .build().start(true);
        });
        // Tapping the agreement text flips the agreement checkbox, so the text works as part of
        // the checkbox's touch area.
        RxViewUtils.clicks(binding.tvXieyi, () -> {
            binding.checkboxXieyi.setChecked(!binding.checkboxXieyi.isChecked());
        });

    }

    /**
     * 勾选框状态检查，目前无论是否勾选都放行
     */
    private boolean isAgreed() {
        if (!binding.checkboxXieyi.isChecked()) {
            return true;
        }
        return true;
    }

    @Override
    protected void initOther() {

    }


}
