/*
 * Adds cancelable, modifiable and sessionType to EntrustRecord as plain strings, with the
 * serialVersionUID constant also exposed through a static getter.
 */
package com.valbetor.trade.vo;

import java.io.Serializable;

public class EF01100806VO extends EntrustRecord implements Serializable {

    private static final long serialVersionUID = 1L;
    private String cancelable;
    private String modifiable;
    private String sessionType;

    public String getCancelable() {
        return cancelable;
    }

    public String getModifiable() {
        return modifiable;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setCancelable(String cancelable) {
        this.cancelable = cancelable;
    }

    public void setModifiable(String modifiable) {
        this.modifiable = modifiable;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Prints only cancelable and modifiable, leaving out sessionType and all inherited fields.
     */
    @Override
    public String toString() {
        return "EF01100806VO{" +
                "cancelable='" + cancelable + '\'' +
                ", modifiable='" + modifiable + '\'' +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
