/*
 * Plain data holder for a comment's text, an integer comment type and a related id, each with a
 * getter and setter; the type's values are not interpreted here.
 */
package com.obveza.driver.course.model;

public class WriteComment {

    private String comment;
    private int commentType;
    private String relatedId;


    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }
}
