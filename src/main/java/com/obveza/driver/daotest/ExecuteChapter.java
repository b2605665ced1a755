/*
 * Front layer over DaoChapter for a chapter's per-user states: insertion, praise, collect and
 * studied marks, and the study history list. The user id is read once from the stored "UserInfo"
 * User in the constructor. Every method acts only when that id is non-empty; otherwise writes are
 * skipped and reads return false or null. Each call builds a fresh DaoChapter, and praise changes
 * are announced on the default EventBus so that listeners can refresh their counts.
 */
package com.obveza.driver.daotest;

import android.content.Context;

import com.obveza.driver.dao.chapter.DaoChapter;
import com.obveza.driver.model.eventbus.EventRefresh;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.log.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description：小节表操作类，点赞完成等状态的小节操作
 */

public class ExecuteChapter {

    private Context context;
    /**
     * Captured at construction, so a later change of the stored user is not seen by this instance.
     */
    private String userId;

    /**
     * Relies on a User under "UserInfo", because getUserId is called on it directly.
     */
    public ExecuteChapter(Context context) {
        this.context = context;
        User user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        userId = user.getUserId();
    }

    public void insertChapter(Chapter chapter, String courseId) {
        if (userId != null && !userId.isEmpty()) {
            DaoChapter daoChapter = new DaoChapter(context);
            daoChapter.insertChapter(chapter, courseId);
        }
    }

    /**
     * 点赞操作
     */
    public void updatePraiseByChapterId(String chapterId, boolean isPraise) {
        if (userId != null && !userId.isEmpty()) {
            DaoChapter daoChapter = new DaoChapter(context);
            daoChapter.updatePraise(chapterId, isPraise);
            // Posted only after the DAO write: ADD_PRAISE for a new praise and SUBTRACT_PRAISE for
            // a removed one. Nothing is posted when the user id is empty.
            if (isPraise) {
                Logger.i("lxm", "增加点赞");
                EventBus.getDefault().post(EventRefresh.ADD_PRAISE);
            } else {
                Logger.i("lxm", "取消点赞");
                EventBus.getDefault().post(EventRefresh.SUBTRACT_PRAISE);
            }
        }
    }

    /**
     * 判断章节是否是点赞的
     */
    public boolean isPraisedByChapterId(String chapterId) {
        // Defaults to false, so a missing user reads as not praised.
        boolean isPraised = false;
        if (userId != null && !userId.isEmpty()) {
            DaoChapter daoChapter = new DaoChapter(context);
            isPraised = daoChapter.isPraisedByChapterId(chapterId);
        }
        return isPraised;
    }

    /**
     * 收藏操作
     */
    public void updateCollectedByChapterId(String chapterId, boolean isCollect) {
        if (userId != null && !userId.isEmpty()) {
            DaoChapter daoChapter = new DaoChapter(context);
            daoChapter.updateCollect(chapterId, isCollect);
        }
    }

    /**
     * 判断章节是否是收藏的
     */
    public boolean isCollectByChapterId(String chapterId) {
        // Defaults to false, so a missing user reads as not collected.
        boolean isCollect = false;

        if (userId != null && !userId.isEmpty()) {
            DaoChapter daoChapter = new DaoChapter(context);
            isCollect = daoChapter.isCollectByChapterId(chapterId);
        }
        return isCollect;
    }

    /**
     * 设置为已学习（用于学习记录的添加）
     */
    public void setIsStudiedByChapterId(String chapterId) {
        if (userId != null && !userId.isEmpty()) {
            DaoChapter daoChapter = new DaoChapter(context);
            Logger.i("lxm", "ADD_STUDY_COUNT");
            daoChapter.setIsStudiedByChapterId(chapterId);
        }
    }

    /**
     * 获取章节学习历史
     */
    public ArrayList<Chapter> getStudyRecordChapters() {
        // Stays null rather than empty when there is no user, so callers must check for null.
        ArrayList<Chapter> chapters = null;
        if (userId != null && !userId.isEmpty()) {
            DaoChapter daoChapter = new DaoChapter(context);
            chapters = daoChapter.getAllStudiedChapters();
        }
        return chapters;
    }
}
