package com.obveza.driver.mvp;

public interface INetUI<T> extends IUI {
    /**
     * 请求成功时调用,返回的信息为 封装后的实体bean
     *
     * @param response 返回的实体bean信息
     */
    void onRequestSuccess(T response);

    /**
     * 请求失败时调用，返回错误码
     */
    void onRequestFailure(int errCode);

    /**
     * Loading animation hooks, separate from IUI's waiting dialog.
     */
    void showLoadingAnim();

    void dismissLoadingAnim();
}
