/*
 * Contract the schedule presenter uses to hand loaded collected chapters to its screen.
 */
package com.obveza.driver.profile.collectpage.schedule;

import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.collectpage.schedule.model.BaseChapters;

public interface IScheduleUI extends IUI {

    void setChapterList(BaseChapters chapter);
}
