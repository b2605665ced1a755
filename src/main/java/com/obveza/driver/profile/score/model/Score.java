/*
 * Serializable record of one score entry: a creation date and remark as strings, and an int score
 * that defaults to 0.
 */
package com.obveza.driver.profile.score.model;

import java.io.Serializable;

public class Score implements Serializable {

    private String createDate;
    private String remark;
    private int score;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
