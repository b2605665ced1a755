/*
 * Marker interface that StudyRecordActivity implements so it can act as its own UI.
 */
package com.obveza.driver.profile.studyrecord;

import com.obveza.driver.mvp.IUI;

public interface IStudyRecordUI extends IUI{

}
