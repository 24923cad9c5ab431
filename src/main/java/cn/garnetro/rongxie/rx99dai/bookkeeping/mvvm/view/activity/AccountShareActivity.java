/*
 * Builds a shareable card for one bookkeeping record and lets the user save it or send it through
 * Umeng share. Every action snapshots the rlBitmap layout through its drawing cache. Saving writes
 * the snapshot to the image directory, while the two share buttons write it to a temporary file
 * and read that file back into the Bitmap wrapped by a UMImage. If the Intent carries no record,
 * the card keeps its layout defaults.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.databinding.ActAccountShareBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Date;

/**
 * 记账模块
 * <p>分享记账信息的activity</p>
 */

public class AccountShareActivity extends BaseBindingActivity<ActAccountShareBinding> {

    /**
     * Three icons decoded by loadShareBitmaps, added in the same order as the entries of
     * shareLabels.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();
    private ArrayList<String> shareLabels = new ArrayList<>();

    {
        // Instance initializer: it runs before any constructor body, so the labels exist before
        // initView.
        shareLabels.add("保存图片");
        shareLabels.add("微信");
        shareLabels.add("朋友圈");
    }
    private AccountEntity account;

    @Override
    protected void initView() {

        // Runs before the record is read; it depends only on resources.
        loadShareBitmaps();

        account = getIntent().getParcelableExtra("account");

        // 标题栏
        binding.titlebarBack.tvTitlebarTitle.setText("晒单");

        // Unlike the detail page, a missing record is tolerated here; nothing on the card is
        // filled.
        if (account != null) {
            Glide.with(context)
                    .load(HttpUrlApi.photoServerUrl + account.getPhoto())
                    .into(binding.ivIcon);

            binding.tvType.setText(account.getTypeName());
            binding.tvMoney.setText(account.getMoney());
            binding.tvDate.setText(account.getDate());
            binding.tvPayType.setText(account.getAccount());
            // Only a non-empty note gets the prefix: a note of abc becomes 备注: abc, while an empty
            // note leaves the line blank.
            binding.tvNote.setText(account.getNote().isEmpty() ? "" : "备注: " + account.getNote());

            // Code "5" selects fxzhichu_bg3x; every other value selects fxshouru_bg3x.
            if (account.getJztype().equals("5"))
                binding.ivBackground.setImageResource(R.drawable.fxzhichu_bg3x);
            else
                binding.ivBackground.setImageResource(R.drawable.fxshouru_bg3x);
        }

    }

    /**
     * Each call decodes three new Bitmaps from drawables and appends them, so a second call would
     * leave six entries.
     */
    private void loadShareBitmaps() {
        shareBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.baocun3x));
        shareBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.weixin3x));
        shareBitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.pengyouquan3x));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // 保存到本地
        RxViewUtils.clicks(binding.llSave, () -> {
            // Snapshot sequence shared by all three buttons: build the cache, read it as a Bitmap,
            // then disable and destroy it so the capture is not kept between taps.
            binding.rlBitmap.buildDrawingCache();
            binding.rlBitmap.setDrawingCacheEnabled(true);
            // Appending getTime() milliseconds gives each save its own file unless two saves land
            // in the same millisecond.
            FileUtils.saveBitmap(binding.rlBitmap.getDrawingCache(), FileUtils.getImageDirPath(), "麦秋记账" + new Date().getTime() + ".jpg");
            binding.rlBitmap.setDrawingCacheEnabled(false);
            binding.rlBitmap.destroyDrawingCache();
            ToastUtils.show("保存成功");
        });
        // 返回
        RxViewUtils.clicks(binding.titlebarBack.ivBack, () -> closePage());
        // 微信好友
        RxViewUtils.clicks(binding.llWeixin, () -> {
            binding.rlBitmap.buildDrawingCache();
            binding.rlBitmap.setDrawingCacheEnabled(true);
            // Both share buttons write to the same temp name, so each share overwrites the
            // previous image.
            FileUtils.saveTempBitmap(binding.rlBitmap.getDrawingCache(), "share_image.jpg");
            binding.rlBitmap.setDrawingCacheEnabled(false);
            binding.rlBitmap.destroyDrawingCache();

            // The read path must match where saveTempBitmap writes; if no decodable file is there,
            // decodeFile returns null.
            Bitmap thumb = BitmapFactory.decodeFile(FileUtils.getRootPath() + "tianqi/" + "share_image.jpg");
            UMImage shareImage = new UMImage(context, thumb);
            // The same Bitmap serves as both the image and its thumbnail.
            shareImage.setThumb(new UMImage(context, thumb));
            ShareContent shareContent = new ShareContent();
            shareContent.mMedia = shareImage;
            // Sends to SHARE_MEDIA.WEIXIN through withMedia; the callbacks below only log each
            // stage.
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(shareImage).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    Logger.e(" UmShareUtils onStart");
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    Logger.e(" UmShareUtils onResult");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    Logger.e(" UmShareUtils onError = " + t.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    Logger.e(" UmShareUtils onCancel");
                }
            }).share();
        });
        // 朋友圈
        RxViewUtils.clicks(binding.llPengyouquan, () -> {
            binding.rlBitmap.buildDrawingCache();
            binding.rlBitmap.setDrawingCacheEnabled(true);
            FileUtils.saveTempBitmap(binding.rlBitmap.getDrawingCache(), "share_image.jpg");
            binding.rlBitmap.setDrawingCacheEnabled(false);
            binding.rlBitmap.destroyDrawingCache();
            Bitmap thumb = BitmapFactory.decodeFile(FileUtils.getRootPath() + "tianqi/" + "share_image.jpg");
            UMImage shareImage = new UMImage(context, thumb);
            ShareContent shareContent = new ShareContent();
            shareContent.mMedia = shareImage;
            // WEIXIN_CIRCLE takes the image through setShareContent, using the ShareContent built
            // above.
            new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setShareContent(shareContent).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    Logger.e(" UmShareUtils onStart");
                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    Logger.e(" UmShareUtils onResult");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    Logger.e(" UmShareUtils onError = " + t.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    Logger.e(" UmShareUtils onCancel");
                }
            }).share();
        });
    }

    /**
     * Nothing is released here; the decoded icons stay in shareBitmaps for the activity's
     * lifetime.
     */
    @Override
    protected void onReleaseResources() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_share;
    }
}
