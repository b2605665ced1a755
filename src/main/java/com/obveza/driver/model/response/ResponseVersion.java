/*
 * Serializable wrapper that holds one Version object, read and replaced through a getter and
 * setter.
 */
package com.obveza.driver.model.response;

import java.io.Serializable;

public class ResponseVersion implements Serializable {
    private Version versionInfo;

    public Version getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(Version versionInfo) {
        this.versionInfo = versionInfo;
    }
}
