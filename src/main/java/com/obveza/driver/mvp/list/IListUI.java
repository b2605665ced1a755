package com.obveza.driver.mvp.list;

import com.obveza.driver.mvp.IUI;

/**
 * List views add a refresh-complete callback to the IUI contract.
 */
public interface IListUI extends IUI {

    /**
     * 当数据加载完成之后可调用
     */
    void onRefreshCompleted();

}
