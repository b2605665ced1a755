/*
 * Contract with a single operation: record a chapter under a course.
 */
package com.obveza.driver.dao.section;

import com.obveza.driver.model.publicclass.Chapter;

public interface IDaoSectionImpl {

    void insertSection(Chapter chapter, String courseId);
}
