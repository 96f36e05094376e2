package com.jalvirex.fxc.mobile.account.base;

import android.content.Context;

import org.json.JSONObject;

/** What the host app does with a general request (message 60099) of the opening pages. */
public interface TKOpenDelegate {
    void startAction(Context context, JSONObject content);
}
