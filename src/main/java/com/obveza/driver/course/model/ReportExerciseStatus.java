/*
 * Wraps a list of Results objects; the list passed to setResults is kept and returned as is.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;
import java.util.List;

public class ReportExerciseStatus implements Serializable {

    private List<Results> results;

    public List<Results> getResults() {
        return results;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }
}
