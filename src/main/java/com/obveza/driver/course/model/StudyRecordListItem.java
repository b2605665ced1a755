/*
 * Holds a section title, a time record and a completed flag.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;

public class StudyRecordListItem implements Serializable {

    private String sectionTitle;
    /**
     * The time is kept as preformatted text, not a number, so it cannot be compared or summed
     * without parsing.
     */
    private String timeRecord;
    /**
     * False until setCompleted(true) is called.
     */
    private boolean completed;

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getTimeRecord() {
        return timeRecord;
    }

    public void setTimeRecord(String timeRecord) {
        this.timeRecord = timeRecord;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
