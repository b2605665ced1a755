/*
 * View contract through which fetched score data reaches the screen.
 */
package com.obveza.driver.profile.score;

import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.score.model.BaseScore;

public interface IScoreUI extends IUI {
    void setData(BaseScore baseScore);
}
