/*
 * Carries one course id that is fixed at construction, with no setter to change it later.
 */
package com.obveza.driver.model.eventbus;

import java.io.Serializable;

public class EventCourseFinish implements Serializable {

    private String courseId;

    public EventCourseFinish(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
