/*
 * Carries a progress value and an int type, both fixed by the constructor, with getters only.
 */
package com.obveza.driver.main.profile;

import java.io.Serializable;

public class EventProgressBar implements Serializable {

    private int progress;
    private int type;

    public EventProgressBar(int progress, int type) {
        this.progress = progress;
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }
}
