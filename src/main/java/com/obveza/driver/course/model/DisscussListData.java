/*
 * Wraps the comment list of one response. DisscussActivity keeps the list returned by
 * getCommentList and indexes it by tapped row position.
 */
package com.obveza.driver.course.model;

import com.obveza.driver.model.publicclass.Comment;
import java.io.Serializable;
import java.util.ArrayList;

public class DisscussListData implements Serializable {

    private ArrayList<Comment> commentList;

    public ArrayList<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }
}
