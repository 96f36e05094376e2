// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: WeChat is never installed here and nothing is sent.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public static final int TYPE = 5;

    /** App id. */
    public String c;
    /** Partner id. */
    public String d;
    /** Prepay id. */
    public String e;
    /** Nonce. */
    public String f;
    /** Time stamp. */
    public String g;
    /** Package value. */
    public String h;
    /** Sign. */
    public String i;

    @Override
    public int getType() {
        return TYPE;
    }
}
