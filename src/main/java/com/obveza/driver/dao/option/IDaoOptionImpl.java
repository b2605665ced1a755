/*
 * Contract for option persistence: add one option under a question, list a question's options, set
 * the user's answer mark on one option, and delete by course id.
 */
package com.obveza.driver.dao.option;

import com.obveza.driver.model.publicclass.Option;

import java.util.ArrayList;

public interface IDaoOptionImpl {

    public void insertOption(Option option, String questionId);

    public ArrayList<Option> getOptionsByQuestionId(String questionId);

    public void updateOptionMyAnswerByOptionId(String optionId, boolean myAnswerFlag);

    public void deleteCourseByCourseId(String courseId);
}
