/*
 * Declares the exercise DAO operations for the current user: storing questions, recording right or
 * wrong answers, tracking chapter completion, listing errors and collected questions, and reading
 * or setting the praise and collect flags.
 */
package com.obveza.driver.dao.exercise;

import com.obveza.driver.model.publicclass.Question;

import java.util.ArrayList;

/**
 *
 * 题目模块dao接口
 */
public interface IDaoExerciseImpl {
    void insertExercise(Question question, String chapterId, String courseId);

    ArrayList<Question> getErrorsByChapterId(boolean isError, String chapterId);

    Question selectByQuestionId(String questionId);

    /**
     * answer follows the isError sense of the implementation: true records the question as wrong
     * and false records it as right.
     */
    void updateExerciseIsErrorById(String questionId,boolean answer);

    void updateExerciseIsErrorByCourseId(String questionId,boolean isError, String courseId);

    String getChapterIdByQuestionId(String questionId);

    boolean isFinishedFromChapter(String chapterId);

    /**
     * flag is the finished state passed on for the chapter.
     */
    void setChapterFinished(String chapterId,boolean flag);

    void deleteExerciseByQuestionId(String questionId);

    ArrayList<Question> getErrors();

    ArrayList<Question> getErrorsByCourseId(String courseId);

    void updatePraise(String questionId,boolean isPraised);

    boolean isPraisedByQuestionId(String questionId);

    void updateCollect(String questionId, boolean isCollected);

    boolean isCollectByQuestionId(String questionId);

    ArrayList<Question> getCollectByCourseId(String courseId);

}
