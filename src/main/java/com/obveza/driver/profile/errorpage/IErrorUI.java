/*
 * Callback through which the error-list presenter hands loaded questions to its screen.
 */
package com.obveza.driver.profile.errorpage;

import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.mvp.IUI;

import java.util.ArrayList;

public interface IErrorUI extends IUI {

    void setAdapter(ArrayList<Question> questions);
}
