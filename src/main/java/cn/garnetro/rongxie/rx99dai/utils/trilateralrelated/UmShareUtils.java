/*
 * Collects the fields of a web-link share in a Builder. share then turns them into a UMWeb with a
 * UMImage thumbnail and hands it to a ShareAction for the chosen platform. Every field is read
 * only when share runs. The instance keeps a reference to the Builder rather than copying it, so
 * setter calls made after build still reach later shares.
 */
package cn.garnetro.rongxie.rx99dai.utils.trilateralrelated;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link (title, description, thumbnail) to one platform through the share service.
 */
public class UmShareUtils {
    private final Builder builder;

    private UmShareUtils(Builder builder) {
        this.builder = builder;
    }

    public void share() {
        UMWeb web = new UMWeb(builder.url);
        web.setTitle(builder.title);
        web.setDescription(builder.description);
        // The thumbnail is loaded from a drawable resource id with the builder's activity. If
        // setThumbImage was never called, the id stays at the int default of 0.
        web.setThumb(new UMImage(builder.activity, builder.thumbImage));
        new ShareAction(builder.activity)
                .setPlatform(builder.platform)
                .withMedia(web)
                .share();
    }

    public static class Builder {
        private final Activity activity;
        private SHARE_MEDIA platform;
        private String title;
        private String description;
        private String url;
        /**
         * A drawable resource id, not a bitmap.
         */
        private int thumbImage;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPlatform(SHARE_MEDIA platform) {
            this.platform = platform;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setThumbImage(int drawableRes) {
            this.thumbImage = drawableRes;
            return this;
        }

        public UmShareUtils build() {
            return new UmShareUtils(this);
        }
    }
}
