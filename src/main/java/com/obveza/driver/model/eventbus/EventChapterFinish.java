/*
 * Event values separating a finished chapter from a finished whole course.
 */
package com.obveza.driver.model.eventbus;

public enum  EventChapterFinish {
    CHAPTER_FINISH,//章节做完且检查结果
    COURSE_FINISH//科目做完且检查结果
}
