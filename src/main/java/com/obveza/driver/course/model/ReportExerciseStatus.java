package com.obveza.driver.course.model;

import java.io.Serializable;

public class ReportExerciseStatus implements Serializable {

    private String questionId;
    private int resultFlag;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(int resultFlag) {
        this.resultFlag = resultFlag;
    }
}
