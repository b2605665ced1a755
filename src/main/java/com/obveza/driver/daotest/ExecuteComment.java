/*
 * Gates comment storage and per-comment praise state behind the user id read from the stored
 * "UserInfo" User, creating a fresh DaoUserComment for each call. getPraisesByCommendIds builds a
 * map from comment id to praise flag by calling isPraisedByCommentId once for each id.
 */
package com.obveza.driver.daotest;

import android.content.Context;

import com.obveza.driver.dao.comment.DaoUserComment;
import com.obveza.driver.model.publicclass.Comment;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：评论表操作类
 */

public class ExecuteComment {

    private Context context;
    private String userId;

    public ExecuteComment(Context context) {
        this.context = context;
        User user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        userId = user.getUserId();
    }

    public void insertComment(Comment comment) {
        if (userId != null && !userId.isEmpty()) {
            DaoUserComment daoUserComment = new DaoUserComment(context);
            daoUserComment.insertComment(comment);
        }
    }

    /**
     * 点赞操作
     */
    public void updatePraiseByCommentId(String commentId, boolean isPraise) {
        if (userId != null && !userId.isEmpty()) {
            DaoUserComment daoUserComment = new DaoUserComment(context);
            daoUserComment.updatePraise(commentId, isPraise);
        }
    }

    /**
     * 判断评论是否是点赞的
     */
    public boolean isPraisedByCommentId(String commentId) {
        // Defaults to false, so a missing user reads as not praised.
        boolean isPraised = false;
        if (userId != null && !userId.isEmpty()) {
            DaoUserComment daoUserComment = new DaoUserComment(context);
            isPraised = daoUserComment.isPraisedByCommentIdId(commentId);
        }
        return isPraised;
    }

    /**
     * 获取点赞情况通过集合
     */
    public HashMap<String, Boolean> getPraisesByCommendIds(ArrayList<String> commentIds) {
        // Null when there is no user. Otherwise the map has one entry per distinct id, since
        // duplicate ids collapse into one key, and each lookup opens its own DAO. commentIds must
        // not be null here because it is iterated directly.
        HashMap<String, Boolean> praises = null;
        if (userId != null && !userId.isEmpty()) {
            praises = new HashMap<String, Boolean>();
            for (String commentId : commentIds) {
                praises.put(commentId, isPraisedByCommentId(commentId));
            }
        }
        return praises;
    }
}
