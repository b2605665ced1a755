package com.obveza.driver.mvp;

/**
 * 每个View需要实现的接口
 */
public interface IUI {

    /**
     *  加载前，显示等待的Dialog
     */
    void showWaitingDialog();
    /**
     * 停止加载，隐藏等待的Dialog
     */
    void dismissWaitingDialogIfShowing();
    /**
     * View是否已经销毁
     */
    boolean isDestoryed();

    /**
     * View是否Detach
     */
    boolean isDetached();

}
