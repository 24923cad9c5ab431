/*
 * Hosts a single CarFragment in a container and styles the status bar. initView adds the fragment
 * with tag "0", and the empty onSaveInstanceState keeps no state for recreation.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityCarChaxunBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.StatusBarUtils;
import cn.garnetro.rongxie.rx99dai.mvvm.view.frag.xin.CarFragment;

import com.jaeger.library.StatusBarUtil;

public class CarQueryActivity extends BaseBindingActivity<ActivityCarChaxunBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_chaxun;
    }

    @Override
    protected void initView() {

        CarFragment frag = new CarFragment();
        // commitAllowingStateLoss lets the add go through even if the activity's state was already
        // saved.
        getSupportFragmentManager().beginTransaction().add(binding.fragmentContainer.getId(), frag, "0").commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onReleaseResources() {

    }

    @Override
    protected void initStatusBar() {
        // Context.getColor and light status-bar icons need API 23, so from M on the bar is white
        // with alpha 0 and dark icons; older versions get a translucent bar with alpha 68.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, appContext.getColor(R.color.colorWhite), 0);
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtil.setTranslucent(this, 68);
        }
    }

    /**
     * Saves nothing and skips super, so fragment state is not kept. On recreation only the
     * fragment added in initView is present.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
