/*
 * Plain data holder for two lists of Chapter objects, a chapter list and an optional list, plus an
 * integer test status. Setters store the given list reference itself and getters return it, so
 * every caller works on that one instance.
 */
package com.obveza.driver.course.model;

import com.obveza.driver.model.publicclass.Chapter;

import java.util.ArrayList;

public class SectionGroupData {

    private ArrayList<Chapter> chapterList;
    private int testStatus;

    private ArrayList<Chapter> optionalList;


    public ArrayList<Chapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(ArrayList<Chapter> chapterList) {
        this.chapterList = chapterList;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public ArrayList<Chapter> getOptionalList() {
        return optionalList;
    }

    public void setOptionalList(ArrayList<Chapter> optionalList) {
        this.optionalList = optionalList;
    }
}
