/*
 * Records a request's result on the manager's loadFailed flag, false after success and true after
 * failure. The manager field must be assigned before either callback runs.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

class LoadStatusListener extends VolleyResponseListener {
    BaseStockChartModuleManager manager;

    @Override
    public void onSuccess(org.json.JSONObject response) {
        manager.loadFailed = false;
    }

    @Override
    public void onFailure(int code, String msg, org.json.JSONObject response) {
        manager.loadFailed = true;
    }
}
