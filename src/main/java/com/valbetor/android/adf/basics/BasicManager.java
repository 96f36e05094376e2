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

    protected Context context;

    /**
     * The listener the subclasses notify; set by setOnDataUpdateListener.
     */
    protected OnDataUpdateListener updateListener;

    public BasicManager(Context context) {
        this.context = context;
    }

    /**
     * view显示 (a no-op unless a subclass overrides it)
     */
    @Override
    public void viewShow() {
    }

    /**
     * view隐藏 (a no-op unless a subclass overrides it)
     */
    @Override
    public void viewHide() {
    }



    /**
     * 设置更新监听
     */
    public void setOnDataUpdateListener(OnDataUpdateListener listener) {
        this.updateListener = listener;
    }

    /** As setOnDataUpdateListener. */
    public void setUpdateListener(OnDataUpdateListener listener) {
        setOnDataUpdateListener(listener);
    }

    /** As setOnDataUpdateListener. */
    public void setDataUpdateListener(OnDataUpdateListener listener) {
        setOnDataUpdateListener(listener);
    }

    /** As setOnDataUpdateListener. */
    public void setOnStockChartDataUpdateListener(OnDataUpdateListener listener) {
        setOnDataUpdateListener(listener);
    }

    /**
     * Tells the listener that a request succeeded.
     */
    protected void notifyStatus(int code, String msg) {
        if (updateListener != null) {
            updateListener.onRequestSuccess(code, msg);
        }
    }

    /**
     * Tells the listener that a request failed.
     */
    protected void notifyError(int code, String msg) {
        if (updateListener != null) {
            updateListener.onRequestError(code, msg, null);
        }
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
    public void callServer(int eventId, JSONObject o) {
    }

    /** As callServer. */
    public void handleCommand(int eventId, JSONObject o) {
        callServer(eventId, o);
    }

    /**
     * Socket callbacks default to no-ops so subclasses override only what they use.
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

    /**
     * Passes the package on to onSocketResponse and onTcpPackageReceived, the names subclasses
     * override.
     */
    @Override
    public void onSocketReadResponse(Context context, String mkt, TcpPackage tcpPackage) {
        onSocketResponse(context, mkt, tcpPackage);
        onTcpPackageReceived(context, mkt, tcpPackage);
    }

    public void onSocketResponse(Context context, String mkt, TcpPackage tcpPackage) {

    }

    public void onTcpPackageReceived(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponseHK(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponseUS(Context context, String mkt, TcpPackage tcpPackage) {

    }

    @Override
    public void onSocketReadResponseML(Context context, String mkt, TcpPackage tcpPackage) {

    }

    /**
     * After a (re)connection, onConnected and onRefresh are called, the names subclasses
     * override.
     */
    @Override
    public void onSocketConnectionSuccess(Context context, String mkt) {
        onConnected(context, mkt);
        onRefresh(context, mkt);
    }

    public void onConnected(Context context, String mkt) {

    }

    public void onRefresh(Context context, String mkt) {

    }

    @Override
    public void onSocketConnectionFailed(Context context, String mkt) {

    }

    @Override
    public void onSocketDisconnection(Context context, String mkt, boolean unExpected) {

    }
}
