/*
 * Pairs a course id with a list of question ids, the same shape as CourseStatus. The list passed
 * to setQuestionIds is kept as is, and both fields stay null until set.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;
import java.util.List;

public class ErrorExercise implements Serializable {

    private String courseId;
    private List<String> questionIds;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }
}
