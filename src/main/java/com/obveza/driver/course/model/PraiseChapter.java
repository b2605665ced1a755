/*
 * Plain data holder pairing an integer action code with a chapter id, each exposed through a
 * getter and a setter.
 */
package com.obveza.driver.course.model;

public class PraiseChapter {

    private int action;
    private String chapterId;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
