/*
 * Holds a course id and a question id through plain getters and setters, both null until set. Its
 * simple name matches java.util.Collection, so a file using both must qualify one.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;

public class Collection implements Serializable {

    private String courseId;
    private String questionId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
