/*
 * UI contract for the saved-exercises tab that receives the loaded question set, which may be
 * null.
 */
package com.obveza.driver.profile.collectpage.exercise;

import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.collectpage.exercise.model.BaseExercises;

public interface IExerciseUI extends IUI {
    void setCollectExercises(BaseExercises body);
}
