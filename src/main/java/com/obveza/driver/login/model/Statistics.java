/*
 * Serializable holder for one collection count, stored as a String and exposed through a getter, a
 * setter and toString.
 */
package com.obveza.driver.login.model;

import java.io.Serializable;

public class Statistics implements Serializable {
    private String  collectionCnt;

    public String getCollectionCnt() {
        return collectionCnt;
    }

    public void setCollectionCnt(String collectionCnt) {
        this.collectionCnt = collectionCnt;
    }

    @Override
    public String toString() {
        return "Statistics{" +
                "collectionCnt='" + collectionCnt + '\'' +
                '}';
    }
}
