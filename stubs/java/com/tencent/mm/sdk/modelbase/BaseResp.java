// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: WeChat is never installed here and nothing is sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** Error code: 0 ok, -2 cancelled, -5 unsupported. */
    public int a;
    /** Error text. */
    public String b;
    public String transaction;

    public abstract int getType();
}
