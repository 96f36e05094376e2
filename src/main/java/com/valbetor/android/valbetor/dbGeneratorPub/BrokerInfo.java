package com.valbetor.android.valbetor.dbGeneratorPub;

/**
 * 经纪商席位信息
 */
public class BrokerInfo {

    private String brokerIdStr;
    private String scName;
    private String tcName;
    private String enName;

    public BrokerInfo() {
    }

    public BrokerInfo(String brokerIdStr) {
        this.brokerIdStr = brokerIdStr;
    }

    public BrokerInfo(String brokerIdStr, String scName, String tcName, String enName) {
        this.brokerIdStr = brokerIdStr;
        this.scName = scName;
        this.tcName = tcName;
        this.enName = enName;
    }

    public String getBrokerIdStr() {
        return brokerIdStr;
    }

    public void setBrokerIdStr(String brokerIdStr) {
        this.brokerIdStr = brokerIdStr;
    }

    public String getScName() {
        return scName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }

    public String getTcName() {
        return tcName;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

}
