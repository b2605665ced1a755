package com.obveza.driver.mvp.list;

/**
 * Declares no members; only fixes its UI type to IListUI.
 */
public abstract class BaseListPresenter<U extends IListUI> {

}
