// Stand-in for the Thinkive mobile framework, which no registry serves: only the members the project calls.
package com.android.thinkive.framework.network.socket;

import org.json.JSONObject;

/** Told the answer to one socket request, or why it failed. */
public interface SocketResponseListener {
    void onResponse(JSONObject response);

    void onErrorResponse(SocketException e);
}
