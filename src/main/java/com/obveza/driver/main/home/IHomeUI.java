/*
 * View contract HomePresenter uses to deliver the fetched label list.
 */
package com.obveza.driver.main.home;

import com.obveza.driver.main.home.model.Label;
import com.obveza.driver.mvp.IUI;

import java.util.ArrayList;

public interface IHomeUI extends IUI {
    void setLableList(ArrayList<Label> list);
}
