/*
 * Shows one drawable in the layout's image view and calls setScale(2f) on that view during
 * initView. It registers no listeners, reads no extras and has nothing to release.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.ninePic;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityNinePicBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;

public class NinePicActivity extends BaseBindingActivity<ActivityNinePicBinding> {

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initView() {
        binding.imageView.setImageResource(R.drawable.fadongji3x);


        binding.imageView.setScale(2f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nine_pic;
    }

    @Override
    protected void onReleaseResources() {

    }
}
