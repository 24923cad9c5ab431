/*
 * Lays out income or expense categories as icon tiles. Each normal tile loads its icon from the
 * icon server and, when tapped, hands the icon view and its category to the OnIconScrollListener.
 * The last position, and any entry without an id, is drawn as a settings tile with a local
 * drawable that opens CategorySettingActivity with the flag given at construction. Binding also
 * collects the isuserdefined values of normal tiles into a set, which reset empties before
 * rebinding.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter;

import android.content.Context;
import android.support.v4.util.ArraySet;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.CategorySettingActivity;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Set;

public class AccountTypeAdapter extends CommonAdapter<AccountTypeEntity.ListBean> {
    public static final String TYPE_BEAN = "type_bean";

    /**
     * This is the same list the base adapter binds, so its size follows data changes and its last
     * index is always treated as the settings tile.
     */
    private List<AccountTypeEntity.ListBean> beans;
    private String flag;
    /**
     * Filled only as rows bind, so it holds values from tiles bound since the last clear, with
     * duplicates merged: tiles with "0", "1", "0" leave {"0", "1"}.
     */
    private Set<String> userDefinedFlags = new ArraySet<>(); //自定义分类的标志

    public interface OnIconScrollListener {
        void onIconScroll(View v, AccountTypeEntity.ListBean entity);
    }

    private OnIconScrollListener iconScrollListener;

    public AccountTypeAdapter(Context context, int layoutResId, List<AccountTypeEntity.ListBean> datas, String flag) {
        super(context, layoutResId, datas);
        this.beans = datas;
        this.flag = flag;
        this.flag = flag;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final AccountTypeEntity.ListBean entity, int position) {
        // The last position becomes the settings tile whatever its id, so the data list is
        // expected to end with that entry.
        if (position != beans.size() - 1 && entity.getId() != null) {
            String id = entity.getId();
            String name = entity.getName();
            String iconUrl = entity.getImgurl();
            String iud = entity.getIsuserdefined();

            viewHolder.setText(R.id.tv_content, name);
            userDefinedFlags.add(iud);
            Glide.with(mContext).load(HttpUrlApi.iconServerUrl + iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into((CircleImageView) viewHolder.getView(R.id.iv_icon));

            //分类被点击时，把该分类的图标交给监听者
            viewHolder.setOnClickListener(R.id.ll_item, v -> {
                int top = v.getTop();
                int left = v.getLeft();

                // A tap with no listener registered does nothing.
                if (iconScrollListener != null) {
                    int[] locations = new int[2];
                    // Fills locations with the icon's on-screen x and y.
                    viewHolder.getView(R.id.iv_icon).getLocationOnScreen(locations);
                    Logger.e("top = " + locations[0] + " left = " + locations[1]);
                    iconScrollListener.onIconScroll(viewHolder.getView(R.id.iv_icon), entity);
                }
            });
            // The delete icon is hidden on both kinds of tile.
            viewHolder.setVisible(R.id.iv_shanchu, false);

        } else {
            viewHolder.setText(R.id.tv_content, entity.getName());
            Glide.with(mContext).load(R.drawable.jz_shezhi3x)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop()
                    .into((CircleImageView) viewHolder.getView(R.id.iv_icon));

            // The flag reaches CategorySettingActivity unchanged, so the settings page sees the
            // same category kind as this list.
            viewHolder.setOnClickListener(R.id.ll_item, v -> {
                new IntentUtils.Builder(mContext)
                        .setClass(CategorySettingActivity.class)
                        .putExtra("flag", flag)
                        .build().start(true);
            });
            viewHolder.setVisible(R.id.iv_shanchu, false);
        }

    }

    public void clearUserDefinedFlags() {
        userDefinedFlags.clear();
    }

    /**
     * Clearing first lets the rebind triggered by notifyDataSetChanged refill the set from the
     * tiles bound afterwards.
     */
    public void reset() {
        clearUserDefinedFlags();
        notifyDataSetChanged();
    }

    public void setIconScrollListener(OnIconScrollListener iconScrollListener) {
        this.iconScrollListener = iconScrollListener;
    }
}
