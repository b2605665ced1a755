package com.obveza.driver.mvp;

/**
 * requestId tells apart several requests reporting to one view.
 */
public interface MultiNetUI<T> extends IUI {
    /**
     * 请求成功时调用,返回的信息为 封装后的实体bean
     *
     * @param response 返回的实体bean信息
     */
    void onRequestSuccess(T response, int requestId);

    /**
     * 请求失败时调用，返回服务器错误码
     *
     * @param errCode
     */
    void onRequestFailure(int errCode, int requestId);
}
