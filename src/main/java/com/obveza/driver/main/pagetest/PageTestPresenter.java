/*
 * Presenter for the page-test screens, adding nothing to BasePresenter typed to IPageUI.
 */
package com.obveza.driver.main.pagetest;

import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;

public class PageTestPresenter extends BasePresenter<IPageUI> implements IPresenter {
}
