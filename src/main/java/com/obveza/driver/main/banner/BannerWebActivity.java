/*
 * Shows a banner's linked page in a WebView built in code rather than from a layout.
 */
package com.obveza.driver.main.banner;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obveza.driver.main.banner.model.Banner;
import com.obveza.driver.mvp.BaseActivity;

/**
 * Shows the page that a banner links to.
 */
public class BannerWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the Banner passed under the extra key banner; its title becomes the window title
        // and its linkUrl is loaded.
        Banner banner = (Banner) getIntent().getSerializableExtra("banner");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links opened in the page load inside this WebView
        // instead of going to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(banner.getTitle());
        webView.loadUrl(banner.getLinkUrl());
    }
}
