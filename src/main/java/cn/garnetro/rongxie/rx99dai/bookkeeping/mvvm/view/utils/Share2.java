/*
 * Builds an ACTION_SEND intent for one file and opens the system chooser from the given activity.
 * Builder collects the activity, MIME type, file Uri, chooser title and request code. build()
 * takes them unchecked and keeps the Builder itself, so setters called after build() still change
 * what share() sends.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a file to the apps that can receive it (the system's share chooser).
 */
public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    /**
     * Opens the chooser; the result comes back to the activity under the request code.
     */
    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(builder.contentType);
        intent.putExtra(Intent.EXTRA_STREAM, builder.shareFileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title leaves the chooser's default heading.
        Intent chooser = Intent.createChooser(intent, builder.title);
        builder.activity.startActivityForResult(chooser, builder.requestCode);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;
        /**
         * Stays 0 when setRequestCode is never called.
         */
        private int requestCode;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
