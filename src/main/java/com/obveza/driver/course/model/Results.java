/*
 * Plain data holder pairing a question id with an integer result flag; toString renders both as
 * Results{questionId='…', resultFlag=…}.
 */
package com.obveza.driver.course.model;

public class Results {

    private String questionId;
    /**
     * The flag is stored as given; nothing here interprets its values.
     */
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

    @Override
    public String toString() {
        return "Results{" +
                "questionId='" + questionId + '\'' +
                ", resultFlag=" + resultFlag +
                '}';
    }
}
