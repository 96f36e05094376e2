package com.valbetor.find.vo;

import java.util.List;

/**
 * Result of /mktinfo_api/fetch_genius_signal for the discover page: the genius IPO list, and the
 * new-stock signals with show (1 shows the section) and subscribe (0 when the user has not
 * subscribed to the signals).
 */
public class IPOAndSignalVO {
    private List<GeniusBean> genius;
    private int show;
    private int subscribe;
    private List<SignalBean> signal;

    public List<GeniusBean> getGenius() {
        return genius;
    }

    public int getShow() {
        return show;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public List<SignalBean> getSignal() {
        return signal;
    }

    /** A new stock of the genius IPO list. */
    public static class GeniusBean {
        private String assetId;
        private String stkName;

        public String getAssetId() {
            return assetId;
        }

        public String getStkName() {
            return stkName;
        }
    }

    /** A new-stock signal: the stock it names, in the same fields. */
    public static class SignalBean extends GeniusBean {
    }
}
