package com.obveza.driver.main.find.webview.carweb;

import com.obveza.driver.mvp.IUI;

/**
 * 工具箱interface
 */

public interface ICarActivityUI extends IUI{
}
