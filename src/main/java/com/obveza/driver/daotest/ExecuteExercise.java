/*
 * Facade over DaoExercise for stored exercise questions: inserting them with their chapter and
 * course, marking wrong answers, collect and praise flags, and fetching questions back by id, by
 * error state or by collection. Most methods run only when the stored user's id is non-empty and
 * return null or false otherwise. The two per-course reads check only that courseId is non-null.
 * The batch helpers loop over single-item calls, so n ids cost n DAO lookups, and each
 * isCollectedByQuestionId call builds its own DaoExercise.
 */
package com.obveza.driver.daotest;

import android.content.Context;

import com.obveza.driver.dao.exercise.DaoExercise;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExecuteExercise {

    private Context context;
    private String userId;

    public ExecuteExercise(Context context) {
        this.context = context;
        User user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        userId = user.getUserId();
    }

    public void insertQuestion(Question question, String chapterId, String courseId) {
        if (userId != null && !userId.isEmpty()) {
            DaoExercise daoExercise = new DaoExercise(context);
            daoExercise.insertExercise(question, chapterId, courseId);
        }
    }

    /**
     * Also skips the whole batch when courseId is null. One DaoExercise is shared across the loop,
     * and the same chapterId and courseId apply to every question.
     */
    public void insertQuestions(List<Question> questions, String chapterId, String courseId) {
        if (userId != null && !userId.isEmpty() && courseId != null) {
            DaoExercise daoExercise = new DaoExercise(context);
            for (int i = 0; i< questions.size(); i++) {
                daoExercise.insertExercise(questions.get(i), chapterId, courseId);
            }
        }
    }

    /**
     * 获取习题表中所有错题
     */
    public ArrayList<Question> getAllErrors() {
        // Null rather than empty when there is no user.
        ArrayList<Question> questions = null;
        if (userId != null && !userId.isEmpty()) {
            DaoExercise daoExercise = new DaoExercise(context);
            questions = daoExercise.getErrors();
        }
        return questions;
    }

    /**
     * 更新是否为错题
     */
    public void updateExerciseIsErrorById(String questionId, boolean isError, String courseId) {
        if (userId != null && !userId.isEmpty()) {
            DaoExercise daoExercise = new DaoExercise(context);
            daoExercise.updateExerciseIsErrorByCourseId(questionId, isError, courseId);
        }
    }

    /**
     * 收藏操作
     */
    public void updateCollectByQuestionId(String questionId, boolean isCollect) {
        if (userId != null && !userId.isEmpty()) {
            DaoExercise daoExercise = new DaoExercise(context);
            daoExercise.updateCollect(questionId, isCollect);
        }
    }


    /**
     * 判断题目是否是收藏的
     */
    public boolean isCollectedByQuestionId(String questionId) {
        boolean isCollect = false;
        if (userId != null && !userId.isEmpty()) {
            DaoExercise daoExercise = new DaoExercise(context);
            isCollect = daoExercise.isCollectByQuestionId(questionId);
        }
        return isCollect;
    }

    /**
     * 判断题目是否是收藏的
     */
    public HashMap<String, Boolean> getIsCollectsByQuestionIds(ArrayList<String> questionIds) {

        // Keyed by question id, so duplicate ids keep one entry. The map is null when there is no
        // user.
        HashMap<String, Boolean> isCollects = null;

        if (userId != null && !userId.isEmpty()) {
            isCollects = new HashMap<String, Boolean>();
            for (String questionId : questionIds) {
                isCollects.put(questionId, isCollectedByQuestionId(questionId));
            }
        }
        return isCollects;
    }

    /**
     * 通过questionIds集合获取对应的收藏
     */
    public List<Boolean> getExerciseIsCollectsByQuestionIds(List<String> questionIds) {
        // Unlike the map variant, this keeps input order and duplicates: result index i belongs to
        // questionIds index i.
        List<Boolean> isCollects = null;

        if (userId != null && !userId.isEmpty()) {
            isCollects = new ArrayList<Boolean>();
            for (String questionId : questionIds) {
                isCollects.add(isCollectedByQuestionId(questionId));
            }
        }
        return isCollects;
    }

    /**
     * 点赞操作
     */
    public void updatePraiseByQuestionId(String questionId, boolean isPraised) {
        if (userId != null && !userId.isEmpty()) {
            DaoExercise daoExercise = new DaoExercise(context);
            daoExercise.updatePraise(questionId, isPraised);
        }
    }

    /**
     * 判断题目是否是点赞的
     */
    public boolean isPraisedByQuestionId(String questionId) {
        boolean isPraises = false;
        if (userId != null && !userId.isEmpty()) {
            DaoExercise daoExercise = new DaoExercise(context);
            isPraises = daoExercise.isPraisedByQuestionId(questionId);
        }
        return isPraises;
    }

    /**
     * 通过questionIds获取相应的习题
     */
    public ArrayList<Question> getQuestionsByQuestionIds(ArrayList<String> questionIds) {
        // One DAO is reused for all ids, and list positions follow the id order. Whatever
        // getQuestionByQuestionId returns for an id is added as it is.
        ArrayList<Question> questions = null;

        if (userId != null && !userId.isEmpty()) {
            questions = new ArrayList<Question>();
            DaoExercise daoExercise = new DaoExercise(context);
            for (String questionId : questionIds) {
                questions.add(daoExercise.getQuestionByQuestionId(questionId));
            }
        }

        return questions;
    }

    /**
     * 获取course所有的收藏
     */
    public ArrayList<Question> getAllCollectsByCourseId(String courseId) {
        // An empty list is returned for a null courseId. This read is not gated on the user id.
        ArrayList<Question> questions = new ArrayList<>();
        if (courseId == null) {
            return questions;
        }

        DaoExercise daoExercise = new DaoExercise(context);
        questions = daoExercise.getCollectByCourseId(courseId);

        return questions;
    }

    /**
     * 通过courseId获取所有错题
     */
    public ArrayList<Question> getAllErrorsByCourseId(String courseId) {
        // An empty list is returned for a null courseId. Otherwise the DAO's list replaces it,
        // with no user-id check.
        ArrayList<Question> questions = new ArrayList<>();
        if (courseId == null) {
            return questions;
        }

        DaoExercise daoExercise = new DaoExercise(context);
        questions = daoExercise.getErrorsByCourseId(courseId);

        return questions;
    }
}
