/*
 * Shows the tool box site in a WebView and steers every navigation through loadUrlAndView, which
 * adds the token header only when the URL's host matches the index page's host. Page events drive
 * the screen. Each page start records the current URL, shows the user icon only on the main page,
 * opens the waiting dialog, and sends the user to login on the token error URL. Each page finish
 * closes the dialog and shows or hides the error view from isLoadingSuc, which onReceivedError
 * clears. Back, from the title button or the hardware key, does not walk the WebView history:
 * webGoBack picks a fixed parent page from the current URL. onResume re-reads the token and
 * reloads the current URL.
 */
package com.obveza.driver.main.find.webview.carweb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
 * 工具箱界面
 */
public class CarWebActivity extends BaseMVPActivity<CarPresenter> implements
        ICarActivityUI, View.OnClickListener {
    /**
     * Start page, and the host reference for isToolBoxHost: only URLs on this host get the token
     * header.
     */
    public static final String TOOL_BOX_INDEX=RestClient.API + "index.do";
    public static final String TOOL_BOX_MAIN=RestClient.API + "main.do";
    private static final String TOOL_BOX_LOGIN=RestClient.API + "login.do";
    /**
     * Compared by exact string equality in checkUrlAndShowViews, so the same page with a query
     * string or a different letter case would not trigger the login redirect.
     */
    public static final String TOKEN_ERROR=RestClient.API + "tokenError.do";
    public static final String USER_INFO=RestClient.API + "info.do";//个人中心
    private WebView mWebView;
    private String mCurrentUrl;
    private String mCookie;
    private HashMap<String, String> mHeaders = new HashMap<String, String>();
    private ImageView mBackBtn;
    private ImageView mUserInfoBtn;
    private TextView ycx_error_view;
    /**
     * Set to true when each page starts, cleared by onReceivedError, and read in onPageFinished to
     * show or hide the error view.
     */
    private boolean isLoadingSuc = true;
    /**
     * Set only by goToLogin, and checked only on the page-start path.
     */
    private boolean isGoToLogin = false;//不重复跳转登录

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_web);
        initViews();
    }

    private void initViews() {
        View include = findViewById(R.id.includeCarWeb);
        mBackBtn = (ImageView) include.findViewById(R.id.ivTitleBack);
        mBackBtn.setOnClickListener(this);
        TextView titleTxt = (TextView) include.findViewById(R.id.tvTitleCenter);
        titleTxt.setText(R.string.title_tool);
        ycx_error_view = (TextView) findViewById(R.id.ycx_error_view);

        mUserInfoBtn = (ImageView) findViewById(R.id.ivTitleRight);
        mUserInfoBtn.setBackgroundResource(R.drawable.user_icon);
        mUserInfoBtn.setOnClickListener(this);

        // Hides the error view before anything has loaded.
        manageErrorView(true);

        mCurrentUrl = TOOL_BOX_INDEX;

        // Read before the first load so that the first request already carries the token.
        mHeaders = getPresenter().getUserToken();
        mWebView = (WebView) findViewById(R.id.ycx_wv);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link the page follows is reloaded through loadUrlAndView so that same-host
                // links also get the token header; returning true keeps the WebView from also
                // loading the URL itself.
                loadUrlAndView(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs before super and resets isLoadingSuc, so an error from the previous page
                // does not carry over to this one.
                checkUrlAndShowViews(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.i("lxm", "dismissWaitingDialogIfShowing");
                dismissWaitingDialogIfShowing();
                CookieManager cm = CookieManager.getInstance();
                mCookie = cm.getCookie(url);
                super.onPageFinished(view, url);
                // If an error was reported during this load, isLoadingSuc is still false here and
                // the error view is shown over the page.
                manageErrorView(isLoadingSuc);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.i("lxm", "onReceivedError");
                // Only sets the flag; the view changes when onPageFinished runs.
                isLoadingSuc = false;
            }
        });
        loadUrlAndView(mCurrentUrl);
    }

    @Override
    protected CarPresenter createPresenter() {
        return new CarPresenter();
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
            case R.id.ivTitleRight:
                loadUrlAndView(USER_INFO);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The token is read again on every resume, and the page the user was on is reloaded with
        // the new headers.
        mHeaders = getPresenter().getUserToken();
        loadUrlAndView(mCurrentUrl);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumed only when the WebView has history; otherwise the key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            webGoBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void webGoBack() {
        // History only decides whether to close; the target comes from the current URL, tested in
        // order. Example: ".../user/card.do" loads USER_INFO, ".../register/step.do" loads
        // login.do, a URL containing "/main.do", "/login.do" or "/error1.do" closes the screen,
        // and any other URL loads main.do.
        if (mWebView.canGoBack()) {
            if (!TextUtils.isEmpty(mCurrentUrl) && (mCurrentUrl.contains("/main.do") || mCurrentUrl.contains("/login.do") || mCurrentUrl.contains("/error1.do"))) {
                finish();
            } else if (!TextUtils.isEmpty(mCurrentUrl) && mCurrentUrl.contains("/user/")) {
                //个人中心子页面返回个人中心
                loadUrlAndView(USER_INFO);
            } else if (!TextUtils.isEmpty(mCurrentUrl) && (mCurrentUrl.contains("/register/") || mCurrentUrl.contains("/password/"))) {
                //注册和重置密码页返回登录页
                loadUrlAndView(TOOL_BOX_LOGIN);
            } else {
                //其他页面返回主页
                loadUrlAndView(TOOL_BOX_MAIN);
            }
        } else {
            // With no history the screen closes whatever the current URL is.
            finish();
        }
    }

    private void loadUrlAndView(String url) {
        // A null or empty URL is ignored.
        if (!TextUtils.isEmpty(url)) {
            if (isToolBoxHost(url)) {
                // The token is sent only to the tool box host; URLs on other hosts load without
                // it.
                mWebView.loadUrl(url, mHeaders);
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    private boolean isToolBoxHost(String url) {
        // Uri.parse gives no host for URLs such as "about:blank", so those load without headers.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(TOOL_BOX_INDEX).getHost());
    }

    /**
     * 验证url后显示对应页面
     */
    private void checkUrlAndShowViews(String url) {
        if (!TextUtils.isEmpty(url)) {
            isLoadingSuc = true;
            // Read later by webGoBack to pick the back target and by onResume to reload the page.
            mCurrentUrl = url;
            if (url.equals(TOKEN_ERROR)) {
                if (!isGoToLogin) {
                    goToLogin();
                }
            } else {
                // The user icon appears only when the URL equals the main page exactly.
                if (url.equals(TOOL_BOX_MAIN)) {
                    mUserInfoBtn.setVisibility(View.VISIBLE);
                } else {
                    mUserInfoBtn.setVisibility(View.GONE);
                }
                Logger.i("lxm", "showWaitingDialog");
                // Only non-token-error pages open the dialog; onPageFinished closes it.
                showWaitingDialog();
            }
        }
    }

    /**
     * 根据是否加载成功设置显示错误通知
     */
    private void manageErrorView(boolean isLoadingsuccess) {
        if (!isLoadingsuccess) {
            ycx_error_view.setVisibility(View.VISIBLE);
            // Raised so that the error text is drawn above the WebView.
            ycx_error_view.bringToFront();
        } else {
            ycx_error_view.setVisibility(View.GONE);
        }
    }


    /**
     * 接口返回登录错误，跳转到登录界面
     */
    public void goToLogin() {
        // Set before finishing so that a later start of the token error page does not open a
        // second login screen.
        isGoToLogin = true;
        Intent it = new Intent();
        it.setClass(this, LoginActivity.class);
        startActivity(it);
        finish();
    }

}
