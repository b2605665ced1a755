/*
 * Declares the single course insert operation that DaoCourse implements.
 */
package com.obveza.driver.dao.course;

import com.obveza.driver.model.publicclass.Course;

public interface IDaoCourseImpl {

	void insertCourse(Course course);
}
