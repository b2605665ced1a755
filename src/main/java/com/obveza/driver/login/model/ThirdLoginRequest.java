/*
 * Carries the same device type and device UUID fields as LoginRequest and SmsRequest, but in place
 * of a phone number and SMS code it holds platform, thirdId and thirdToken. All five are plain
 * strings, null until their setters run, with no checks on their values.
 */
package com.obveza.driver.login.model;

import java.io.Serializable;

public class ThirdLoginRequest implements Serializable {

    private String deviceType;
    private String deviceUUID;
    private String platform;
    private String thirdId;
    private String thirdToken;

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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
}
