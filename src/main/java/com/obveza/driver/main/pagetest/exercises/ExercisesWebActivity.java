package com.obveza.driver.main.pagetest.exercises;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveza.driver.mvp.BaseActivity;

/**
 * The web exam page: loads the bundled exam page at the route given in the extra "subject".
 */
public class ExercisesWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("subject"));
    }
}
