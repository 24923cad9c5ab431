/*
 * Extends the X5 WebView with a 2dp horizontal ProgressBar added as a child view, and forwards
 * page start, page finish, title and JavaScript alert events to one Listener. setListener installs
 * both a WebViewClient and a WebChromeClient, replacing any set before. The chrome client also
 * drives the bar from the load progress. Each forward is skipped once the given activity is
 * finishing, while the super calls still do their default handling.
 */
package cn.garnetro.rongxie.rx99dai.widget.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 web view with a thin loading bar along its top edge and one listener for the page events
 * the app follows. Events stop reaching the listener once its activity is finishing.
 */
public class X5CoreWebView extends WebView {

    private final ProgressBar progressBar;
    /**
     * When false, the bar stays hidden whatever the progress.
     */
    private boolean showProgressbar = true;

    public interface Listener {
        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap icon);

        void onJsAlert(WebView webView, String url, String message, JsResult result);

        /**
         * @param isReceivedTitle false when the page has no title of its own (empty, or only its
         *                        address)
         */
        void onReceivedTitle(WebView view, String title, boolean isReceivedTitle);
    }

    public X5CoreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Stays hidden until onProgressChanged reports a value below 100, which can only happen
        // once setListener has installed the chrome client.
        progressBar.setVisibility(GONE);
    }

    public void setShowProgressbar(boolean showProgressbar) {
        this.showProgressbar = showProgressbar;
        // Turning the bar back on shows nothing until the next progress event.
        if (!showProgressbar) {
            progressBar.setVisibility(GONE);
        }
    }

    public void setListener(final Activity activity, final Listener listener) {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // In each override super runs first; the finishing check guards only the call to
                // the listener.
                if (!activity.isFinishing()) listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!activity.isFinishing()) listener.onPageFinished(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // At 100 the bar hides, so a finished load clears it; a later load that reports
                // below 100 shows it again.
                progressBar.setVisibility(showProgressbar && newProgress < 100 ? VISIBLE : GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                boolean received = title != null && !title.isEmpty() && !title.equals(view.getUrl());
                // The raw title is passed on even when the flag is false.
                if (!activity.isFinishing()) listener.onReceivedTitle(view, title, received);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The listener is told first, but the return value comes from the default
                // handling, not from the listener.
                if (!activity.isFinishing()) listener.onJsAlert(view, url, message, result);
                return super.onJsAlert(view, url, message, result);
            }
        });
    }
}
