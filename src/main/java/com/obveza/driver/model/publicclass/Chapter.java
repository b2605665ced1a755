/*
 * Holds one chapter's data as plain fields with getters and setters. Most fields match columns of
 * the Chapter table created by DBOpenHelperChapter. linkUrl, preChapterId, nextChapterId and
 * finished have no column there, and the table's userId, isStudied, isPraised and isCollected have
 * no field here. Until set, object fields are null, booleans false and orderId 0.
 */
package com.obveza.driver.model.publicclass;

import java.io.Serializable;

public class Chapter implements Serializable {

    private String chapterId;
    private String chapterName;
    /**
     * The only count-like value held as an int, so it can be compared without parsing.
     */
    private int orderId;
    /**
     * These counts are strings, matching the table's varchar columns, so a caller must parse them
     * before doing arithmetic.
     */
    private String questionCount;
    private String studyCount;
    private String praiseCount;
    private String commentCount;
    private String linkUrl;
    /**
     * Both hold chapter ids in the same string form as chapterId, and are null when not set.
     */
    private String preChapterId;
    private String nextChapterId;
    private String courseId;
    private String createDate;
    private String studyTime;
    /**
     * Separate from isStudyFinished; the two flags are set independently and can differ.
     */
    private boolean finished;
    /**
     * A boolean here, while the table's isStudyFinished column is text defaulting to 0, so values
     * must be converted both ways when saving and loading.
     */
    private boolean isStudyFinished;

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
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

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPreChapterId() {
        return preChapterId;
    }

    public void setPreChapterId(String preChapterId) {
        this.preChapterId = preChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Named with a get prefix rather than is, because the property name itself already starts with
     * is.
     */
    public boolean getIsStudyFinished() {
        return isStudyFinished;
    }

    public void setIsStudyFinished(boolean isStudyFinished) {
        this.isStudyFinished = isStudyFinished;
    }
}
