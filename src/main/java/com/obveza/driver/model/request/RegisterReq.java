/*
 * Serializable registration request built once through its constructor: phone number, SMS code,
 * device type and id, user name and identity card number. There are no setters, so the values
 * cannot change after construction.
 */
package com.obveza.driver.model.request;

import java.io.Serializable;

public class RegisterReq implements Serializable {

    private String phoneNum;
    private String smsCode;
    private String deviceType;
    private String deviceUUID;
    private String userName;
    private String idcardNum;

    /**
     * Stores every argument as given, with no validation; null or empty values are kept and sent
     * as they are.
     */
    public RegisterReq(String phoneNum, String smsCode, String deviceType, String deviceUUID, String userName, String idcardNum) {
        this.phoneNum = phoneNum;
        this.smsCode = smsCode;
        this.deviceType = deviceType;
        this.deviceUUID = deviceUUID;
        this.userName = userName;
        this.idcardNum = idcardNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getUserName() {
        return userName;
    }

    public String getIdcardNum() {
        return idcardNum;
    }
}
