/*
 * Holds a course id and a question id, both fixed by the constructor with no setters; being
 * Serializable, it can travel in an intent or bundle.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;

public class AddCollection implements Serializable {

    private String courseId;
    private String questionId;

    public AddCollection(String courseId, String questionId) {
        this.courseId = courseId;
        this.questionId = questionId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getQuestionId() {
        return questionId;
    }
}
