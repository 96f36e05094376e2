/*
 * Holds the header fields of one response packet, which a subclass fills in parseHeaderData and
 * reads back in parseBodyData, and turns the parsed result into callbacks on the request's
 * listener. responseCallBack passes a JSON result on, or builds a SocketException from the
 * response code, dataLen and the server's error_info. A -4003 code, when a stored login request
 * exists, starts a single re-login and parks the request in the ConnectManager wait list until
 * that login answers. cacheData then stores successful results in the NetWorkService cache when
 * the request asks for caching.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.text.TextUtils;

import com.android.thinkive.framework.cache.Cache;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketResponseListener;
import com.android.thinkive.framework.util.Log;

import org.json.JSONObject;

public abstract class ResponsePacketHandler implements IPacketHandler {
    /**
     * These header values are per packet, so one instance must have parseHeaderData run before
     * parseBodyData reads dataLen, flowNo, msgType and the rest.
     */
    protected String signature;
    protected int dataLen;
    protected int origDataLen;
    protected int funcNo;
    protected int responseCode;
    protected int msgType;
    protected int flowNo;
    private String tag;
    /**
     * May be null; responseCallBack checks it before re-login handling and before removing the
     * request timer.
     */
    ConnectManager mConnectManager;

    /**
     * 保存缓存数据
     * @param result 请求返回数据
     * @param request 请求体
     */
    private void saveDataCache(JSONObject result, SocketRequestBean request) {
        // Without a request there is no url name, params or cache settings, so nothing is cached.
        if (request == null)
            return;

        String funcName = request.getUrlName();
        // The key combines the configured address for this url name with the request params, so
        // identical name and params share one cache entry.
        String url = ConfigManager.getInstance().getAddressConfigValue(funcName);
        if (request.shouldCache()) {
            String key = NetWorkService.getInstance().buildCacheKey(url, request.getParam());
            Cache.Entry entry = new Cache.Entry();
            entry.data = result.toString().getBytes();
            // ttl is an absolute expiry time, not a duration: at now = 1,000,000 ms with a 30,000
            // ms timeout it becomes 1,030,000.
            entry.ttl = System.currentTimeMillis() + request.getCacheTimeout();
            NetWorkService.getInstance().putCache(key, entry, request.getCacheType());
        }
    }

    protected void cacheData(JSONObject result, SocketRequestBean request) {

        // Only successful, non-null responses with a non-negative flow number are cached; push
        // packets use flowNo -1 and are skipped.
        if (flowNo < 0 || responseCode != 0 || result == null)
            return;

        saveDataCache(result, request);
    }

    public int getFlowNo() {
        return flowNo;
    }

    public int getFuncNo() {
        return funcNo;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * 统一获取同步请求数据体
     * @param request 请求packet
     * @param result 返回结果数据
     * @param responseCode 响应码
     */
    public void responseCallBack(SocketRequestBean request, JSONObject result, int responseCode) {
        // A null request gets no callback and its timer is not removed.
        if (null == request)
            return;

        if (0 == responseCode) {
            if (result != null) {
                request.getListener().onResponse(result);
            } else {
                SocketException userException = null;
                // dataLen > 0 means a body arrived but yielded no JSON, so it is reported as a
                // parse failure; a length of 0 is reported as an empty server reply.
                if (dataLen > 0) {
                    userException = new SocketException("响应数据解析失败！");
                } else {
                    userException = new SocketException("服务端返回数据为空！");
                }
                userException.setResponseCode(0);
                request.getListener().onErrorResponse(userException);
            }

        } else {
            // -4003 is handled as "not logged in" only when a manager and a stored login request
            // exist; otherwise it falls through to the generic error below.
            if (responseCode == -4003
                        && mConnectManager != null
                        && mConnectManager.getLoginRequestBean() != null) {
                Log.w("未登录，重新发起登录请求！");
                // isCaseLogout lets only one re-login run at a time; any further -4003 replies
                // meanwhile just join the wait list.
                if (!mConnectManager.isCaseLogout()) {
                    mConnectManager.setIsCaseLogout(true);
                    SocketRequestBean loginBean = mConnectManager.getLoginRequestBean();
                    // The stored login bean gets a new listener each time a re-login starts.
                    loginBean.setListener(new SocketResponseListener() {

                        @Override
                        public void onErrorResponse(SocketException e) {
                            // The flag is cleared first so a later -4003 can start a new login;
                            // every waiting request then gets the same network error and the list
                            // is emptied.
                            mConnectManager.setIsCaseLogout(false);
                            SocketException userException = new SocketException("网络连接异常，请重试！");
                            for (SocketRequestBean waitRequest : mConnectManager.getWaitList()) {
                                waitRequest.getListener().onErrorResponse(userException);
                            }
                            mConnectManager.clearWaitList();
                        }

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.w("重新发起登录请求 onResponse ："+response.toString());
                            mConnectManager.setIsCaseLogout(false);
                            // A missing error_no defaults to -1, which takes the failure branch
                            // with the server's error_info or the default message.
                            int errorNo = response.optInt("error_no", -1);
                            String errorInfo = response.optString("error_info", "登录状态异常！");
                            if (errorNo == 0) {
                                Log.w("登录请求重发成功！");
                                // Waiting requests are resent through the request queue before the
                                // list is cleared.
                                mConnectManager.pullWaitListToRequestQueue();
                                mConnectManager.clearWaitList();
                            } else {
                                Log.w("登录请求重发失败！");
                                SocketException userException = new SocketException(errorInfo);
                                for (SocketRequestBean waitRequest : mConnectManager.getWaitList()) {
                                    waitRequest.getListener().onErrorResponse(userException);
                                }
                                mConnectManager.clearWaitList();
                            }

                        }
                    });
                    // The login is queued before the original request joins the wait list; the
                    // early return means its listener hears nothing until the login resolves.
                    mConnectManager.addRequest(loginBean);
                    mConnectManager.addRequestToWaitList(request);

                    return;

                } else {
                    mConnectManager.addRequestToWaitList(request);
                    return;
                }
            }

            // The server's error_info wins; a null result or an empty field falls back to the
            // generic message.
            String errorInfo = null;
            if (result != null) {
                errorInfo = result.optString("error_info");
            }

            SocketException userException = null;
            if (TextUtils.isEmpty(errorInfo)) {
                userException = new SocketException("响应数据获取失败！");

            } else {
                userException = new SocketException(errorInfo);
            }

            // Carries the server's code so the listener can tell failure kinds apart.
            userException.setResponseCode(responseCode);
            request.getListener().onErrorResponse(userException);
        }
        if (mConnectManager != null) {
            // The timer is keyed by flowNo and is removed on the success and error paths that
            // reach this point.
            mConnectManager.removeRequestTimer(flowNo);
        }

    }

    @Override
    public int returnDataLength() {
        return this.dataLen;
    }

    public void setConnectManager(ConnectManager mConnectManager) {
        this.mConnectManager = mConnectManager;
    }
}
