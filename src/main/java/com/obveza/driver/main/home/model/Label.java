/*
 * Groups a label name with a list of Course objects and a list of Banner objects.
 */
package com.obveza.driver.main.home.model;

import com.obveza.driver.main.banner.model.Banner;
import com.obveza.driver.model.publicclass.Course;
import java.io.Serializable;
import java.util.ArrayList;

public class Label implements Serializable {

    private String labelName;
    private ArrayList<Course> courseList;
    /**
     * Holds the same Banner type that ViewPagerHeaderAdapter.setList takes, so this list can feed
     * a banner pager directly.
     */
    private ArrayList<Banner> imageList;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public ArrayList<Course> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<Course> courseList) {
        this.courseList = courseList;
    }

    public ArrayList<Banner> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<Banner> imageList) {
        this.imageList = imageList;
    }
}
