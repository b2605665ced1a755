/*
 * Declares the chapter store operations: upsert, lookup, finished count, study progress, studied
 * list, and praise and collect flags.
 */
package com.obveza.driver.dao.chapter;

import com.obveza.driver.model.publicclass.Chapter;

import java.util.ArrayList;

public interface IDaoChapterImpl {
    public void insertChapter(Chapter chapter, String courseId);

    public Chapter selectChapterByChapterId(String id);

    /**
     * Returns how many of the course's chapters are marked finished.
     */
    public int getFinishedCount(String courseId);

    public void setStudyProgressChapter(String chapterId, boolean isFinished);
    public void setIsStudiedByChapterId(String chapterId);
    public ArrayList<Chapter> getAllStudiedChapters();
    public void updatePraise(String chapterId, boolean isPraised);
    public boolean isPraisedByChapterId(String chapterId);
    public void updateCollect(String chapterId, boolean isCollected);
    public  boolean isCollectByChapterId(String chapterId);

}
