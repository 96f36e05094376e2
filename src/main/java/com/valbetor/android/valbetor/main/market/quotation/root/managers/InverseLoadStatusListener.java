/*
 * Records a request's result on the manager's loadFailed flag, setting it true after success and
 * false after failure. The manager field must be set before a callback runs.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

class InverseLoadStatusListener extends VolleyResponseListener {
    BaseStockChartModuleManager manager;

    @Override
    public void onSuccess(org.json.JSONObject response) {
        manager.loadFailed = true;
    }

    @Override
    public void onFailure(int code, String msg, org.json.JSONObject response) {
        manager.loadFailed = false;
    }
}
