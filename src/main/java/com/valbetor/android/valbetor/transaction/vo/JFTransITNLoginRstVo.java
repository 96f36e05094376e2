package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Broker (iTN) login answer: customer id (cId), deposit (fund) account and the market accounts (inf).
 */
public class JFTransITNLoginRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String dpsAcc;
    private List<AccInfo> inf;

    public String getDpsAcc() {
        return dpsAcc;
    }

    public void setDpsAcc(String dpsAcc) {
        this.dpsAcc = dpsAcc;
    }

    public List<AccInfo> getInf() {
        return inf;
    }

    public void setInf(List<AccInfo> inf) {
        this.inf = inf;
    }

    private long cId;

    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    /** One market account: the market (e.g. HA, SA) and the account in it. */
    public static class AccInfo implements Serializable {
        private String mkt;
        private String acc;

        public String getMkt() {
            return mkt;
        }

        public void setMkt(String mkt) {
            this.mkt = mkt;
        }

        public String getAcc() {
            return acc;
        }

        public void setAcc(String acc) {
            this.acc = acc;
        }
    }

}
