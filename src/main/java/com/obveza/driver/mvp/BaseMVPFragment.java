/*
 * Base fragment that builds its presenter when its view is created, then binds it to the host
 * activity as context and to the UI. The subclass builds its view next, the presenter is told of
 * creation, and saved state is passed on only when there is some. Other lifecycle events are
 * forwarded as in BaseMVPActivity: after the framework call on start and resume, before it on
 * pause, stop and destroy.
 */
package com.obveza.driver.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that creates its presenter, binds it to the UI before onCreateViewExecute and forwards
 * every lifecycle call to it.
 */
public abstract class BaseMVPFragment<P extends IPresenter> extends BaseFragment {

    private P presenter;

    protected abstract IUI getUI();

    protected abstract P createPresenter();

    protected abstract View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public P getPresenter() {
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is made each time onCreateView runs, replacing any earlier one.
        presenter = createPresenter();
        // The host activity serves as the context, so that context is whatever getActivity()
        // returns at this point.
        presenter.init(getActivity(), getUI());
        View view = onCreateViewExecute(inflater, container, savedInstanceState);
        presenter.onUICreate(savedInstanceState);
        // Fragments have no separate restore callback here, so restored state reaches the
        // presenter from this method, and only when a bundle exists.
        if (savedInstanceState != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onUIStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onUIResume();
    }

    @Override
    public void onPause() {
        presenter.onUIPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        presenter.onUIStop();
        super.onStop();
    }

    /** The fragment stays the presenter's UI while a pager only rebuilds its view. */
    @Override
    public void onDestroy() {
        presenter.onUIDestory();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State can be saved before onCreateView has ever run, when no presenter exists yet; the
        // check skips the call in that case.
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }
}
