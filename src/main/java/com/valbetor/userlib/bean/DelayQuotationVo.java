package com.valbetor.userlib.bean;

/**
 * Whether the user's Hong Kong and US quotes are live: the library's name for the app's
 * main.user.vo.DelayQuotationVo.
 */
public class DelayQuotationVo extends com.valbetor.android.valbetor.main.user.vo.DelayQuotationVo {
    private String hkEdate;

    public String getHkEdate() {
        return hkEdate;
    }
}
