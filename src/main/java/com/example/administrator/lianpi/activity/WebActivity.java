/*
 * Loads the "url" extra into a WebView with JavaScript and DOM storage enabled and shows the
 * "title" extra in the bar. Page titles fill the bar only when no "title" extra was given. Back
 * steps through the WebView's history first, and the WebView is paused, resumed and destroyed
 * along with the activity.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.administrator.lianpi.R;

/**
 * 网页：打开 "url"，标题取 "title"，没有时用网页自己的标题
 */
public class WebActivity extends Activity {

    private WebView webView;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // final so the anonymous client can read it; it is fixed at creation, so a given title is
        // never replaced by page titles.
        final String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title == null) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank and loadUrl is not called.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, two back presses return to the first page and a
        // third closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Also pauses the WebView while the activity is not in the foreground.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy(); the WebView must not be used after this call.
        webView.destroy();
        super.onDestroy();
    }
}
