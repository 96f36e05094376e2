package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class DetailTurboVO implements Serializable {
    /**
     * One derivative (warrant or bull/bear contract) of the underlying: code, name, security type, change, outstanding volume, days to expiry, side (2 = put/bear) and the strike range.
     */
    public static class Derivative implements Serializable {
        private String dvtCode;
        private String dvtName;
        private int secType;
        private String change;
        private String circulateVol;
        private String expireNum;
        private int sideAction;
        private String strikeLevelMax;
        private String strikeLevelMin;
        /** Last price and change rate, the two columns the list sorts by (lastPrice, changePct). */
        private String lastPrice;
        private String changePct;

        public String getLastPrice() {
            return lastPrice;
        }

        public String getChangePct() {
            return changePct;
        }

        public String getDvtCode() {
            return dvtCode;
        }

        public void setDvtCode(String dvtCode) {
            this.dvtCode = dvtCode;
        }

        public String getDvtName() {
            return dvtName;
        }

        public void setDvtName(String dvtName) {
            this.dvtName = dvtName;
        }

        public int getSecType() {
            return secType;
        }

        public void setSecType(int secType) {
            this.secType = secType;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getCirculateVol() {
            return circulateVol;
        }

        public void setCirculateVol(String circulateVol) {
            this.circulateVol = circulateVol;
        }

        public String getExpireNum() {
            return expireNum;
        }

        public void setExpireNum(String expireNum) {
            this.expireNum = expireNum;
        }

        public int getSideAction() {
            return sideAction;
        }

        public void setSideAction(int sideAction) {
            this.sideAction = sideAction;
        }

        public String getStrikeLevelMax() {
            return strikeLevelMax;
        }

        public void setStrikeLevelMax(String strikeLevelMax) {
            this.strikeLevelMax = strikeLevelMax;
        }

        public String getStrikeLevelMin() {
            return strikeLevelMin;
        }

        public void setStrikeLevelMin(String strikeLevelMin) {
            this.strikeLevelMin = strikeLevelMin;
        }

    }


    private List<Derivative> derivative;

    public List<Derivative> getDerivative() {
        return derivative;
    }

    public void setDerivative(List<Derivative> derivative) {
        this.derivative = derivative;
    }

}
