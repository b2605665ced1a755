/*
 * Serializable value holder for one comment record: its id, the writer's user id, nickname and
 * gender, the text, a praise count and a creation date. Every field is a string with a plain
 * getter and setter and no checks, so any of them stays null until it is set.
 */
package com.obveza.driver.model.publicclass;

import java.io.Serializable;

public class Comment implements Serializable {

    private String commentId;
    private String userId;
    private String nickname;
    private String gender;
    private String content;
    /**
     * Kept as a string rather than a number, so a caller that needs to add to it or compare it
     * must parse it first, and a null or non-numeric value passes through unchanged.
     */
    private String praiseCount;
    private String createDate;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
