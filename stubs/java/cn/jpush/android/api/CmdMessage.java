// Stand-in for the JPush/JCore SDK, which no registry serves: no push service here, calls are no-ops.
package cn.jpush.android.api;

import android.os.Bundle;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
    public Bundle extra;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
