/*
 * Opens the URL passed by the caller in an embedded WebView with JavaScript and DOM storage on,
 * and keeps a progress bar in step with loading. initViews sets up the view and its clients;
 * initData then fills the title and loads the page, so it relies on initViews having run first.
 * Back, from either the title-bar arrow or the system key, goes through onBackPressed.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.view.act;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.activity.base.BaseActivity;

/**
 * Shows a web page: extra "gongju.URL" is loaded and extra "gongju.TITLE" is the title. Links stay
 * inside the page, and back walks the page history before it closes the screen.
 */
public class GongjuLinkWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gongju_link_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        titleText = findView(R.id.tv_titlebar_title);
        progressBar = findView(R.id.progressbar);
        webView = findView(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A WebView with no client hands link clicks out to another app; a plain WebViewClient
        // keeps them in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows below 100 and hides at 100. For example, 40 keeps it visible, and
                // a new page load sends lower values, which show it again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        titleText.setText(getIntent().getStringExtra("gongju.TITLE"));
        String url = getIntent().getStringExtra("gongju.URL");
        // With no URL extra the page stays blank, while the title is still set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListeners() {
        // The arrow takes the same path as the back key, so it too steps back through page history
        // before closing.
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void releaseResources() {
        // After this the WebView is destroyed and must not be touched again.
        webView.destroy();
    }
}
