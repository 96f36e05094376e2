/*
 * Volley error callback for the WX user-info request: any failure is logged and posted as a type
 * 513 WxEvent with code -9999, which WXEntryActivity's nonzero branch treats as an error.
 */
package com.valbetor.android.valbetor.wxapi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valbetor.android.valbetor.common.message.event.WxEvent;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

final class WxUserInfoErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("WXUtil", "wx get info request fail!!");
        EventBus.getDefault()
                .post(new WxEvent(513, -9999));
    }
}
