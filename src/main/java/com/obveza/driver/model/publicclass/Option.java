/*
 * Serializable state for one answer option of a question: its id, text, optional image, an answer
 * flag and the user's choice state. Unlike the other int fields, currentChoice starts at -1 rather
 * than 0.
 */
package com.obveza.driver.model.publicclass;

import java.io.Serializable;

public class Option implements Serializable {

    private String questionOptionId;
    private String content;
    private String imageUrl;
    /**
     * Int flag set from outside; this class attaches no meaning to its values and it is 0 until
     * set.
     */
    private int answerFlag;
    /**
     * Defaults to 0; any other value is assigned by the callers of setChoiceState.
     */
    private int choiceState;
    private int currentChoice = -1; // the position of the tapped option; -1: not tapped
    /**
     * False until setChecked(true) is called; nothing here ties it to currentChoice or
     * choiceState.
     */
    private boolean checked;

    public String getQuestionOptionId() {
        return questionOptionId;
    }

    public void setQuestionOptionId(String questionOptionId) {
        this.questionOptionId = questionOptionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getAnswerFlag() {
        return answerFlag;
    }

    public void setAnswerFlag(int answerFlag) {
        this.answerFlag = answerFlag;
    }

    public int getChoiceState() {
        return choiceState;
    }

    public void setChoiceState(int choiceState) {
        this.choiceState = choiceState;
    }

    public int getCurrentChoice() {
        return currentChoice;
    }

    public void setCurrentChoice(int currentChoice) {
        this.currentChoice = currentChoice;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
