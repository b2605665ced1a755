/*
 * Plain serializable data holder for one quiz question. It combines bank content (text, image,
 * options, explanation, type), per-session answering state, and metadata used by the collection
 * and wrong-answer pages. Every member is a field accessor with no logic, so no setter updates any
 * other field; callers must keep related flags consistent themselves. Being Serializable lets a
 * whole question, including its option list, be written out as one object graph.
 */
package com.obveza.driver.model.publicclass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 题库
 */
public class Question implements Serializable{

    private String questionId; //题的id
    private String content; //题的内容
    private String explaination; //题的解析
    private String imageUrl;//图片路径
    private int questionType;//题的类型 0.单选题 1.多选题 2.判断
    /**
     * 答题
     */
    private int answerStatus = -1; //答的情况 -1.未答 0.错 1.对
    private boolean isConfirmed;//是否已确定
    /**
     * 题的答案选项
     */
    private ArrayList<Option> options;
    private boolean isAnswered;//是否答过
    private int commentCount;//答案页评论的数量
    private String chapterId;//题的章节id

    private String collectionId;//收藏id
    /**
     * Kept separate from collectionId; setting one does not change the other.
     */
    private boolean isCollected;//是否收藏
    /**
     * 页面:错题
     */
    private String createDate;//收藏日期
    private String errorTime;//做错日期
    /**
     * Stored as a String rather than a boolean, so callers must compare its text instead of
     * testing a flag.
     */
    private String isError;//是否做过错的

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setIsConfirmed(boolean isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    public String getErrorTime() {
        return errorTime;
    }

    public void setErrorTime(String errorTime) {
        this.errorTime = errorTime;
    }


    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }


    public String getExplaination() {
        return explaination;
    }

    public void setExplaination(String explaination) {
        this.explaination = explaination;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }


    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }
}
