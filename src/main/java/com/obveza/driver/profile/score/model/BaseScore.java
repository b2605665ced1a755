/*
 * Serializable score summary: total, gained and used score kept as strings, plus the list of Score
 * history entries shown by ScoreAdapter.
 */
package com.obveza.driver.profile.score.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseScore implements Serializable {

    private String scoreTotal;
    private String scoreAdd;
    private String scoreSub;

    /**
     * Starts empty, so an object whose history is never set yields an empty list; setting null
     * makes getHistory return null, which ScoreAdapter.setList ignores.
     */
    private ArrayList<Score> history = new ArrayList<>();

    public String getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(String scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public String getScoreAdd() {
        return scoreAdd;
    }

    public void setScoreAdd(String scoreAdd) {
        this.scoreAdd = scoreAdd;
    }

    public String getScoreSub() {
        return scoreSub;
    }

    public void setScoreSub(String scoreSub) {
        this.scoreSub = scoreSub;
    }

    public ArrayList<Score> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<Score> history) {
        this.history = history;
    }


}
