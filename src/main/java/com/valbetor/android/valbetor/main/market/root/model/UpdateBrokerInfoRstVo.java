/*
 * Describes a broker change set: BrokerInfo records to add and to update, plus expired entries
 * given only as Strings.
 */
package com.valbetor.android.valbetor.main.market.root.model;

import com.valbetor.android.valbetor.dbGeneratorPub.BrokerInfo;

import java.util.List;

/**
 * 经纪商
 */
public class UpdateBrokerInfoRstVo {
    /**
     * lastVersion has no getter or setter in this class; it starts at 0 and is read only by
     * toString.
     */
    private long lastVersion = 0;
    private List<BrokerInfo> added;
    private List<BrokerInfo> updated;
    private List<String> expired;

    public List<BrokerInfo> getAdded() {
        return added;
    }

    public void setAdded(List<BrokerInfo> added) {
        this.added = added;
    }

    public List<BrokerInfo> getUpdated() {
        return updated;
    }

    public void setUpdated(List<BrokerInfo> updated) {
        this.updated = updated;
    }

    public List<String> getExpired() {
        return expired;
    }

    public void setExpired(List<String> expired) {
        this.expired = expired;
    }

    @Override
    public String toString() {
        // String concatenation prints each list through its own toString and writes null for any
        // list that was never set.
        return "UpdateBrokerInfoRstVo{" +
                "lastVersion=" + lastVersion +
                ", added=" + added +
                ", updated=" + updated +
                ", expired=" + expired +
                '}';
    }
}
