/*
 * Shows a web page in a WebView, with the address and title taken from the launching Intent's
 * "url" and "title" extras. initData turns on JavaScript, DOM storage, file access and content
 * access, and makes the empty view act as a retry button. initEvents runs again on each retry: it
 * shows a loading dialog, starts the load and installs a client. The client hides the page while
 * it loads, shows the empty view on an error, hides two page elements by script when loading ends,
 * and declines every link the page tries to follow.
 */
package com.talviren.ttzc.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talviren.ttzc.R;
import com.talviren.ttzc.base.BaseActivity;
import com.talviren.ttzc.network.LoadingDialog;

public class MyWebActivity extends BaseActivity {
    WebView webView;
    LoadingDialog loadingDialog;
    LinearLayout emptyView;
    /**
     * Replaced in initData by the "url" extra; getStringExtra returns null when that extra is
     * absent.
     */
    String url = "";

    @Override
    public void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        System.out.println("url=------------" + url);
        setTitleText(title);
        webView = findViewById(R.id.wb_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);

        emptyView = findViewById(R.id.ll_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry reruns the whole load, creating a fresh LoadingDialog and a fresh
                // WebViewClient each time.
                initEvents();
            }
        });
    }

    @Override
    public void initEvents() {
        // Each run makes a new dialog and the field keeps only the latest one, so onPageFinished
        // dismisses that one.
        loadingDialog = new LoadingDialog(MyWebActivity.this, true);
        loadingDialog.show();
        webView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page stays hidden from the start of a load until onPageFinished, after the
                // hiding script has run.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This uses the fields rather than the callback's view and leaves the loading
                // dialog for onPageFinished to dismiss.
                webView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Sets display to none on the header and on the footer bar matched by these
                // selectors. If the first selector matches nothing, querySelector returns null and
                // the script stops there.
                view.loadUrl("javascript:function setTop(){document.querySelector('#app > div > div > div.bar-footer.rjs-bar-bottom').style.display=\"none\";document.querySelector('#app > div > div > header').style.display=\"none\";}setTop();");
                // After a load error, which comes before this callback, the retry view stays.
                if (emptyView.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the link itself, and nothing here
                // loads it either, so tapped links leave the current page in place.
                return true;
            }
        });
    }

    @Override
    public String getTitleText() {
        // Empty default; initData sets the real title from the Intent through setTitleText.
        return "";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_web;
    }
}
