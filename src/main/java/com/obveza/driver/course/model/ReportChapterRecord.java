/*
 * Holds a chapter id, a course id and an int type, all three fixed by the constructor. Only
 * getters exist, so a changed record needs a new object.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;

public class ReportChapterRecord implements Serializable {

    private String chapterId;
    private String courseId;
    private int type;

    public ReportChapterRecord(String chapterId, String courseId, int type) {
        this.chapterId = chapterId;
        this.courseId = courseId;
        this.type = type;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getType() {
        return type;
    }
}
