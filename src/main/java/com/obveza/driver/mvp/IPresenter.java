package com.obveza.driver.mvp;

import android.content.Context;
import android.os.Bundle;

/**
 * 每个presenter需要实现的接口
 */
public interface IPresenter {
    /**
     * 初始化Presenter
     *
     * @param context 上下文
     * @param ui      接口
     */
    <U extends IUI> void init(Context context, U ui);


    /**
     * 在view初始化时调用
     *
     * @param savedInstanceState bundle
     */
    void onUICreate(Bundle savedInstanceState);

    /**
     * 在view start时调用
     */
    void onUIStart();

    /**
     * 在view continue的时候调用
     */
    void onUIResume();

    /**
     * 在view pause时调用
     */
    void onUIPause();

    /**
     * 在view stop的时候调用
     */
    void onUIStop();

    /**
     * 在view destroy时调用
     */
    void onUIDestory();


    /**
     * Receives the bundle filled by onSaveInstanceState, so both must use the same keys.
     */
    void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * Write any presenter state into outState here so onRestoreInstanceState can read it back.
     */
    void onSaveInstanceState(Bundle outState);

}
