package app.core.quote.support;

import app.data.query.BrokerQueryUtil;

/**
 * Codes as the quote data sends them, put in the form the local tables store.
 */
public class QuoteCodeUtil {

    /**
     * A broker number from the broker queue, trimmed and padded with zeros to four digits
     * ("12" gives "0012"); the broker table is searched with it. Null gives "".
     */
    public static String normalizeCode(String code) {
        if (code == null) {
            return "";
        }
        return BrokerQueryUtil.padToFourDigits(code.trim());
    }
}
