/*
 * Holds a chapter's id and name together with its study and praise counts.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;

public class SearchDataItem implements Serializable {

    private String chapterId;
    private String chapterName;
    /**
     * The counts are kept as strings, as in Chapter and the Chapter table's varchar columns, so
     * arithmetic or numeric sorting needs them parsed first; both stay null until set.
     */
    private String studyCount;
    private String praiseCount;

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
}
