/*
 * Serializable pair of ints, an id and a flag, both 0 until set; this class gives neither value a
 * meaning.
 */
package com.obveza.driver.profile.feedback.model;

import java.io.Serializable;

public class FeedOption implements Serializable {

    private int id;
    private int flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
