/*
 * Holds a section id and a title name through plain getters and setters; both are null until set.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;

public class SearchHistoryItem implements Serializable {

    private String sectionId;
    private String titleName;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
