/*
 * Base activity that owns one presenter and drives it from the activity lifecycle. On creation it
 * builds the presenter, gives it the context and UI, lets the subclass set up its views, and then
 * reports the creation. Start and resume events reach the presenter after the framework call;
 * pause, stop and destroy events reach it before. Saved state is passed to the presenter after the
 * framework has handled it.
 */
package com.obveza.driver.mvp;

import android.os.Bundle;

/**
 * Activity that creates its presenter, binds it to the UI before onCreateExecute and forwards
 * every lifecycle call to it.
 */
public abstract class BaseMVPActivity<P extends IPresenter> extends BaseActivity {

    private P presenter;

    protected abstract IUI getUI();

    /**
     * Called once per onCreate; the presenter it returns is the one getPresenter() gives back
     * afterward.
     */
    protected abstract P createPresenter();

    protected abstract void onCreateExecute(Bundle savedInstanceState);

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // Runs before onCreateExecute so subclass setup can already use getPresenter() with a
        // bound context and UI.
        presenter.init(this, getUI());
        onCreateExecute(savedInstanceState);
        // Comes after onCreateExecute, so by this point the views the presenter may touch already
        // exist.
        presenter.onUICreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onUIStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onUIResume();
    }

    @Override
    protected void onPause() {
        // The presenter hears of the pause before the framework pauses the activity, while the UI
        // is still intact.
        presenter.onUIPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.onUIStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // BasePresenter clears its UI reference here, so getUI() returns null afterward.
        presenter.onUIDestory();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }
}
