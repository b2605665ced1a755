/*
 * Presenter for IFindUI that declares no members beyond BasePresenter.
 */
package com.obveza.driver.main.find;

import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;

public class FindPresenter extends BasePresenter<IFindUI> implements IPresenter {
}
