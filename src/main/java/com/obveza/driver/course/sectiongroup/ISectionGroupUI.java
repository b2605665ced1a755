/*
 * Callbacks through which the section-list screen receives its loaded data: the grouped chapter
 * lists, the course test status, the wrong-question count and the wrong questions themselves.
 */
package com.obveza.driver.course.sectiongroup;

import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.mvp.IUI;

import java.util.ArrayList;

public interface ISectionGroupUI extends IUI {

    /**
     * 设置列表适配器
     *
     * @param childArray
     */
    void setAdapter(ArrayList<ArrayList<Chapter>> childArray);

    /**
     * 设置课程测试状态
     *
     * @param isCourseFinished
     */
    void setCourseStatus(int isCourseFinished);

    /**
     * 返回本课程错题的数量
     */
    void setQuestionCount(int errorCount);

    /**
     * 返回本课程所有错题
     *
     * @param questionList
     */
    void setWrongQuestions(ArrayList<Question> questionList);
}
