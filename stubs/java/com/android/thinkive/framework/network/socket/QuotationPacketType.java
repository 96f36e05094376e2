// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

/** The quotation markets whose packet layout a config file describes; each names its file. */
public enum QuotationPacketType {
    A_Quotation("quotefunction"),
    HK_Quotation("hkquotefunction"),
    Futures_Quotation("futuresfunction"),
    Index_Quotation("indexfunction");

    private final String xmlPath;

    QuotationPacketType(String xmlPath) {
        this.xmlPath = xmlPath;
    }

    public String getXmlPath() {
        return xmlPath;
    }
}
