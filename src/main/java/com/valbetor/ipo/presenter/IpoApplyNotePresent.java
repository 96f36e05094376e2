/*
 * Sends IPO application requests for the signed-in user. queryApplyInfo fetches application
 * records for a date range, and cancelApply withdraws one record. Both build a flat JSON object
 * from the session, account numbers, common trade parameters and device id. They wrap it with
 * JsonRequestUtil.wrapParams, add requestSrc to the wrapper, and post it with a listener that is
 * given this presenter. The static getters return the stored callback and context.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.ipo.vo.IpoApplyNoteVo;

import app.ui.DeviceFiles;
import app.ipo.apply.IpoUrls;
import app.ipo.detail.ApplyCancelResponseListener;
import app.ipo.detail.ApplyNoteResponseListener;
import ipo.callback.IpoApplyNoteCallback;
import app.quote.ui.TradeHelper;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import org.json.JSONObject;

public class IpoApplyNotePresent {

    /**
     * Maps each application status to the int returned by getStatus, from -1 for HANDLE to 9 for
     * QUEUEFAILURE. The field's -1 initializer is always overwritten by the constructor.
     */
    public enum APPLYSTATUS {

        HANDLE(-1),
        SUBMIT(0),
        ACCEPT(1),
        REFUSE(2),
        WAIT(3),
        WIN(4),
        UNWIN(5),
        CANCEL(6),
        FAILURE(7),
        QUEUE(8),
        QUEUEFAILURE(9)
        ;

        APPLYSTATUS(int status){
            this.status = status;
        }

        private int status = -1;


        public int getStatus() {
            return status;
        }

    }
    public IpoApplyNoteCallback callback;
    public Context context;

    public IpoApplyNotePresent(Context context,IpoApplyNoteCallback callback){
        this.context = context;
        this.callback = callback;
    }

    //查询打新记录
    public void queryApplyInfo(String beginDate,String endDate){
        JSONObject obj = new JSONObject();
        JsonRequestUtil.putString(obj, "sessionId", UserSession.getSessionId(context));
        TradeHelper.addCommonParams(obj, context);
        // Expects UserSession.getUserInfo to return a user, since its fund and trade account
        // numbers are read directly here and in cancelApply.
        JsonRequestUtil.putString(obj, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
        JsonRequestUtil.putString(obj, "tradeAccount", UserSession.getUserInfo(context).getTrdAccount());
        JsonRequestUtil.putString(obj, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(obj, "beginDate", beginDate);
        JsonRequestUtil.putString(obj, "endDate", endDate);
        JSONObject jsonobj = JsonRequestUtil.wrapParams(obj);
        // requestSrc goes on the wrapped object after wrapParams, so it sits beside the wrapped
        // parameters rather than inside obj.
        JsonRequestUtil.putString(jsonobj, "requestSrc", "android");
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/apply_info_lite"), jsonobj, new ApplyNoteResponseListener(this));
    }
    /**
     * Static accessors that return the presenter's callback and context.
     */
    public static IpoApplyNoteCallback getCallback(final IpoApplyNotePresent present) {
        return present.callback;
    }

    public static Context getContext(final IpoApplyNotePresent p) {
        return p.context;
    }

    /**
     * Sends assetId, quantityApply, type and isQueue from the given record, plus the same session,
     * account and device fields as queryApplyInfo. isQueue is sent as a string through
     * putIntAsString, and no date range is sent.
     */
    public void cancelApply(IpoApplyNoteVo.ResultBean bean){
        JSONObject obj = new JSONObject();
        JsonRequestUtil.putString(obj, "assetId", bean.getAssetId());
        JsonRequestUtil.putString(obj, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
        TradeHelper.addCommonParams(obj, context);
        JsonRequestUtil.putString(obj, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(obj, "quantity", bean.getQuantityApply());
        JsonRequestUtil.putString(obj, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(obj, "tradeAccount", UserSession.getUserInfo(context).getTrdAccount());
        JsonRequestUtil.putString(obj, "type", bean.getType());
        JsonRequestUtil.putIntAsString(obj, "isQueue", bean.getIsQueue());
        JSONObject brokerLoginInfo = JsonRequestUtil.wrapParams(obj);
        JsonRequestUtil.putString(brokerLoginInfo, "requestSrc", "android");
        HttpServer.getInstance().postJson(IpoUrls.getUrl("/ipo_api/apply_cancel"), brokerLoginInfo, new ApplyCancelResponseListener(this));


    }
}
