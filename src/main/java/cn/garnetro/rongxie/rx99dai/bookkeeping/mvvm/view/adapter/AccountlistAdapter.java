/*
 * Binds bookkeeping records into rows showing a category icon, a description and a signed amount
 * coloured by record type. Taps go to different places: the row opens AccountDetailActivity, and
 * the icon opens AllCategoryActivity. The amount and description areas go to an onClickItem
 * listener tagged "收支" or "备注", and the delete button goes to an OnDelClick listener. The detail
 * switch and the mode are checked on every bind, so a change shows only once rows are rebound.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter;

import android.content.Context;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AccountDetailActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.AllCategoryActivity;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.SpUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Rows of bookkeeping records. A row is shown only when the "is_mingxi" switch is on (as it is
 * until the user turns it off) or a non-empty mode was given.
 */
public class AccountlistAdapter extends CommonAdapter<AccountEntity> {
    /**
     * Empty by default; "1" hides the delete button, and any non-empty value keeps rows visible
     * whatever the switch says.
     */
    private String mode = "";

    public AccountlistAdapter(Context context, int layoutResId, List<AccountEntity> datas) {
        super(context, layoutResId, datas);
        mode = "";
    }

    public AccountlistAdapter(Context context, int layoutResId, List<AccountEntity> datas, String mode) {
        super(context, layoutResId, datas);
        this.mode = mode;
    }


    @Override
    protected void convert(ViewHolder viewHolder, AccountEntity entity, final int position) {
        // Read from preferences on every bind, so toggling the switch takes effect when rows
        // rebind.
        boolean workMode = SpUtils.getSwitchState("is_mingxi");
        final String id = entity.getId();
        String jztype = entity.getJztype();//5支出6收入
        String date = entity.getDate();
        String money = entity.getMoney();
        String imgUrl = entity.getImgurl();
        String account = entity.getAccount();
        String miaoshu = entity.getNote(); //备注
        // The type name is preferred; when it is empty, the record's own name is used instead.
        String name = entity.getTypeName();
        if (name.isEmpty()) {
            name = entity.getName();
        }
        String photo = entity.getPhoto();
        // Cancels any Glide load still pending for this recycled view, so an earlier row's image
        // cannot land on this row.
        Glide.clear((CircleImageView) viewHolder.getView(R.id.iv_icon));
        // A recycled row starts again from the layout's default icon.
        ((CircleImageView) viewHolder.getView(R.id.iv_icon)).setImageResource(R.drawable.zizhang_morenzhichu);
        // With no photo, or a type other than "5" or "6", the default icon stays; a failed load
        // falls back to the expense or income default by type.
        if (photo != null) {
            if (jztype.equals("5")) { //支出
                Glide.with(mContext).load(HttpUrlApi.iconServerUrl + photo)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter()
                        .error(R.drawable.zizhang_morenzhichu)
                        .into((CircleImageView) viewHolder.getView(R.id.iv_icon));
            } else if (jztype.equals("6")) { //收入
                Glide.with(mContext).load(HttpUrlApi.iconServerUrl + photo)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter()
                        .error(R.drawable.zizhang_morenshouru)
                        .into((CircleImageView) viewHolder.getView(R.id.iv_icon));
            }
        }

        // The note is shown when present, otherwise the name.
        viewHolder.setText(R.id.tv_miaoshu, miaoshu.isEmpty() ? name : miaoshu);
        // Type "5" is expense, shown red with a minus: money "30" gives "-30". Every other type is
        // shown as income, "+30".
        viewHolder.setTextColor(R.id.tv_shouzhi, jztype.equals("5") ? mContext.getResources().getColor(R.color.colorTextRed)
                : mContext.getResources().getColor(R.color.colorText15));
        viewHolder.setText(R.id.tv_shouzhi, jztype.equals("5") ?
                "-" + money : "+" + money);

        viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IntentUtils.Builder(mContext)
                        .setClass(AccountDetailActivity.class)
                        .putExtra("account", entity)
                        .build().start(true);
            }
        });
        viewHolder.setVisible(R.id.ll_item, workMode || !mode.isEmpty());

        // The listener gets the tag, the matching text view and the record, and decides what to do
        // with them.
        viewHolder.setOnClickListener(R.id.ll_shouzhi, v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemAction("收支", viewHolder.getView(R.id.tv_shouzhi), entity);
            }
        });

        viewHolder.setOnClickListener(R.id.ll_miaoshu, v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemAction("备注", viewHolder.getView(R.id.tv_miaoshu), entity);
            }
        });

        viewHolder.setOnClickListener(R.id.iv_icon, v -> {
            new IntentUtils.Builder(mContext)
                    .setClass(AllCategoryActivity.class)
                    .putExtra("AccountEntity", entity)
                    .build().start(true);
        });


        // Only mode "1" hides the delete button here.
        if (mode != null && mode.equals("1")) {
            viewHolder.setVisible(R.id.btn_del, false);
        }
        // position is the index from this bind; if rows move without rebinding, the listener
        // receives that earlier index.
        viewHolder.setOnClickListener(R.id.btn_del, v -> {
            if (delClickListener != null) {
                delClickListener.onDelete(position, id);
            }
        });
    }

    private onClickItem itemClickListener;

    /**
     * Implemented by the host to act on taps of the amount or description area, told apart by the
     * tag.
     */
    public interface onClickItem {
        void onItemAction(String tag, View view, AccountEntity entity);
    }

    public void setItemClickListener(onClickItem itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnDelClick delClickListener;

    public interface OnDelClick {
        void onDelete(int postion, String id);
    }

    public void setDelClickListener(OnDelClick delClickListener) {
        this.delClickListener = delClickListener;
    }

}
