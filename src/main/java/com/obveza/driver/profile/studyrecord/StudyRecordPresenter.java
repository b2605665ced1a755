/*
 * Presenter with no logic of its own, typed on INetUI; StudyRecordActivity creates it.
 */
package com.obveza.driver.profile.studyrecord;

import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.INetUI;
import com.obveza.driver.mvp.IPresenter;

public class StudyRecordPresenter extends BasePresenter<INetUI> implements IPresenter{
	
}
