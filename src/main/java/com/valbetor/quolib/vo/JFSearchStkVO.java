package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class JFSearchStkVO implements Serializable {
    /**
     * One search hit: the asset id, the name, the security type and the trading status (3 suspended, 4 and 5 other states).
     */
    public static class SearchStkItem implements Serializable {
        private String id;
        private String name;
        private int stkType;
        private int status;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }


    private List<SearchStkItem> stks;

    public List<SearchStkItem> getStks() {
        return stks;
    }

    public void setStks(List<SearchStkItem> stks) {
        this.stks = stks;
    }

}
