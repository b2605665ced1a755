/*
 * Plain data holder with six string fields, each read and written through a getter and setter that
 * do no checks. Values, null included, are stored and returned exactly as given, so any validation
 * is left to the code that fills or reads them.
 */
package com.obveza.driver.model.response;

public class ResponseHuati {
    private String wmx;
    private String tcbg;
    private String wyqn;


    private String kyqx;
    private String ylsj;
    private String ydjs;

    public String getWmx() {
        return wmx;
    }

    public void setWmx(String wmx) {
        this.wmx = wmx;
    }

    public String getTcbg() {
        return tcbg;
    }

    public void setTcbg(String tcbg) {
        this.tcbg = tcbg;
    }

    public String getWyqn() {
        return wyqn;
    }

    public void setWyqn(String wyqn) {
        this.wyqn = wyqn;
    }

    public String getKyqx() {
        return kyqx;
    }

    public void setKyqx(String kyqx) {
        this.kyqx = kyqx;
    }

    public String getYlsj() {
        return ylsj;
    }

    public void setYlsj(String ylsj) {
        this.ylsj = ylsj;
    }

    public String getYdjs() {
        return ydjs;
    }

    public void setYdjs(String ydjs) {
        this.ydjs = ydjs;
    }
}
