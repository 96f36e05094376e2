package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.utils.NoProguard;

/**
 * Answer of /ptf_api/confirm_ptf_subscribe_pay. businessStatus is "Y" when the subscription is
 * paid; displayMessage is HTML text shown to the buyer either way.
 */
@NoProguard
public class JFPtfOrderConfirmVo {
    private String businessStatus;
    private String displayMessage;

    public String getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(String businessStatus) {
        this.businessStatus = businessStatus;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
