/*
 * Carries a single collection id, set by the constructor and never changed afterwards.
 */
package com.obveza.driver.course.model;

import java.io.Serializable;

public class DeleteCollection implements Serializable {

    private String collectionId;

    public DeleteCollection(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCollectionId() {
        return collectionId;
    }
}
