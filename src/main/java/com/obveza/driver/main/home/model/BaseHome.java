/*
 * Wraps a list of Label objects; getLabelList returns the stored list itself, or null before
 * setLabelList.
 */
package com.obveza.driver.main.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseHome implements Serializable {

    private ArrayList<Label> labelList;

    public ArrayList<Label> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<Label> labelList) {
        this.labelList = labelList;
    }
}
