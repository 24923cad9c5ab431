/*
 * Hosts the bookkeeping entry screen, which switches between an expenditure fragment and an income
 * fragment inside one frame layout. initData reads the launch extras, sets header visibility,
 * builds both fragments from the same flag, account and voice values, adds only the first one to
 * show and subscribes to the RxBus. Tab clicks in onClick show or add the chosen fragment and hide
 * the current one, using currentIndex as the index into the fragments list. onActivityResult
 * compresses a picked image off the main thread, decodes it and posts the bitmap on bus channel 0
 * with a code chosen from currentIndex.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment.ExpenditureFragment;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment.IncomeFragment;
import cn.garnetro.rongxie.rx99dai.databinding.ActWriteBookBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.OnViewClick;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;

import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class WriteBookActivity extends BaseBindingActivity<ActWriteBookBinding> implements OnViewClick {
    private FragmentManager fragmentManager;
    /**
     * Index into fragments of the visible tab, 0 for expenditure and 1 for income; onClick uses it
     * to skip switching to the same tab and to find the fragment to hide.
     */
    private int currentIndex;
    /**
     * Launch mode extra; it sets header visibility in initData and is passed to both fragments and
     * to TemplateActivity.
     */
    private String flag;
    private String imagePath;
    private AccountEntity account;
    private UserInfoViewModel userInfoViewModel;

    /**
     * Voice extra passed to both fragments; it falls back to "1" when absent or empty.
     */
    private String voiceFlag;

    /**
     * Both tab fragments in tab order, expenditure at 0 and income at 1, so onClick's index and
     * currentIndex address them directly; filled at the end of initData.
     */
    private ArrayList<BaseBindingFragment> fragments = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    protected void initData() {
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);

        // A "flag" extra is expected here, since equals is called on it below.
        flag = getIntent().getStringExtra("flag");
        account = getIntent().getParcelableExtra("account");
        voiceFlag = getIntent().getStringExtra("voice");
        if (voiceFlag == null || voiceFlag.isEmpty()){
            voiceFlag = "1";
        }

        // Flag "1" hides the back icon and shows the template link only to real-name-verified
        // users; flags "2" and "3" hide both; any other flag keeps the layout defaults.
        if (flag.equals("1")) {
            binding.backIcon.setVisibility(View.GONE);
            //如果已实名，则对用户显示模板页
            if (userInfoViewModel.isRealNameVerified()) {
                binding.templateText.setVisibility(View.VISIBLE);
            } else {
                binding.templateText.setVisibility(View.GONE);
            }
            binding.cancelText.setVisibility(View.VISIBLE);
        } else if (flag.equals("2") || flag.equals("3")) {
            binding.backIcon.setVisibility(View.GONE);
            binding.templateText.setVisibility(View.GONE);
        }

        // Cancel is made visible for every flag, including values that match neither branch above.
        binding.cancelText.setVisibility(View.VISIBLE);

        // Both fragments are built now with the same arguments, but only one is added; the other
        // is added in onClick the first time its tab is chosen.
        ExpenditureFragment expenseFragment = ExpenditureFragment.newInstance(flag, account, voiceFlag);
        IncomeFragment incomeFragment = IncomeFragment.newInstance(flag, account, voiceFlag);

        fragmentManager = getSupportFragmentManager();

        // An account whose jztype is "6" opens on the income tab; a null account or any other
        // jztype opens on expenditure. Each tag passed to add equals the fragment's list index.
        if (account != null && account.getJztype().equals("6")) {
            // commitAllowingStateLoss lets the commit run even after state has been saved,
            // accepting that the transaction is lost if the activity is later restored.
            fragmentManager.beginTransaction().add(binding.frameLayout.getId(), incomeFragment, "1").commitAllowingStateLoss();
            currentIndex = 1;
            binding.expenseButton.setSelected(false);
            binding.incomeButton.setSelected(true);
        } else {
            fragmentManager.beginTransaction().add(binding.frameLayout.getId(), expenseFragment, "0").commitAllowingStateLoss();
            currentIndex = 0;
            binding.expenseButton.setSelected(true);
            binding.incomeButton.setSelected(false);
        }

        fragments.add(expenseFragment);
        fragments.add(incomeFragment);

        registerRxBus();
    }

    private void registerRxBus() {
        // Listens on bus channel 0 for Integer events and closes the page on 20000; other values
        // are ignored. The subscription is registered through addSubscription.
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class).subscribe(integer -> {
            switch (integer) {
                case 20000:
                    closePage();
                    break;

                default:
                    break;
            }
        }));
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.templateText, () ->
                new IntentUtils.Builder(context)
                        .setClass(TemplateActivity.class)
                        .putExtra("flag", flag)
                        .build().start(true));

        RxViewUtils.clicks(binding.cancelText, () -> {
                    closePage();
                }
        );

        RxViewUtils.clicks(binding.backIcon, () -> {
            closePage();
        });

        // Both tab buttons route to onClick on this activity.
        RxViewUtils.clicks(binding.incomeButton, WriteBookActivity.this);
        RxViewUtils.clicks(binding.expenseButton, WriteBookActivity.this);
    }

    @Override
    public void onClick(View v) {
        //正常时的效果
        binding.incomeButton.setSelected(false);
        // Both highlights are cleared and then only the clicked one is set, so the highlight
        // updates even when the method returns early below.
        binding.expenseButton.setSelected(false);

        int index = 0;
        switch (v.getId()) {
            case R.id.btn_zhichu:
                index = 0;
                binding.expenseButton.setSelected(true);
                break;
            case R.id.btn_shouru:
                index = 1;
                binding.incomeButton.setSelected(true);
                break;
        }

        //如果选择的碎片也就是当前的无需任何操作
        if (index == currentIndex) {
            return;
        }

        //获取即将展示的当前被选择的碎片
        BaseBindingFragment fragment = fragments.get(index);
        // Example: from expenditure (currentIndex 0), tapping income adds the income fragment with
        // tag "1" on first use, shows it, hides fragments.get(0) and sets currentIndex to 1; later
        // switches only show and hide, because both fragments are then added.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //判断是否添加，如果没有就添加后展示
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(binding.frameLayout.getId(), fragment, "" + index);
            transaction.show(fragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        //获取当前被选择的碎片因为之前展示过所以直接用hide方法
        transaction.hide(fragments.get(currentIndex));
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled; this early return also skips the
        // super call.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // Results for request 11 are read as Matisse picker paths; only the first path after Luban
        // compression is decoded.
        if (requestCode == 11) {

            Observable.just(Matisse.obtainPathResult(data))
                    .map(photos -> {
                        try {
                            // Luban's get runs synchronously, which is why the chain subscribes on
                            // the io scheduler; on IOException this map returns null.
                            return Luban.with(context).load(photos).get();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    })
                    .filter(paths -> {
                        // Logs the size of the first compressed file in kilobytes by integer
                        // division, e.g. 250,000 bytes logs 244K; the filter never drops an item.
                        Logger.e("file size : " + paths.get(0).length() / 1024 + "K");
                        return true;
                    })
                    .map(paths -> paths.get(0).getAbsolutePath())
                    .map(FileUtils::decodeBitmap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        if (bitmap == null) {
                            ToastUtils.show("图片解析出错，请重试!");
                        } else {
                            getImagePath();

                            //回写图片给相对应的碎片
                            RxBusBaseMessage message;
                            // 20011 is posted while expenditure is visible and 20010 while income
                            // is, so the code follows the tab visible when decoding finishes, not
                            // when the picker was opened.
                            if (currentIndex == 0) {
                                message = new RxBusBaseMessage(20011, bitmap);
                            } else {
                                message = new RxBusBaseMessage(20010, bitmap);
                            }
                            RxBus.getDefault().post(0, message);
                        }
                    }, throwable -> {
                        // Any exception from compression, decoding or the steps above ends here
                        // and shows the same toast as a null bitmap.
                        Logger.e("photo cut e : " + throwable.getMessage());
                        ToastUtils.show("图片解析出错，请重试!");
                    });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_write_book;
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void onReleaseResources() {

    }
}
