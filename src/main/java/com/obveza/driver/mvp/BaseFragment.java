/*
 * Fragment base that routes waiting-dialog calls to its host activity, provided that host is a
 * BaseActivity. Its isDestoryed check lets presenters stop using the fragment once it is gone.
 */
package com.obveza.driver.mvp;

import android.support.v4.app.Fragment;

/**
 * Fragment whose waiting dialog is the one of its BaseActivity.
 */
public class BaseFragment extends Fragment implements IUI {

    @Override
    public void showWaitingDialog() {
        // Under any other host activity, or with no activity at all, the call does nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaitingDialog();
        }
    }

    @Override
    public void dismissWaitingDialogIfShowing() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissWaitingDialogIfShowing();
        }
    }

    @Override
    public boolean isDestoryed() {
        // True once the fragment is detached, while it is being removed, or when it has no
        // activity, so BasePresenter.getUI returns null in all three cases.
        return isDetached() || isRemoving() || getActivity() == null;
    }
}
