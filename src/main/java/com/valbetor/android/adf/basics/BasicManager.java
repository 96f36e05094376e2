package com.valbetor.android.adf.basics;

import android.content.Context;

import com.valbetor.android.adf.interfaces.IManager;
import com.valbetor.android.adf.interfaces.OnDataUpdateListener;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 抽象类，管理类的基类，简化的一种自定义
 */
public abstract class BasicManager implements IManager, ISocketResponseHandler {

    /**
     * The context is not kept.
     */
    public BasicManager(Context context) {
    }

    /**
     * view显示
     */
    public abstract void viewShow();

    /**
     * view隐藏
     */
    public abstract void viewHide();



    /**
     * 设置更新监听
     */
    public void setOnDataUpdateListener(OnDataUpdateListener listener) {

    }

    protected static class ManagerUtils {

        /**
         * Returns an empty array, never null, when the encoding name is not supported.
         */
        public static byte[] getBytes(JSONObject json, String encoder) {
            byte[] bytes = new byte[0];
            try {
                bytes = json.toString().getBytes(encoder);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return bytes;
        }
    }

    /**
     * 服务器回调
     */
    public abstract void callServer(int eventId, JSONObject o);

    /**
     * Socket callbacks default to no-ops so subclasses override only what they use. The
     * market-specific read callbacks are left to subclasses.
     */
    @Override
    public void onSocketIOThreadStart(Context context, String mkt) {

    }

    @Override
    public void onSocketIOThreadShutdown(Context context, String mkt) {

    }

    @Override
    public void onSocketWriteResponse(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponse(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketConnectionSuccess(Context context, String mkt) {

    }

    @Override
    public void onSocketConnectionFailed(Context context, String mkt) {

    }

    @Override
    public void onSocketDisconnection(Context context, String mkt, boolean unExpected) {

    }
}
