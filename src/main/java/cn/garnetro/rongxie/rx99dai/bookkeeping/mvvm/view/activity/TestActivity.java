/*
 * Sets up an X5CoreWebView built on the Tencent X5 WebView SDK. It hides the scrollbars and uses a
 * single-column layout, cache-first loading, zoom and JavaScript. Before loading it enables
 * cookies and clears session cookies, and it logs the cookies for each page once that page
 * finishes. Only initView does any work; the other lifecycle hooks are empty.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.CookieManager;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActTestBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.widget.webview.X5CoreWebView;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TestActivity extends BaseBindingActivity<ActTestBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.act_test;
    }

    @Override
    protected void initData() {

    }

    /**
     * Marks this method as needing API 21 (Lollipop) or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setScrollbarFadingEnabled(false);
        binding.webView.setShowProgressbar(false);
        binding.webView.getSettings().setGeolocationEnabled(true);
        com.tencent.smtt.sdk.WebSettings settings = binding.webView.getSettings();
        settings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_CACHE_ELSE_NETWORK uses cached content whenever it is present, even if expired, and
        // goes to the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //缩放操作
        settings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setJavaScriptEnabled(true);
        // CookieSyncManager must be created here before its getInstance is used for the sync call
        // below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed before the page loads, so only persistent cookies remain.
        cookieManager.removeSessionCookie();
        cookieManager.setCookie("","");
        CookieSyncManager.getInstance().sync();
        Logger.e("newCookie = " + cookieManager.getCookie(""));

        binding.webView.setListener(this, new X5CoreWebView.Listener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, the cookies held for its URL are written to the log.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.getCookie(url);
                Logger.e("string" + cookieManager.getCookie(url));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {

            }

            @Override
            public void onJsAlert(WebView webView, String url, String message, JsResult result) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title, boolean isReceivedTitle) {

            }
        });
        binding.webView.loadUrl("");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initOther() {

    }
}
