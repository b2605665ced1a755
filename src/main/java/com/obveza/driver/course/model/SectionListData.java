/*
 * Wraps a list of Chapter objects; getChapterList returns the stored list itself, or null before
 * setChapterList.
 */
package com.obveza.driver.course.model;

import com.obveza.driver.model.publicclass.Chapter;
import java.io.Serializable;
import java.util.ArrayList;

public class SectionListData implements Serializable {

    private ArrayList<Chapter> chapterList;

    public ArrayList<Chapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(ArrayList<Chapter> chapterList) {
        this.chapterList = chapterList;
    }
}
