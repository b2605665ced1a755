/*
 * Guide-screen presenter with no behaviour beyond what BasePresenter supplies.
 */
package com.obveza.driver.guide;

import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;

public class GuidePresenter extends BasePresenter<IGuideUI> implements IPresenter {
}
