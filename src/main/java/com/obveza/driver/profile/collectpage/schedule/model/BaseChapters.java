/*
 * Serializable wrapper around a list of chapters, the payload of the collected-chapters reply; the
 * list is null until set.
 */
package com.obveza.driver.profile.collectpage.schedule.model;

import com.obveza.driver.model.publicclass.Chapter;
import java.io.Serializable;
import java.util.ArrayList;

public class BaseChapters implements Serializable {

    private ArrayList<Chapter> chapters;

    public ArrayList<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(ArrayList<Chapter> chapters) {
        this.chapters = chapters;
    }
}
