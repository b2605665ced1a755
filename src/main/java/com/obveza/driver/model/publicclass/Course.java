/*
 * Serializable value holder for one course as listed to the user: id, name, image address, study
 * and praise counts, its order, its chapter counts and a lock status. Counts shown to the user are
 * strings, while order, chapter figures and lock status are ints that default to 0 until set.
 */
package com.obveza.driver.model.publicclass;

import java.io.Serializable;

public class Course implements Serializable {

    private String courseId;
    private String courseName;
    private String imageUrl;
    /**
     * Study and praise counts are strings, unlike the int chapter counts below, so they cannot be
     * used in arithmetic without parsing.
     */
    private String studyCount;
    private String praiseCount;
    private int orderId;
    private int chapterCount;
    /**
     * Set independently of chapterCount; nothing here keeps it at or below the total, so a caller
     * showing a ratio must guard a chapterCount of 0.
     */
    private int chapterFinishCount;
    /**
     * An int flag whose meaning is fixed by the code that reads it; 0 until set.
     */
    private int lockStatus;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStudyCount() {
        return studyCount;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getChapterFinishCount() {
        return chapterFinishCount;
    }

    public void setChapterFinishCount(int chapterFinishCount) {
        this.chapterFinishCount = chapterFinishCount;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }
}
