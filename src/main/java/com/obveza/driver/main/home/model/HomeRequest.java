/*
 * Serializable holder for a list of label ids; the list starts empty and the setter replaces the
 * reference.
 */
package com.obveza.driver.main.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeRequest implements Serializable {

    ArrayList<Integer> labelId = new ArrayList<>();

    public ArrayList<Integer> getLabelId() {
        return labelId;
    }

    public void setLabelId(ArrayList<Integer> labelId) {
        this.labelId = labelId;
    }
}
