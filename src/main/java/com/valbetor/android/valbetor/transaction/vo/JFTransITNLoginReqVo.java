package com.valbetor.android.valbetor.transaction.vo;


/**
 * Broker (iTN) login request: broker id, account, account type, password, operator station and key.
 */
public class JFTransITNLoginReqVo extends JFBaseTransReqVo {

    private int bId;
    private String acc;
    private int accTyp;
    private String pwd;
    private String opSta;
    private String key;

    public int getbId() {
        return bId;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public int getAccTyp() {
        return accTyp;
    }

    public void setAccTyp(int accTyp) {
        this.accTyp = accTyp;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getOpSta() {
        return opSta;
    }

    public void setOpSta(String opSta) {
        this.opSta = opSta;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
