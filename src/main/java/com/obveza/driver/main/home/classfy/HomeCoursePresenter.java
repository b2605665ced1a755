/*
 * Presenter typed to IHomeCourseUI, adding nothing to BasePresenter.
 */
package com.obveza.driver.main.home.classfy;

import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;

public class HomeCoursePresenter extends BasePresenter<IHomeCourseUI> implements IPresenter {

}
