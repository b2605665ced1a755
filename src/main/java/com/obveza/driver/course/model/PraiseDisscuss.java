/*
 * Carries a comment id and an int action for a praise request. DisscussActivity sets action to 1
 * to praise and 0 to take the praise back.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;

public class PraiseDisscuss implements Serializable {

    private String commentId;
    /**
     * Defaults to 0 when never set, which is the take-back value.
     */
    private int action;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
