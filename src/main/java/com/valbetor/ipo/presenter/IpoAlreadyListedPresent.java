/*
 * Loads one page of already-listed IPOs, 20 items per page, sorted by the caller's field and
 * direction. The response string is deserialized with Gson into IpoAlreadyVo and passed to
 * view.putData. Transport errors show the localized load-error string. Exceptions from
 * deserialization or from putData show the message of the ApiException built by handleException.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoAlreadyView;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class IpoAlreadyListedPresent {
    private String LOG_TAG = "IpoAlreadyListedPresent";
    private IIpoAlreadyView view;
    private Context mContext;

    public IpoAlreadyListedPresent(Context context, IIpoAlreadyView view) {
        mContext = context;
        this.view = view;
    }

    public void getAlreadyListed(int pageIndex,  String sortDirection, String sortField) {

        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "pageIndex", pageIndex);
        ReqParamUtils.putValue(json, "pageSize", 20);
        ReqParamUtils.putValue(json, "sortField", sortField);
        ReqParamUtils.putValue(json, "sortDirection", sortDirection);
        // The body is replaced by getReqParam's result, so requestSrc is added afterwards to the
        // object that is actually posted.
        json = ReqParamUtils.getReqParam(json);

        ReqParamUtils.putValue(json, "requestSrc", "Android");

        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/already_listing"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // The display message is only logged; the view gets the fixed localized text.
                LogUtil.d(LOG_TAG, e.getDisplayMessage());
                view.loadFeild(mContext.getString(R.string.ipo_load_error));
            }

            @Override
            public void onSuccess(String responseJson) {
                try {
                    // This try block also catches exceptions thrown inside view.putData and shows
                    // them as a load failure.
                    IpoAlreadyVo vo = GsonManager.getInstance().fromJson(responseJson, IpoAlreadyVo.class);
                    view.putData(vo);
                } catch (Exception e) {
                    e = ApiException.handleException(e);
                    view.loadFeild(e.getMessage());
                }
            }
        });
    }




}
