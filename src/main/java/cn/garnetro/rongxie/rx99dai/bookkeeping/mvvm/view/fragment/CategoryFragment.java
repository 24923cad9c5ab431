/*
 * Shows the categories of one account type in one list with two sections: entries from getList
 * first, then entries from getListX, with a title row where the second section starts. Categories
 * come through BookKeepViewModel into categoryList, and topSectionCount marks the boundary between
 * the sections. Each load runs setupRecycler, which builds a new adapter and drag helper. The icon
 * on a row moves it between sections: removal goes through updateAccount, while an add changes the
 * list first, sends the new id order and rolls back on failure. Drags reorder only inside the
 * first section, and that order is sent only when RxBus code 20007 arrives after a move;
 * successful changes post 20017.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity.ListBean;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AddCategoryActicity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentCategoryBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.app.receiver.StartDragListener;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util.ItemTouchCallback;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.util.ModelItemTouchHelperCallback;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryFragment extends BaseBindingFragment<FragmentCategoryBinding> implements StartDragListener {

    public static final String EMPTY_STRING = "";
    public static final String ACCOUNT_TYPE_NAME = "account_type_name";
    public static final String ACCOUNT_TYPE_ID = "account_type_id";
    private BookKeepViewModel viewModel;

    private CommonAdapter<ListBean> adapter;

    /**
     * The adapter holds this list itself. Entries at indexes below topSectionCount form the first
     * section and the rest form the second. Every move edits this list in place before the adapter
     * is notified.
     */
    private ArrayList<ListBean> categoryList = new ArrayList<>();

    /**
     * Set from the "type" argument in onCreate and needed by every server call. "支出" selects type
     * code "5" and any other value selects "6".
     */
    private String accountType;

    private ItemTouchHelper itemTouchHelper;
    private ModelItemTouchHelperCallback itemTouchCallback;
    /**
     * Set by any applied drag move. The 20007 handler reads it to decide whether the current order
     * has to be sent.
     */
    private boolean orderChanged = false;

    /**
     * Size of the first section, which is also the index of the first entry in the second section.
     * An add raises it, and a removal or an undone add lowers it, so the boundary follows each
     * change to the list.
     */
    private int topSectionCount;

    public static CategoryFragment newInstance(String type) {

        // Stores the type under "type", the key that onCreate reads back into accountType.
        Bundle args = new Bundle();
        args.putString("type", type);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountType = getArguments().getString("type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void initData() {
        // The view model must exist before loadCategories and the event handler use it, so it is
        // obtained first.
        viewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        loadCategories();
        setAddClickListener();
        subscribeEvents();
    }

    @Override
    protected void onInitComplete() {
    }

    private void subscribeEvents() {
        // Listens for Integer codes on RxBus channel 0. Code 2001 reloads the list from the
        // server, code 20007 sends the dragged order if a drag changed it, and any other code is
        // ignored.
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class)
                .subscribe(integer -> {
                    switch (integer) {
                        case 2001:
                            loadCategories();
                            break;
                        case 20007:
                            if (orderChanged) {
                                // buffer(2) on this single emission gives one batch that holds the
                                // whole list, so the outer loop runs once. Only entries with isTop
                                // "0" are joined. For example, such entries with ids 3, 8 and 5
                                // give "3|8|5".
                                Observable.just(categoryList)
                                        .buffer(2)
                                        .map(datas -> {
                                            StringBuffer buffer = new StringBuffer();
                                            for (int i = 0; i < datas.size(); i++) {
                                                List<ListBean> list = datas.get(i);
                                                for (int j = 0; j < list.size(); j++) {
                                                    // As when a category is added back, only the user's own section
                                                    // is sent; the server takes the listed ids as that section.
                                                    if (list.get(j).getIsTop().equals("0")) {
                                                        buffer.append(list.get(j).getId());
                                                        buffer.append("|");
                                                    }
                                                }
                                            }
                                            String string = buffer.toString();
                                            // Drops the trailing "|" added after the last id.
                                            return string.substring(0, string.length() - 1);
                                        })
                                        .compose(bindToLifecycle())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .flatMap(s -> viewModel.deleteBookKeep(accountType.equals("支出") ? "5" : "6", s))
                                        .subscribe(bean -> {
                                            if (bean.getResult().equals("suc")) {
                                                LogUtils.log("save  drag list suc");
                                                RxBus.getDefault().post(0, new RxBusBaseMessage(20017, ""));
                                            }
                                        }, e -> {
                                            LogUtils.log("save  drag list error :" + e.getMessage());
                                        });
                            }
                            break;
                    }
                }));
    }

    /** Puts a category that the server did not add back where it was under 更多类别. */
    private void undoAdd(ListBean item, int from) {
        // The add click inserted the item at the old boundary, so taking it out again restores the
        // earlier list minus this item. Putting it back at from then restores the original order
        // exactly. For example, an item taken from index 6 with a boundary of 4 goes back to index
        // 6, and the boundary returns to 4.
        categoryList.remove(item);
        item.setIsTop("1");
        categoryList.add(from, item);
        topSectionCount--;
        adapter.notifyDataSetChanged();
    }

    private void setAddClickListener() {
        // Opens AddCategoryActicity with the account type passed as "yongtu_flag".
        RxViewUtils.clicks(binding.tvAdd, () -> new IntentUtils.Builder(context).setClass(AddCategoryActicity.class)
                .putExtra("yongtu_flag", accountType).build().start(true));
    }

    private void loadCategories() {
        // Each emitted entity replaces the whole list. An error is only logged, so the list
        // already shown stays as it was.
        String type = accountType.equals("支出") ? "5" : "6";
        viewModel.getAccountType(type)
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<AccountTypeEntity>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage() + "");
                    }

                    @Override
                    public void onNext(AccountTypeEntity accountTypeEntity) {
                        handleCategories(accountTypeEntity);
                    }
                });
    }

    private void handleCategories(AccountTypeEntity accountTypeEntity) {
        // For example, 4 entries from getList and 6 from getListX give a topSectionCount of 4,
        // with positions 4 to 9 forming the second section.
        categoryList.clear();
        categoryList.addAll(accountTypeEntity.getList());
        topSectionCount = accountTypeEntity.getList().size();
        categoryList.addAll(accountTypeEntity.getListX());
        setupRecycler();
    }

    private void setupRecycler() {
        // Runs after every load, so a fresh layout manager, adapter and ItemTouchHelper are
        // created each time. Because the adapter reads categoryList directly, later edits need
        // only a notify call.
        binding.recyclerAll.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<ListBean>(context, R.layout.item_frag_category, categoryList) {
            @Override
            protected void convert(ViewHolder holder, final ListBean item, int position) {
                //设置分类
                holder.setText(R.id.tv_content, item.getName());
                //设置分类图标
                Glide.with(mContext).load(HttpUrlApi.iconServerUrl + item.getImgurl()).into(((ImageView) holder.getView(R.id.iv_icon)));
                // The title row shows only on the first entry of the second section: either
                // position 0, or a position whose previous entry has isTop "0". For example, with
                // topSectionCount 4 and entry 3 marked "0", position 4 shows the title and
                // position 5 does not.
                if (position >= topSectionCount) {
                    if (position != 0 && categoryList.get(position - 1).getIsTop().equals("0"))
                        holder.setVisible(R.id.tv_title, true);
                    else if (position == 0)
                        holder.setVisible(R.id.tv_title, true);
                    else holder.setVisible(R.id.tv_title, false);
                } else {
                    holder.setVisible(R.id.tv_title, false);
                }

                // Rows with isTop "0" get the delete icon and the drag handle. Tapping such a row
                // opens the editor when the entry is user-defined. All other rows get the add icon
                // and no handle.
                if (item.getIsTop().equals("0")) {
                    holder.setImageResource(R.id.iv_shanchu, R.drawable.jizhang_delete);
                    RxViewUtils.clicks(holder.getView(R.id.iv_shanchu), () -> {
                        // The removal changes the local list only after the server answers "suc".
                        // A failed call only shows a toast. Code 20017 is posted after any answer,
                        // including one that is not "suc", but not after an error.
                        viewModel.updateAccount("delbookkeepingtype", item.getId()).subscribe(new Observer<BaseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show("网络未连接,请检查网络!");
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                handleResult(baseBean);
                            }

                            private void handleResult(BaseBean bean) {
                                if (bean.getResult().equals("suc")) {
                                    // Entries with isuserdefined "0" are moved to the end of the
                                    // list as second-section entries, and all other entries leave
                                    // the list. In both cases the first section shrinks by one.
                                    if (item.getIsuserdefined().equals("0")) {
                                        item.setIsTop("1");
                                        categoryList.remove(item);
                                        categoryList.add(item);
                                    } else {
                                        categoryList.remove(item);
                                    }
                                    topSectionCount--;
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.show(bean.getMsg());
                                }
                                RxBus.getDefault().post(0, new RxBusBaseMessage(20017, ""));
                            }
                        });
                    });
                    holder.setVisible(R.id.iv_tiaozheng, true);
                    RxViewUtils.clicks(holder.itemView, () -> {
                        // Only entries whose isuserdefined is not "0" open AddCategoryActicity,
                        // and the item is passed to it as "listBean".
                        if (!item.getIsuserdefined().equals("0")) {
                            new IntentUtils.Builder(mContext)
                                    .setClass(AddCategoryActicity.class)
                                    .putExtra("listBean", item)
                                    .putExtra("yongtu_flag", accountType)
                                    .build()
                                    .start(true);
                        }
                    });
                } else {
                    holder.setImageResource(R.id.iv_shanchu, R.drawable.mqjz_tj3x);
                    RxViewUtils.clicks(holder.getView(R.id.iv_shanchu), () -> {
                        // The add is applied before the server answers. from is saved first so
                        // that undoAdd can restore the old position. The item is then marked "0"
                        // and placed at the end of the first section.
                        int from = categoryList.indexOf(item);
                        categoryList.remove(item);
                        item.setIsTop("0");
                        categoryList.add(topSectionCount, item);
                        topSectionCount++;
                        // Builds the same "|"-joined list of ids with isTop "0" as the 20007
                        // handler, now including the new item, and sends it with the type code.
                        Observable.just(categoryList)
                                .buffer(2)
                                .map(datas -> {
                                    StringBuffer buffer = new StringBuffer();
                                    for (int i = 0; i < datas.size(); i++) {
                                        List<ListBean> list = datas.get(i);
                                        for (int j = 0; j < list.size(); j++) {
                                            ListBean str = list.get(j);
                                            if (str.getIsTop().equals("0")) {
                                                buffer.append(str.getId());
                                                buffer.append("|");
                                            }
                                        }
                                    }
                                    String string = buffer.toString();
                                    return string.substring(0, string.length() - 1);
                                })
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .flatMap(s -> viewModel.deleteBookKeep(accountType.equals("支出") ? "5" : "6", s))
                                .subscribe(new Observer<BaseBean>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        undoAdd(item, from);
                                        ToastUtils.show("网络未连接,请检查网络!");
                                    }

                                    @Override
                                    public void onNext(BaseBean baseBean) {
                                        handleResult(baseBean);
                                    }

                                    private void handleResult(BaseBean bean) {
                                        // On "suc" the list, already changed, is redrawn and 20017
                                        // is posted. Any other result, like an error, rolls the
                                        // add back through undoAdd and shows a toast.
                                        if (bean.getResult().equals("suc")) {
                                            adapter.notifyDataSetChanged();
                                            RxBus.getDefault().post(0, new RxBusBaseMessage(20017, ""));
                                        } else {
                                            undoAdd(item, from);
                                            ToastUtils.show(bean.getMsg());
                                        }
                                    }
                                });
                    });
                    holder.setVisible(R.id.iv_tiaozheng, false);
                }


                // Pressing the handle starts a drag for this row. Returning false leaves the touch
                // event unconsumed.
                holder.getView(R.id.iv_tiaozheng).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            onStartDrag(holder);
                        }
                        return false;
                    }
                });
            }
        };
        binding.recyclerAll.setAdapter(adapter);
        binding.recyclerAll.setNestedScrollingEnabled(false);
        // Moves that leave the first section, or that start in the second, are dropped, so only
        // first-section rows can be reordered. For example, with topSectionCount 4, a move from 1
        // to 3 is applied, while moves from 2 to 5 or from 6 to 2 are not.
        itemTouchCallback = new ModelItemTouchHelperCallback(new ItemTouchCallback() {
            @Override
            public void onMove(int fromPosition, int toPosition) {
                if (fromPosition < topSectionCount && toPosition >= topSectionCount)
                    return;
                if (fromPosition >= topSectionCount)
                    return;
                categoryList.add(
                        toPosition
                        , categoryList.remove(fromPosition));
                adapter.notifyItemMoved(fromPosition, toPosition);
                orderChanged = true;
            }
        });
        // Drags in this list are started from the handle touch through onStartDrag.
        itemTouchCallback.setDragEnabled(false);
        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerAll);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // itemTouchHelper is created in setupRecycler, so a drag can only start after the list has
        // loaded.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    protected void onReleaseResources() {

    }

}
