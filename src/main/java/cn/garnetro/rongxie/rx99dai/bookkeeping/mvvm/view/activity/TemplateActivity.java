/*
 * Shows the user's saved bookkeeping templates as two lists, expense and income, loaded through
 * BookKeepViewModel.getAccountModes into the expenseList and incomeList fields that the adapters
 * share by reference. Each load clears and refills those lists, then bindAdapters either builds
 * the adapters, delete callbacks and drag helpers on first use or only refreshes them. The edit
 * button toggles a state in which items can be deleted or dragged; leaving that state after a drag
 * sends the combined id order to the server. RxBus code 5001 reloads the lists and 20000 closes
 * the page.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountModeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter.AccountModelAdapter;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActTemplateBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util.ItemTouchCallback;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util.ModelItemTouchHelperCallback;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.ViewClicklistener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TemplateActivity extends BaseBindingActivity<ActTemplateBinding> {

    /**
     * Backing list of the expense adapter; it is cleared and refilled in place, never replaced,
     * because the adapter keeps this same reference.
     */
    private List<AccountEntity> expenseList = new ArrayList<>();
    /**
     * Backing list of the income adapter, refilled in place for the same reason as expenseList.
     */
    private List<AccountEntity> incomeList=new ArrayList<>();
    private AccountModelAdapter expenseAdapter;
    private AccountModelAdapter incomeAdapter;
    private BookKeepViewModel viewModel;
    private String flag;
    /**
     * Set by any drag move in either list and cleared when the order is sent, so leaving edit mode
     * without a drag sends nothing.
     */
    private boolean orderChanged=false;
    /**
     * True while not editing: it holds the state the next edit click switches to, and is flipped
     * at the end of that click handler.
     */
    private boolean editMode=true;
    /**
     * Created with drag disabled; the edit button switches dragging on and off through this
     * callback.
     */
    private ModelItemTouchHelperCallback expenseTouchCallback;
    private ModelItemTouchHelperCallback incomeTouchCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.act_template;
    }

    @Override
    protected void initView() {
        // Obtained before loadAccountModels, which subscribes to this view model's
        // getAccountModes.
        viewModel= ViewModelProviders.of(this).get(BookKeepViewModel.class);
        flag=getIntent().getStringExtra("flag");
        loadAccountModels();
        registerRxEvents();
        binding.titlebarBack.tvTitlebarTitle.setText("模板");
    }

    /**
     * The subscription is tied to the activity lifecycle by bindToLifecycle; the loading view
     * shows on start and hides on completion or error, and only onNext changes the lists, so a
     * failed load leaves them as they were.
     */
    private void loadAccountModels() {
        viewModel.getAccountModes().compose(bindToLifecycle()).subscribe(new Subscriber(){
            @Override
            public void onStart() {
               binding.progressWheel.loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompleted() {
                binding.progressWheel.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                binding.progressWheel.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onNext(Object o) {
              loadEntity((AccountModeEntity) o);
            }

            // Copies the getZc list into expenseList and the getSr list into incomeList instead of
            // swapping references, so existing adapters see the new data after
            // notifyDataSetChanged in bindAdapters.
            public void loadEntity(AccountModeEntity entity) {
                expenseList.clear();
                incomeList.clear();
                List<AccountEntity> expense = entity.getZc();
                List<AccountEntity> income = entity.getSr();
                expenseList.addAll(expense);
                incomeList.addAll(income);
                bindAdapters();

            }
        });
    }

    /**
     * Sets header visibility, with headerSecond for expenses and headerFirst for incomes, each
     * hidden when its list is empty. On the first call each adapter is created with its delete
     * callback, layout manager and drag helper; later calls only refresh the headers and call
     * notifyDataSetChanged.
     */
    private void bindAdapters() {
        if(expenseList.isEmpty()){
            binding.headerSecond.tvHeader.setVisibility(View.GONE);
        }else{
            binding.headerSecond.tvHeader.setVisibility(View.VISIBLE);
            binding.headerSecond.tvHeader.setText("支出模版");
        }
        if(incomeList.isEmpty()){
            binding.headerFirst.tvHeader.setVisibility(View.GONE);
        }else{
            binding.headerFirst.tvHeader.setVisibility(View.VISIBLE);
            binding.headerFirst.tvHeader.setText("收入模版");
        }
        if(expenseAdapter==null) {
            expenseAdapter = new AccountModelAdapter(context, R.layout.item_account_model, expenseList, false, "0");
            // Deleting asks the server to remove the template by id; the item leaves the list only
            // when the reply result is "suc", otherwise the server message is shown.
            expenseAdapter.setDeleteCallBack((id, position) -> viewModel.removeAccountName(id).compose(bindToLifecycle()).subscribe(new Subscriber() {
                @Override
                public void onStart() {
                    super.onStart();
                   TemplateActivity.this.showLoading("删除中..");
                }

                @Override
                public void onCompleted() {
                    TemplateActivity.this.hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    TemplateActivity.this.hideLoading();
                    ToastUtils.show("网络不稳定,请稍后再试");
                }

                @Override
                public void onNext(Object o) {
                    BaseBean bean= (BaseBean) o;
                    if (bean.getResult().equals("suc")) {
                        expenseList.remove(position);
                        expenseAdapter.notifyItemRemoved(position);
                        // Items after the removed one shift down and are rebound: with 5 items and
                        // position 1 removed, the size becomes 4 and positions 1 to 3 are
                        // refreshed; removing the last item, position 4, makes position equal the
                        // size and skips this.
                        if (position != expenseList.size()) {
                            expenseAdapter.notifyItemRangeChanged(position, expenseList.size() - position);
                        }
                        // The header hides once the last template in this list is deleted.
                        if(expenseList.isEmpty()){
                            binding.headerSecond.tvHeader.setVisibility(View.GONE);
                        }else{
                            binding.headerSecond.tvHeader.setVisibility(View.VISIBLE);
                            binding.headerSecond.tvHeader.setText("支出模版");
                        }
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }
            }));

            LinearLayoutManager manager = new LinearLayoutManager(context);
            binding.expenseList.setLayoutManager(manager);
            if (expenseList.isEmpty()) {
                binding.headerSecond.tvHeader.setVisibility(View.GONE);
            }
            binding.expenseList.setAdapter(expenseAdapter);
            // Nested scrolling is turned off so scrolling is left to the enclosing scroll view.
            binding.expenseList.setNestedScrollingEnabled(false);
            expenseTouchCallback = new ModelItemTouchHelperCallback(new ItemTouchCallback() {
                @Override
                public void onMove(int fromPosition, int toPosition) {
                    // The element is moved in the backing list before notifyItemMoved, so the list
                    // order matches the shown order, which the saved sort string is built from.
                    expenseList.add(toPosition, expenseList.remove(fromPosition));
                    expenseAdapter.notifyItemMoved(fromPosition, toPosition);
                    orderChanged=true;
                }
            });
            // Dragging stays off until the edit button turns it on.
            expenseTouchCallback.setDragEnabled(false);
            ItemTouchHelper expenseHelper = new ItemTouchHelper(expenseTouchCallback);
            expenseHelper.attachToRecyclerView(binding.expenseList);
        }else{
            if (!expenseList.isEmpty()) {
                binding.headerSecond.tvHeader.setVisibility(View.VISIBLE);
                binding.headerSecond.tvHeader.setText("支出模版");
            }
            expenseAdapter.notifyDataSetChanged();
        }

        if(incomeAdapter==null) {
            incomeAdapter = new AccountModelAdapter(context, R.layout.item_account_model, incomeList, false, "1");
            // Same delete flow as the expense list, acting on incomeList and headerFirst.
            incomeAdapter.setDeleteCallBack((id, position) -> viewModel.removeAccountName(id).compose(bindToLifecycle()).subscribe(new Subscriber() {
                @Override
                public void onStart() {
                    super.onStart();
                    TemplateActivity.this.showLoading("删除中..");
                }

                @Override
                public void onCompleted() {
                    TemplateActivity.this.hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    TemplateActivity.this.hideLoading();
                    ToastUtils.show("网络不稳定,请稍后再试");
                }

                @Override
                public void onNext(Object o) {
                    BaseBean bean= (BaseBean) o;
                    if (bean.getResult().equals("suc")) {
                        incomeList.remove(position);
                        incomeAdapter.notifyItemRemoved(position);
                        if (position != incomeList.size()) {
                            incomeAdapter.notifyItemRangeChanged(position, incomeList.size() - position);
                        }
                        if(incomeList.isEmpty()){
                            binding.headerFirst.tvHeader.setVisibility(View.GONE);
                        }else{
                            binding.headerFirst.tvHeader.setVisibility(View.VISIBLE);
                            binding.headerFirst.tvHeader.setText("收入模版");
                        }
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }
            }));
            // Income list setup mirrors the expense list: its own layout manager, no nested
            // scrolling and a drag helper that starts disabled.
            LinearLayoutManager manager2 = new LinearLayoutManager(context);
            binding.incomeList.setLayoutManager(manager2);
            if (incomeList.isEmpty()) {
                binding.headerFirst.tvHeader.setVisibility(View.GONE);
            }
            binding.incomeList.setAdapter(incomeAdapter);
            binding.incomeList.setNestedScrollingEnabled(false);
            incomeTouchCallback = new ModelItemTouchHelperCallback(new ItemTouchCallback() {
                @Override
                public void onMove(int fromPosition, int toPosition) {
                    incomeList.add(toPosition, incomeList.remove(fromPosition));
                    incomeAdapter.notifyItemMoved(fromPosition, toPosition);
                    orderChanged=true;
                }
            });
            incomeTouchCallback.setDragEnabled(false);
            ItemTouchHelper incomeHelper = new ItemTouchHelper(incomeTouchCallback);
            incomeHelper.attachToRecyclerView(binding.incomeList);

        }else{
            if (!incomeList.isEmpty()) {
                binding.headerFirst.tvHeader.setVisibility(View.VISIBLE);
                binding.headerFirst.tvHeader.setText("收入模版");
            }
            incomeAdapter.notifyDataSetChanged();
        }
    }

    private void registerRxEvents(){
        // Listens on RxBus channel 0 for integer codes: 5001 reloads the templates, 20000 closes
        // the page, and any other code is ignored.
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class).subscribe(integer -> {
            switch (integer){
                case 5001:
                    loadAccountModels();
                    break;
                case 20000:
                    closePage();
                    break;
            }
        }));
    }

    @Override
    protected void initListeners() {
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.log("nestedScrollAxes: "+v.getNestedScrollAxes()+" maxScrollAmount: "+v.getMaxScrollAmount());
            }
        });
        // Edit button handler. Example: the first click, with editMode true, makes both adapters
        // editable, hides the add button, shows "完成", enables drag and posts 5003, then sets
        // editMode false; the next click reverses all of this, posts 5004 and restores editMode to
        // true.
        RxViewUtils.bindClickWithType(binding.editLayout, 0, () -> {
            // Entering edit mode with no templates at all is refused and the state is left
            // unchanged; leaving edit mode is always allowed.
            if(editMode&&expenseList.isEmpty()&&incomeList.isEmpty()){
                ToastUtils.show("暂无模版,无法编辑");
                return;
            }
            expenseAdapter.setEditable(editMode);
            incomeAdapter.setEditable(editMode);
                expenseAdapter.notifyDataSetChanged();
                incomeAdapter.notifyDataSetChanged();
                binding.addLayout.setVisibility(editMode? View.GONE: View.VISIBLE);
                binding.editLabel.setText(editMode? "完成":"编辑");
                expenseTouchCallback.setDragEnabled(editMode);
                incomeTouchCallback.setDragEnabled(editMode);
                binding.editIcon.setImageResource(editMode? R.drawable.jizhang_wancheng:R.drawable.jizhang_bianji);
                // On leaving edit mode, save the new order of both lists as "id|id|..."
                if(!editMode&&orderChanged){
                    // Reset before sending, so the next exit saves only if another drag happens.
                    orderChanged=false;
                    // buffer(2) gathers both lists into one emission, expense first and then
                    // income; ids 3 and 7 with income id 9 give "3|7|9|", and the substring drops
                    // the trailing separator to give "3|7|9".
                    Observable.just(expenseList,incomeList).buffer(2).map(accountEntities->{
                        StringBuffer sb=new StringBuffer();
                        for(int i=0;i<accountEntities.size();i++){
                            List<AccountEntity> childlist = accountEntities.get(i);
                            for(int j=0;j<childlist.size();j++){
                                sb.append(childlist.get(j).getId());
                                sb.append("|");
                            }
                        }
                        String s = sb.toString();
                        return s.substring(0,s.length()-1);
                    }).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(sort->{
                        return viewModel.removeBookKeep(sort);
                    }).subscribe(baseBean -> {
                        if (baseBean.getResult().equals("suc")){
                            LogUtils.log("save  drag list suc");
                        }
                    }, throwable -> {
                        LogUtils.log("save  drag list error :"+throwable.getMessage());
                    });
                }
                // Posts 5003 when entering edit mode and 5004 when leaving it, decided before the
                // flag is flipped.
                RxBus.getDefault().post(0, editMode? 5003:5004);
                editMode=!editMode;
            });

        RxViewUtils.bindClickWithType(binding.addLayout, 1, new ViewClicklistener() {
            @Override
            public void onClick() {
                // Opens WriteBookActivity with the extra flag set to "2".
                new IntentUtils.Builder(context)
                        .setClass(WriteBookActivity.class)
                        .putExtra("flag", "2")
                        .build()
                        .start(true);
            }
        });
        RxViewUtils.clicks(binding.titlebarBack.ivBack, () -> {
            closePage();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initOther() {

    }

}
