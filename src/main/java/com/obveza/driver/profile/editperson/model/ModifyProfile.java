/*
 * Serializable pair of nickname and gender sent as the profile part of a profile-change request;
 * either field is null until set.
 */
package com.obveza.driver.profile.editperson.model;

import java.io.Serializable;

public class ModifyProfile implements Serializable {

    private String nickname;
    private String gender;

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
}
