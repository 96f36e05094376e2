// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config.parse;

import android.content.Context;

/** One quotation market's packet layout file (see BaseQuotationXmlParser). */
public class QuoteConfigXmlParser extends BaseQuotationXmlParser {

    public QuoteConfigXmlParser(Context context) {
        super(context);
    }
}
