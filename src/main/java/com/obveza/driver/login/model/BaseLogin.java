/*
 * Holds a token string together with a User object for the basic user info; both are plain fields
 * that stay null until their setters run.
 */
package com.obveza.driver.login.model;

import com.obveza.driver.model.publicclass.User;
import java.io.Serializable;

public class BaseLogin implements Serializable {

    private String token;
    private User basicUserInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getBasicUserInfo() {
        return basicUserInfo;
    }

    public void setBasicUserInfo(User basicUserInfo) {
        this.basicUserInfo = basicUserInfo;
    }
}
