/*
 * Base activity that turns on translucent system bars, reports page start and end to the TCAgent
 * analytics agent under the activity's simple class name, and records whether it has been
 * destroyed. It manages a single waiting dialog. showWaitingDialog creates one through a new
 * DialogWaiting helper, and dismissWaitingDialogIfShowing hands that dialog back to the same
 * helper to close it. isDestoryed and isDetached both read the flag that onDestroy sets.
 */
package com.obveza.driver.mvp;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cloudcar.yunchexing.com.cloudlibrary.widget.DialogWaiting;

import com.tendcloud.tenddata.TCAgent;
import com.obveza.driver.utils.log.Logger;

public class BaseActivity extends AppCompatActivity implements IUI {
    protected boolean mIsActivityDestoryed = false;
    private Dialog dialog;
    DialogWaiting dialogWaiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status and navigation flags exist only from API 19 (KitKat) on, so older
        // devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        super.onCreate(savedInstanceState);
        Logger.i("lxm", "onCreate == " + getRunningActivityName());
        // The page end in onDestroy uses the same derived name, so the agent can pair the start
        // with its end.
        TCAgent.onPageStart(this, getRunningActivityName());
        mIsActivityDestoryed = false;
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so any check of isDestoryed during teardown
        // already sees true.
        mIsActivityDestoryed = true;
        Logger.i("lxm", "onDestroy == " + getRunningActivityName());
        TCAgent.onPageEnd(this, getRunningActivityName());
        super.onDestroy();
    }

    public boolean isActivityDestoryed() {
        return mIsActivityDestoryed;
    }

    @Override
    public void dismissWaitingDialogIfShowing() {
        if (dialogWaiting != null) {
            dialogWaiting.dismissDilaog(dialog);
        }
    }

    @Override
    public void showWaitingDialog() {
        // A dialog that is still showing is reused. Otherwise both the helper and the dialog are
        // replaced, so repeated calls while one is visible never stack dialogs.
        if (dialog == null || !dialog.isShowing()) {//判断是否创建对话框 是否显示
            dialogWaiting = new DialogWaiting();
            dialog = dialogWaiting.showDialog(BaseActivity.this);
        }
    }

    @Override
    public boolean isDestoryed() {
        return this.isActivityDestoryed();
    }

    /**
     * Detached is treated exactly like destroyed here.
     */
    @Override
    public boolean isDetached() {
        return this.isDestoryed();
    }

    /**
     * 统计时长需要页面的名字
     */
    private String getRunningActivityName() {
        String contextString = this.toString();
        try {
            // Takes the text between the last dot and the first "@", e.g.
            // "com.obveza.driver.MainActivity@1a2b" gives "MainActivity". Without "@" substring
            // throws and null is returned.
            return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
        } catch (Exception e) {
        }
        return null;
    }
}
