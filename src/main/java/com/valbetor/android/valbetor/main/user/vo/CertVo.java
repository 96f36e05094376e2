/*
 * Holds a certification type code and a certificate value; the nested CertType enum supplies the
 * codes, which the constructor and setter store as strings, e.g. EMAIL is stored as "1".
 */
package com.valbetor.android.valbetor.main.user.vo;

/**
  * 认证信息
  */
public class CertVo {

    public enum CertType {
        PHONE("0"), 
        EMAIL("1"),
        APPOPENID("2"),
        BLOG("3"),
        QQ("4"),
        UNIONID("5"),
        OPENID("6");

        private String value = "-1";
        CertType(String t){
            this.value = t;
        }

        public String getValue() {
            return this.value;
        }
    }
    /**
     * Stays "-1" when the object is built with the no-argument constructor and never set;
     * getCertType returns this string, not a CertType.
     */
    private String certType = "-1";
    private String certCode = "";

    public CertVo(){}
    public CertVo(CertType type, String code){
        this.certType = type.getValue();
        this.certCode = code;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(CertType certType) {
        this.certType = certType.getValue();
    }

    public String getCertCode() {
        return certCode;
    }

    public void setCertCode(String certCode) {
        this.certCode = certCode;
    }
}
