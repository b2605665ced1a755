/*
 * Supplies the points mall screen with a header map holding the stored login token under the key
 * "token". A new map is built on each call.
 */
package com.obveza.driver.main.find.webview.scoreweb;

import android.util.Log;

import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.utils.SPUtil;

import java.util.HashMap;

/**
 * 积分商城Presenter
 */

public class ScorePresenter extends BasePresenter<IScoreActivityUI> {
    /**
     * 获取用户登录信息
     */
    public HashMap<String,String> getUserToken(){
        HashMap<String,String> header = new HashMap<>();
        Log.i("lxm","token loaded");
        header.put("token",SPUtil.getInstance().getStringForKey("token"));
        return header;
    }
}
