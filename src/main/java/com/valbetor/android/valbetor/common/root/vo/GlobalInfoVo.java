/*
 * Serializable holder of global strings: anpanAgree, two service phone numbers, an HK delay notice
 * and a US investor page url.
 */
package com.valbetor.android.valbetor.common.root.vo;

import java.io.Serializable;

/**
 * 声明、电话实体
 */

public class GlobalInfoVo implements Serializable {

    /**
     * Fixed at 1, so serialized forms stay readable across builds as long as it does not change.
     */
    public static final long serialVersionUID = 1L;

    private String anpanAgree;

    /**
     * The two phone numbers are held separately, one under HK and one under CN, and each is set on
     * its own.
     */
    private String servPhoneHK;

    private String servPhoneCN;

    /** The HK quote delay notice. */
    private String hkDelay;

    /** The page of the US investor statement. */
    private String usInvestorUrl;


    public String getAnpanAgree() {
        return anpanAgree;
    }

    public void setAnpanAgree(String anpanAgree) {
        this.anpanAgree = anpanAgree;
    }

    public String getServPhoneHK() {
        return servPhoneHK;
    }

    public void setServPhoneHK(String servPhoneHK) {
        this.servPhoneHK = servPhoneHK;
    }

    public String getServPhoneCN() {
        return servPhoneCN;
    }

    public void setServPhoneCN(String servPhoneCN) {
        this.servPhoneCN = servPhoneCN;
    }

    public void setHkDelay(String hkDelay) {
        this.hkDelay = hkDelay;
    }

    public String getUsInvestorUrl() {
        return usInvestorUrl;
    }

    public void setUsInvestorUrl(String usInvestorUrl) {
        this.usInvestorUrl = usInvestorUrl;
    }
}
