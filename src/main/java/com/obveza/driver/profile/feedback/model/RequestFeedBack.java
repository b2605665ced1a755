/*
 * Serializable feedback payload holding a list of FeedOption choices plus a free-text others
 * string, read and written through plain getters and setters.
 */
package com.obveza.driver.profile.feedback.model;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestFeedBack implements Serializable{

    /**
     * Starts empty, so getOptions returns an empty list rather than null until setOptions replaces
     * it.
     */
    private ArrayList<FeedOption> options = new ArrayList<>();

    private String others;

    public ArrayList<FeedOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<FeedOption> options) {
        this.options = options;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
