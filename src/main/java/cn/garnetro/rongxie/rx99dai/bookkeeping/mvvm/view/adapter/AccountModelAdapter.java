/*
 * Binds bookkeeping entries into list rows with a server icon, a name and a signed, coloured
 * amount. An editable mode shows edit and delete icons and changes how a row tap opens
 * WriteBookActivity. Deletes go out through a callback that the host registers with
 * setDeleteCallBack. The same flag is read at bind time for the icons and the delete handler, and
 * at tap time for the row click.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WriteBookActivity;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AccountModelAdapter extends CommonAdapter<AccountEntity> {
    private boolean editable;
    private String accountType;  //账目类型，是收入还是支出
    private OnItemDeleteCallBack deleteCallback;

    public AccountModelAdapter(Context context, int layoutResId, List<AccountEntity> datas, boolean editable, String accountType) {
        super(context, layoutResId, datas);
        this.editable = editable;
        this.accountType = accountType;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final AccountEntity entity, final int position) {

        final String id = entity.getId();
        String iconUrl = entity.getImgurls();
        String content = entity.getName();
        String price = entity.getMoney();

        viewHolder.setVisible(R.id.iv_shanchu, editable);
        viewHolder.setVisible(R.id.iv_tiaozheng, editable);

        // DiskCacheStrategy.SOURCE keeps the downloaded original in Glide's disk cache; the
        // entry's stored path is appended to the icon server base.
        Glide.with(mContext).load(HttpUrlApi.iconServerUrl + iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .centerCrop()
                .into((CircleImageView) viewHolder.getView(R.id.iv_icon));
        viewHolder.setText(R.id.tv_content, content);
        // Only "0" is the red, minus-signed case: money "12.50" with type "0" shows a red "-
        // 12.50", and any other type shows "+ 12.50" in colorText15.
        if (accountType.equals("0")) {
            viewHolder.setTextColor(R.id.tv_jine, ContextCompat.getColor(mContext, R.color.colorTextRed));
        } else {
            viewHolder.setTextColor(R.id.tv_jine, ContextCompat.getColor(mContext, R.color.colorText15));
        }
        viewHolder.setText(R.id.tv_jine, accountType.equals("0") ?
                "- " + price : "+ " + price);

        viewHolder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "flag" extra tells WriteBookActivity how it was opened: "2" from editable
                // mode, "3" otherwise; it is decided when tapped, not when bound.
                if (editable) {
                    new IntentUtils.Builder(mContext)
                            .setClass(WriteBookActivity.class)
                            .putExtra("account", entity)
                            .putExtra("flag", "2")
                            .build().start(true);
                } else {
                    new IntentUtils.Builder(mContext)
                            .setClass(WriteBookActivity.class)
                            .putExtra("account", entity)
                            .putExtra("flag", "3")
                            .build().start(true);
                }
            }
        });
        // Only editable rows get a delete handler, and the id it reports is captured at bind time.
        if (editable) {
            viewHolder.setOnClickListener(R.id.iv_shanchu, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time: a drag moves rows without rebinding them.
                    if (deleteCallback != null) deleteCallback.onItemDelete(id, viewHolder.getAdapterPosition());
                }
            });

        } else {
            // Clearing the handler keeps a recycled row that was last bound in editable mode from
            // still reporting deletes.
            viewHolder.setOnClickListener(R.id.iv_shanchu, (View.OnClickListener) null);
        }


    }

    /**
     * Only stores the flag: icon visibility and delete handlers change once rows are rebound,
     * while row taps use the new value at once.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }


    /**
     * Implemented by the host; it is called only from editable rows, and only after
     * setDeleteCallBack has given a non-null callback.
     */
    public interface OnItemDeleteCallBack {
        void onItemDelete(String id, int position);
    }

    public void setDeleteCallBack(OnItemDeleteCallBack deleteCallback) {
        this.deleteCallback = deleteCallback;
    }
}
