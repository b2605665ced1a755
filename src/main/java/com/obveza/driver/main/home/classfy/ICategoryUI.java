/*
 * View contract exposing its CategoryAdapter and a call that ends a refresh.
 */
package com.obveza.driver.main.home.classfy;

import com.obveza.driver.mvp.IUI;

public interface ICategoryUI extends IUI {

    CategoryAdapter getAdapter();

    void completeRefresh();
}
