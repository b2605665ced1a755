/*
 * Wraps the list of search result items; SearchActivity reads it from the response data and copies
 * its entries into its own list.
 */
package com.obveza.driver.course.model;

import java.util.List;

public class SearchDataList {

    List<SearchDataItem> result;

    public List<SearchDataItem> getResult() {
        return result;
    }

    public void setResult(List<SearchDataItem> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "SearchDataList{" +
                "result=" + result +
                '}';
    }
}
