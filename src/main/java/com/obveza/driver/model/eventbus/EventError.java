/*
 * Carries one error count, fixed by the constructor and never changed afterwards.
 */
package com.obveza.driver.model.eventbus;

import java.io.Serializable;

public class EventError implements Serializable {

    private int errorCount;

    public EventError(int errorCount) {
        this.errorCount = errorCount;
    }

    public int getErrorCount() {
        return errorCount;
    }
}
