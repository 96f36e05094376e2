/*
 * Keeps a live-quotation socket connection tied to an Activity and turns its open and close
 * notices into stored user flags and bus events. connectLiveSocket attaches the inner handler and
 * connects only when the user info has hkLive or usLive set, and disconnectLiveSocket detaches it
 * and logs out. The handler sends protocol codes 98 and 99 to the open and close handlers. These
 * update the ef07000001VO flags on the shared user info, save it, and post a QuoLiveEvent even
 * when the body fails to parse.
 */
package com.valbetor.android.valbetor.main.root.business;

import android.app.Activity;
import android.content.Context;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.QuoLiveEvent;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.socket.SimpleSocketResponseHandler;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.utils.network.QuotationLiveSocketUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class QuoLiveManager {

    private Activity activity;
    /**
     * One handler instance per manager, so disconnectLiveSocket can remove the same object it
     * added.
     */
    private QuotationLiveSocketHandler socketHandler = new QuotationLiveSocketHandler();

    public QuoLiveManager(Activity activity) {
        this.activity = activity;
    }

    public void connectLiveSocket() {
        JFUserInfoVo info = JFApplication.getApplication().getMyInfo();
        // For example, hkLive false and usLive true still connects; the connection is skipped only
        // when both are false or there is no user info.
        if (info == null || (!info.getEf07000001VO().getHkLive() && !info.getEf07000001VO().getUsLive())) {
            return;
        }
        QuotationLiveSocketUtil socketUtil = QuotationLiveSocketUtil.getInstance(activity);
        // The handler is added only when not yet connected, so a repeated call on a live
        // connection adds nothing.
        if (!socketUtil.isConnected()) {
            socketUtil.addResponseHandler(socketHandler);
            socketUtil.connect();
        }
    }

    public void disconnectLiveSocket() {
        QuotationLiveSocketUtil socketUtil = QuotationLiveSocketUtil.getInstance(activity);
        // Detached before logout, so this manager stops reacting to packages from here on.
        socketUtil.removeResponseHandler(socketHandler);
        socketUtil.logout();
    }


    class QuotationLiveSocketHandler extends SimpleSocketResponseHandler {

        @Override
        public void onPackage(Context context, String socketId, TcpPackage pkg) {
            // Only codes 99 and 98 are handled; every other code is ignored.
            short protocolCode = pkg.getHeadPackage().getProtocolCode();
            // 99: live quotation closed, 98: live quotation opened
            if (protocolCode == 99) {
                String body = pkg.getBodyPackage().toString();
                handleLiveCloseResponse(body, protocolCode);
            } else if (protocolCode == 98) {
                String body = pkg.getBodyPackage().toString();
                handleLiveOpenResponse(body, protocolCode);
            }
        }
    }

    private void handleLiveOpenResponse(String body, int protocolCode) {
        // Stays null if the body is not valid JSON, so the posted event then carries null text.
        String desc = null;
        try {
            JSONObject object = new JSONObject(body);
            desc = object.optString("desc");
            // If the body has no ef07000001VO object, this is null and the next line throws. The
            // catch takes the exception, the stored flags stay as they were, and the event is
            // still posted.
            JSONObject innerObj = object.optJSONObject("ef07000001VO");
            boolean hkLive = innerObj.optBoolean("hkLive");
            boolean usLive = innerObj.optBoolean("usLive");
            JFUserInfoVo user = JFApplication.getApplication().getMyInfo();
            user.getEf07000001VO().setHkLive(hkLive);
            user.getEf07000001VO().setUsLive(usLive);
            // Persists the new flags, and is reached only when both were set without an exception.
            JFApplication.getApplication().saveMyInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        postLiveEvent(desc, protocolCode);
    }

    private void handleLiveCloseResponse(String body, int protocolCode) {
        // Starts empty rather than null, unlike the open path, so a parse failure posts empty
        // text.
        String desc = "";
        try {
            JSONObject object = new JSONObject(body);
            desc = object.optString("desc");
            JFUserInfoVo user = JFApplication.getApplication().getMyInfo();
            // A close notice turns both flags off whatever the body contains.
            user.getEf07000001VO().setHkLive(false);
            user.getEf07000001VO().setUsLive(false);
            JFApplication.getApplication().saveMyInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        postLiveEvent(desc, protocolCode);
    }

    private void postLiveEvent(String desc, int code) {
        // The first argument is fixed at 1; the protocol code, 98 or 99, tells subscribers which
        // notice arrived.
        QuoLiveEvent event = new QuoLiveEvent(1, code);
        event.text = desc;
        EventBus.getDefault().post(event);
    }
}
