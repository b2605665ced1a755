/*
 * Loads every stored wrong answer through ExecuteExercise on the calling thread, then passes the
 * resulting list unchanged to the screen's setAdapter.
 */
package com.obveza.driver.profile.errorpage;

import com.obveza.driver.daotest.ExecuteExercise;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.mvp.BasePresenter;

import java.util.ArrayList;

public class ErrorPresenter extends BasePresenter<IErrorUI> {

    public void getErrorList() {
        // 从数据库中获得错题的数据
        ExecuteExercise exercise = new ExecuteExercise(getContext());
        ArrayList<Question> list = exercise.getAllErrors();
        ((IErrorUI) getUI()).setAdapter(list);
    }

}
