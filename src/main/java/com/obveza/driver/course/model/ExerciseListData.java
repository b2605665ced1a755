/*
 * Wraps a list of Question objects; getQuestions returns the stored list itself, which is null
 * until setQuestions is called.
 */
package com.obveza.driver.course.model;

import com.obveza.driver.model.publicclass.Question;
import java.io.Serializable;
import java.util.ArrayList;

public class ExerciseListData implements Serializable {

    private ArrayList<Question> questions;

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }
}
