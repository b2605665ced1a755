/*
 * Presenter for the collections screen that adds nothing to the generic base presenter.
 */
package com.obveza.driver.profile.collectpage;

import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;

public class CollectPresenter extends BasePresenter<ICollectUI> implements IPresenter {
}
