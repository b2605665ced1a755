/*
 * Carries one course id, set by the constructor and never changed afterwards.
 */
package com.obveza.driver.model.eventbus;

import java.io.Serializable;

public class EventCourse implements Serializable {

    private String courseId;

    public EventCourse(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
