package com.valbetor.userserver.vo;

/**
 * 国家/地区区号: area code with its Chinese and English names.
 */
public class CountryAreacodeVo {

    private String areaCode;
    private String cnName;
    private String enName;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

}
