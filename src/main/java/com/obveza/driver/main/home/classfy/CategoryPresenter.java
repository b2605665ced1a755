/*
 * Receives CategoryFragment's refresh requests as an action code and a page index.
 */
package com.obveza.driver.main.home.classfy;

import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;

public class CategoryPresenter extends BasePresenter<ICategoryUI> implements IPresenter {
    public void requestDate(final int action, final int category) {
    }
}
