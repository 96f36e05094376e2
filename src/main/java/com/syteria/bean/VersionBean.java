/*
 * Extends BaseResponse with eleven flat String fields, each with one getter and one setter that
 * return or assign it directly. Field and accessor names keep the same upper-case spelling, and no
 * accessor validates or converts its value.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

public class VersionBean extends BaseResponse {
    private String APP_INFO;
    private String APP_NAME;
    /**
     * Every field here is a String, including APP_SIZE, FORCE, UPDATE_TIME and VERSION_CODE, so
     * reading the FORCE flag or comparing versions needs parsing by the caller. Comparing
     * VERSION_CODE as text puts "10" before "9", because String comparison goes character by
     * character and '1' sorts before '9'.
     */
    private String APP_SIZE;
    /**
     * Stored exactly as given; nothing here checks that it is non-null or well formed.
     */
    private String DOWNLOAD_URL;
    private String FORCE;
    private String ID;
    private String PACK_NAME;
    private String TYPE;
    private String UPDATE_TIME;
    private String VERSION;
    private String VERSION_CODE;

    public String getAPP_INFO() {
        return this.APP_INFO;
    }

    public String getAPP_NAME() {
        return this.APP_NAME;
    }

    public String getAPP_SIZE() {
        return this.APP_SIZE;
    }

    public String getDOWNLOAD_URL() {
        return this.DOWNLOAD_URL;
    }

    public String getFORCE() {
        return this.FORCE;
    }

    public String getID() {
        return this.ID;
    }

    public String getPACK_NAME() {
        return this.PACK_NAME;
    }

    public String getTYPE() {
        return this.TYPE;
    }

    public String getUPDATE_TIME() {
        return this.UPDATE_TIME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public String getVERSION_CODE() {
        return this.VERSION_CODE;
    }

    public void setAPP_INFO(String APP_INFO) {
        this.APP_INFO = APP_INFO;
    }

    public void setAPP_NAME(String APP_NAME) {
        this.APP_NAME = APP_NAME;
    }

    public void setAPP_SIZE(String APP_SIZE) {
        this.APP_SIZE = APP_SIZE;
    }

    public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

    public void setFORCE(String FORCE) {
        this.FORCE = FORCE;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setPACK_NAME(String PACK_NAME) {
        this.PACK_NAME = PACK_NAME;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setUPDATE_TIME(String UPDATE_TIME) {
        this.UPDATE_TIME = UPDATE_TIME;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public void setVERSION_CODE(String VERSION_CODE) {
        this.VERSION_CODE = VERSION_CODE;
}
}
