package com.obveza.driver.model.eventbus;

/**
 * 刷新各个界面eventbus
 */
public enum EventRefresh {
    /**
     * Praise can go up or down by one. Study and finish counts only ever go up by one.
     */
    ADD_PRAISE,//点赞数量加1
    SUBTRACT_PRAISE,//点赞数量减1
    ADD_STUDY_COUNT,//学习人数加1
    ADD_FINISH_COUNT//答完全部题数目（或阶段）加1
}
