/*
 * Carries device type, device UUID and phone number as plain strings, all null until set. These
 * are the same three fields LoginRequest starts with, minus the SMS code.
 */
package com.obveza.driver.login.model;

import java.io.Serializable;

public class SmsRequest implements Serializable {

    private String deviceType;
    private String deviceUUID;
    private String phoneNum;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
