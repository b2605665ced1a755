/*
 * Serializable holder for a single version string, null until set.
 */
package com.obveza.driver.model.response;

import java.io.Serializable;

public class Version implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
