/*
 * Serializable result payload shared by several server calls: a message, a score, a test status
 * and a collection id. Int fields default to 0 and string fields to null when the reply leaves
 * them out.
 */
package com.obveza.driver.model.response;

import java.io.Serializable;

public class BaseData implements Serializable {

    private String msg;
    private int score;
    private int testStatus;
    private String collectionId;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }
}
