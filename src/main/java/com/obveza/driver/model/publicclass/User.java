/*
 * Serializable profile of one user: id, phone number, nickname, gender, identity card number and
 * progress figures for two courses. Each course has a progress count and a total, stored side by
 * side as ints that default to 0. No ratio or percentage is computed here, and nothing keeps
 * progress at or below its total.
 */
package com.obveza.driver.model.publicclass;

import java.io.Serializable;

public class User implements Serializable {

    private String userId;
    private String phoneNum;
    private String nickname;
    private String gender;
    /**
     * Holds an identity card number as a plain string with no format check; the phone number above
     * is handled the same way.
     */
    private String idcardNum;
    /**
     * Paired with courseOneTotal below; a caller dividing progress by total must handle a total of
     * 0, the default.
     */
    private int courseOneProgress;
    private int courseOneTotal;
    /**
     * Paired with courseThreeTotal; both are 0 until set, the same as the course-one pair.
     */
    private int courseThreeProgress;
    private int courseThreeTotal;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdcardNum() {
        return idcardNum;
    }

    public void setIdcardNum(String idcardNum) {
        this.idcardNum = idcardNum;
    }

    public int getCourseOneProgress() {
        return courseOneProgress;
    }

    public void setCourseOneProgress(int courseOneProgress) {
        this.courseOneProgress = courseOneProgress;
    }

    public int getCourseOneTotal() {
        return courseOneTotal;
    }

    public void setCourseOneTotal(int courseOneTotal) {
        this.courseOneTotal = courseOneTotal;
    }

    public int getCourseThreeProgress() {
        return courseThreeProgress;
    }

    public void setCourseThreeProgress(int courseThreeProgress) {
        this.courseThreeProgress = courseThreeProgress;
    }

    public int getCourseThreeTotal() {
        return courseThreeTotal;
    }

    public void setCourseThreeTotal(int courseThreeTotal) {
        this.courseThreeTotal = courseThreeTotal;
    }
}
