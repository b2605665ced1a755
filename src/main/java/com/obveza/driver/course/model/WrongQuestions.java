/*
 * Holds a list of questions together with a separate count.
 */
package com.obveza.driver.course.model;

import com.obveza.driver.model.publicclass.Question;
import java.io.Serializable;
import java.util.ArrayList;

public class WrongQuestions implements Serializable {

    /**
     * Set on its own through setQuestionsCount; nothing here ties it to questions.size(), so the
     * two can differ.
     */
    private int questionsCount;
    private ArrayList<Question> questions;

    public int getQuestionsCount() {
        return questionsCount;
    }

    public void setQuestionsCount(int questionsCount) {
        this.questionsCount = questionsCount;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }
}
