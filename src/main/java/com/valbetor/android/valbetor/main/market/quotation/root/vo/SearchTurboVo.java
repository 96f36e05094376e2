/*
 * Serializable wrapper around a list of Stks rows, where each row holds an id, a name and several
 * integer codes with getters and setters. Stks is a non-static inner class, so each row holds a
 * hidden reference to its SearchTurboVo and is serialized together with it.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;
import java.util.List;

public class SearchTurboVo implements Serializable{

    private List<Stks> stks;

    public List<Stks> getStks() {
        return stks;
    }

    public void setStks(List<Stks> stks) {
        this.stks = stks;
    }

    public class Stks implements Serializable {

        private String id;
        private String name;
        /**
         * stkType, secType and secStype are three distinct int codes; this class gives their
         * values no meaning, and each defaults to 0 when unset.
         */
        private int stkType;
        private int secType;
        private int status;
        /**
         * lotSize defaults to 0 if never set, so integer division by it without a check throws
         * ArithmeticException.
         */
        private int lotSize;
        private int secStype;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStkType() {
            return stkType;
        }

        public void setStkType(int stkType) {
            this.stkType = stkType;
        }

        public int getSecType() {
            return secType;
        }

        public void setSecType(int secType) {
            this.secType = secType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLotSize() {
            return lotSize;
        }

        public void setLotSize(int lotSize) {
            this.lotSize = lotSize;
        }

        public int getSecStype() {
            return secStype;
        }

        public void setSecStype(int secStype) {
            this.secStype = secStype;
        }
    }
}
