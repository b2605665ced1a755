/*
 * Presenter base that keeps the context, the bound UI and a login token read from shared
 * preferences. init must run first, since it sets all three. The token is read again on every
 * resume so a value stored while the UI was away is used afterward. Once onUIDestory runs, or the
 * UI reports itself destroyed, getUI() returns null, so callers must check for null before using
 * it.
 */
package com.obveza.driver.mvp;

import android.content.Context;
import android.os.Bundle;

import com.obveza.driver.utils.SPUtil;

/**
 * Presenter base: holds the context, the UI (null once the UI is gone) and the stored login token.
 */
public class BasePresenter<U extends IUI> implements IPresenter {

    private Context context;
    private U ui;
    protected String token;

    @Override
    @SuppressWarnings("unchecked")
    public <V extends IUI> void init(Context context, V ui) {
        this.context = context;
        // Unchecked cast: a UI that does not implement U fails later, where the result of getUI()
        // is used as U, not here.
        this.ui = (U) ui;
        // Called with the context before SPUtil.getInstance() is used on the next line.
        SPUtil.getSP(context);
        token = SPUtil.getInstance().getStringForKey("token");
    }

    public U getUI() {
        // Null after onUIDestory or once isDestoryed() is true, for example on a fragment that has
        // been detached.
        return ui == null || ui.isDestoryed() ? null : ui;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onUICreate(Bundle savedInstanceState) {
    }

    @Override
    public void onUIStart() {
    }

    @Override
    public void onUIResume() {
        // Rereads the token on each resume, so a token saved or cleared by another screen is
        // picked up here.
        token = SPUtil.getInstance().getStringForKey("token");
    }

    @Override
    public void onUIPause() {
    }

    @Override
    public void onUIStop() {
    }

    @Override
    public void onUIDestory() {
        ui = null;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
