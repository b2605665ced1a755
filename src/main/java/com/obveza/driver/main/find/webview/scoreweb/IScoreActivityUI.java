package com.obveza.driver.main.find.webview.scoreweb;

import com.obveza.driver.mvp.IUI;

/**
 * 积分商城interface
 */

public interface IScoreActivityUI extends IUI{
}
