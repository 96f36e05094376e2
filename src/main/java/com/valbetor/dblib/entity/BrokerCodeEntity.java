package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by BrokerCodeEntityDao; the field order is the column order.
 */
public class BrokerCodeEntity {

    private String brokerCode;
    private String brokerId;

    public BrokerCodeEntity() {
    }

    public BrokerCodeEntity(String brokerCode, String brokerId) {
        this.brokerCode = brokerCode;
        this.brokerId = brokerId;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

}
