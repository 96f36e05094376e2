// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.config.parse;

import android.content.Context;

import com.android.thinkive.framework.config.FieldBean;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.config.TypeBean;

import java.util.ArrayList;

/** A quotation market's packet layout file; none ships with the app, so it describes nothing. */
public class BaseQuotationXmlParser {

    public BaseQuotationXmlParser(Context context) {
    }

    public void parseXml(String name) {
    }

    public FieldBean getFieldBean(String roomName) {
        return null;
    }

    public FunctionBean getFunctionBean(String unit) {
        return null;
    }

    public ArrayList<TypeBean> getTypeInfo() {
        return new ArrayList<>();
    }
}
