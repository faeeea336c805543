/*
 * Holds version reply values: a status, two version numbers, a url and a title. The status and
 * product/platform fields have no setters here, so they keep their initial values unless set
 * elsewhere.
 */
package com.pack.data;

public class ST_V_C_ResVersionInfo {

    /**
     * Starts at 9 rather than 0, and nothing in this class assigns it.
     */
    private char iStatus = 9;
    private int iProductId = 0;
    private int iPlatId = 0;
    private int iPingW = 0;
    private int iPingH = 0;
    private int iVersionBig = 0;
    private int iVersionSmall = 0;
    private String arrUrl = "";
    private String arrTitle = "";

    /**
     * Returns the char status widened to int.
     */
    public int getStatus() {
        return iStatus;
    }

    public int getBigId() {
        return iVersionBig;
    }

    public int getSmallId() {
        return iVersionSmall;
    }

    public String getUrl() {
        return arrUrl;
    }

    public void setiVersionBig(int iVersionBig) {
        this.iVersionBig = iVersionBig;
    }

    public void setArrUrl(String arrUrl) {
        this.arrUrl = arrUrl;
    }

    public String getArrTitle() {
        return arrTitle;
    }

    public void setArrTitle(String arrTitle) {
        this.arrTitle = arrTitle;
    }

}
