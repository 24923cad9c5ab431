/*
 * Lists invitations with an icon, a name and a time, showing at most ten rows until the user
 * expands the list. getItemCount caps the count while collapsed. When there are more than ten
 * invitations, the last displayed row carries a toggle label. Tapping the label flips the state
 * and refreshes the whole list.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.InvitationEntity;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InvitationAdapter extends CommonAdapter<InvitationEntity> {
    private Context context;
    private List<InvitationEntity> invitations;
    /**
     * Starts collapsed, so only the first ten invitations show at first.
     */
    private boolean collapsed
            = true;

    public InvitationAdapter(Context context, int layoutResId, List<InvitationEntity> datas) {
        super(context, layoutResId, datas);
        this.context = context;
        invitations = datas;
    }

    @Override
    protected void convert(ViewHolder viewHolder, InvitationEntity invitationEntity, int position) {

        String iconUrl = invitationEntity.getIconurl();
        Glide.with(context)
                .load(HttpUrlApi.iconServerUrl + iconUrl)
                .into((CircleImageView) viewHolder.getView(R.id.iv_icon));

        viewHolder.setText(R.id.tv_name, invitationEntity.getName());
        viewHolder.setText(R.id.tv_time, invitationEntity.getTime());

        // Uses the full list size, not the shown count: with 15 invitations, row 9 shows "点击查看更多"
        // while collapsed, and row 14 shows "点击收起" once expanded.
        if (position == getItemCount() - 1 && invitations.size() > 10) { //展示10个元素
            if (collapsed) {
                viewHolder.setText(R.id.tv_cha_more, "点击查看更多");
            } else {
                viewHolder.setText(R.id.tv_cha_more, "点击收起");
            }
            viewHolder.setVisible(R.id.tv_cha_more, true);
        } else {
            viewHolder.setVisible(R.id.tv_cha_more, false);
        }

        // 查看和收起的控制逻辑
        RxViewUtils.clicks(viewHolder.getView(R.id.tv_cha_more), () -> {
            collapsed = !collapsed;
            viewHolder.setVisible(R.id.tv_cha_more, false);
            // The rebind recomputes getItemCount and places the label on the new last row.
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        if (collapsed) {
            return super.getItemCount() > 10 ? 10 : super.getItemCount();
        }
        return super.getItemCount();
    }
}
