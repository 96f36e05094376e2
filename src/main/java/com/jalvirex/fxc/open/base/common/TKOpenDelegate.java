package com.jalvirex.fxc.open.base.common;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the host app does with an action that the opening module's page asks for
 * (TKOpenPluginManager._notifyAction): its action type and parameters.
 */
public interface TKOpenDelegate {

    void onStartAction(Context context, String actionType, JSONObject params);
}
