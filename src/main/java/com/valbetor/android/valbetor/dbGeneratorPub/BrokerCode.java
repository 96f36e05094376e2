package com.valbetor.android.valbetor.dbGeneratorPub;

/**
 * 经纪商席位代码
 */
public class BrokerCode {

    private String brokerCode;
    private String brokerId;

    public BrokerCode() {
    }

    public BrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public BrokerCode(String brokerCode, String brokerId) {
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
