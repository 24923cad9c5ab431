/*
 * Shows the "more services" list. initView sets the title and starts a pull-to-refresh. Each
 * refresh asks AccountViewModel for the service list and, on a "suc" result, replaces the held
 * list's contents and rebuilds the RecyclerView adapter over it. The refresh is finished on both
 * completion and error, and errors also show a toast.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentBaoxianFuwuBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilMoreListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util.UiFlag;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util.UtilHasBannerAdapter;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.viewmodel.AccountViewModel;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.DensityUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BookkeepServiceFragment extends BaseBindingFragment<FragmentBaoxianFuwuBinding> {



    private AccountViewModel accountViewModel;
    /**
     * Shared between loadUtilList and the adapter; it is cleared and refilled in place on each
     * successful load.
     */
    private List<UtilListEntity> utilList = new ArrayList<>();


    @Override
    protected void initView() {
        // On API 19 and above the title bar is fixed at 67dp with a 22dp top inset.
        if (Build.VERSION.SDK_INT >= 19) {
            binding.titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(67F)));
            binding.titleBar.setPadding(0, DensityUtils.dp2px(22F), 0, 0);
        }
        binding.titleText.setText("更多服务");
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel.class);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadUtilList();
            }
        });
        // autoRefresh fires the listener above, so the first load goes through onRefresh rather
        // than a direct call.
        binding.refreshLayout.autoRefresh();
    }


    /**
     * 加载界面数据
     */
    private void loadUtilList(){
        // The base class's bindToLifecycle transformer is applied to the request before
        // subscribing.
        accountViewModel.getMoreUtilList()
                .compose(bindToLifecycle())
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResult((UtilMoreListEntity) o);
                    }

                    @Override
                    public void onCompleted() {
                        // refreshLayout.finishRefresh() is called on both completion and error, so every
                        // request ends the same way on the layout.
                        binding.refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络不稳定,请稍后再试");
                        binding.refreshLayout.finishRefresh();
                    }

                    public void handleResult(UtilMoreListEntity utilMoreListEntity){
                        // Any result other than "suc" leaves the current list and adapter
                        // unchanged, with no message shown.
                        if(utilMoreListEntity.getResult().equals("suc")){
                            List<UtilListEntity> list = utilMoreListEntity.getList();
                            utilList.clear();
                            utilList.addAll(list);
                            showUtilList();
                        }
                    }
                });
    }

    /**
     * A new adapter and layout manager are created on every successful load, and nested scrolling
     * is turned off.
     */
    private void showUtilList() {
        UtilHasBannerAdapter bannerAdapter = new UtilHasBannerAdapter(activity, utilList, UiFlag.CATEGORY_UTIL_UI);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        binding.recyclerView.setAdapter(bannerAdapter);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoxian_fuwu;
    }
}
