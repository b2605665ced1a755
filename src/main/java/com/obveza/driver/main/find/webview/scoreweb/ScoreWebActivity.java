/*
 * Shows the points mall in a WebView and sends every navigation through loadUrlAndView. That
 * method sends the user to login for the token error URL. Otherwise it opens a waiting dialog and
 * loads the page, adding the token header only for the mall host or the API host. Page starts
 * record the URL, hide the back button on the mall home page and check the token error URL again.
 * Page finishes close the dialog. Back, from the title button or the hardware key, uses the
 * WebView history and closes the screen when there is none.
 */
package com.obveza.driver.main.find.webview.scoreweb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.login.LoginActivity;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.log.Logger;

import java.util.HashMap;

/**
 * 积分商城
 */

public class ScoreWebActivity extends BaseMVPActivity<ScorePresenter> implements
        IScoreActivityUI, View.OnClickListener {

    /**
     * The base comes from the "obveza.mall" system property, falling back to RestClient.SERVER;
     * the home page is compared exactly to hide the back button.
     */
    public static final String SCORE = System.getProperty("obveza.mall", RestClient.SERVER) + "jfshoph5/hf/mall";//积分商城首页
    /**
     * Checked in two places: loadUrlAndView before a load and checkUrlAndShowViews when a page
     * starts.
     */
    public static final String TOKEN_ERROR = RestClient.API + "tokenError.do";
    private WebView mWebView;
    private String mCurrentUrl;
    private String mCookie;
    private HashMap<String, String> mHeaders = new HashMap<>();
    private ImageView mBackBtn;
    /**
     * Checked only in checkUrlAndShowViews; loadUrlAndView calls goToLogin without looking at it.
     */
    private boolean isGoToLogin = false;//不重复跳转登录

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_score_web);
        initViews();
    }


    private void initViews() {
        View include = findViewById(R.id.includeScoreWeb);
        mBackBtn = (ImageView) include.findViewById(R.id.ivTitleBack);
        mBackBtn.setOnClickListener(this);
        TextView titleTxt = (TextView) include.findViewById(R.id.tvTitleCenter);
        titleTxt.setText(R.string.score_shop);
        mWebView = (WebView) findViewById(R.id.ycx_wv);
        // Read only here, so the whole visit uses the token that was stored when the screen
        // opened.
        mHeaders = getPresenter().getUserToken();
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links go through loadUrlAndView so the token header and the login redirect
                // apply; returning true keeps the WebView from also loading the URL.
                loadUrlAndView(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs before super so the back button matches the new URL as soon as loading
                // begins.
                checkUrlAndShowViews(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.i("lxm", "onPageFinished = " + url);
                // Closes the dialog opened in loadUrlAndView.
                dismissWaitingDialogIfShowing();
                CookieManager cm = CookieManager.getInstance();
                mCookie = cm.getCookie(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        loadUrlAndView(SCORE);
    }


    @Override
    protected ScorePresenter createPresenter() {
        return new ScorePresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBack:
                webGoBack();
                break;
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumed only when there is history; otherwise the key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            webGoBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void loadUrlAndView(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The token error URL is never loaded; the user goes straight to login.
            if (url.equals(TOKEN_ERROR)) {
                goToLogin();
            } else {
                // Each load opens the dialog here, and onPageFinished closes it.
                dismissWaitingDialogIfShowing();
                showWaitingDialog();
                // Only the mall or API host gets the token; other sites load without it.
                if (isScoreHost(url)) {
                    mWebView.loadUrl(url, mHeaders);
                } else {
                    mWebView.loadUrl(url);
                }
            }
        }
    }

    private boolean isScoreHost(String url) {
        String host = Uri.parse(url).getHost();
        // Accepts either host. Example: a link to an unrelated site, or to "about:blank" with no
        // host, is loaded without the header.
        return host != null && (host.equalsIgnoreCase(Uri.parse(SCORE).getHost())
                || host.equalsIgnoreCase(Uri.parse(TOKEN_ERROR).getHost()));
    }

    /**
     * 验证url后显示对应页面
     */
    private void checkUrlAndShowViews(String url) {
        if (!TextUtils.isEmpty(url)) {
            mCurrentUrl = url;
            if (url.equals(TOKEN_ERROR)) {
                if (!isGoToLogin) {
                    goToLogin();
                }
            } else {
                // Exact equality: the home page with any extra query string keeps the back button
                // visible.
                if (url.equals(SCORE)) {
                    //首页隐藏返回按钮
                    mBackBtn.setVisibility(View.GONE);
                } else {
                    mBackBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void webGoBack() {
        // Plain history navigation, unlike the fixed parent pages of the tool box screen.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 接口返回登录错误，跳转到登录界面
     */
    public void goToLogin() {
        // Set before finishing so that a later page start on the token error URL does not open a
        // second login screen.
        isGoToLogin = true;
        Intent it = new Intent();
        it.setClass(this, LoginActivity.class);
        startActivity(it);
        finish();
    }

}
