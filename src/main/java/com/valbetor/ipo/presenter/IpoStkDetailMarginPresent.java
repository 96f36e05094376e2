/*
 * Fetches margin information for one asset from margin_info, posting only the session and asset id
 * after getReqParam. SimpleHttpRep parses the reply into IpoStkMarginVo for success. Error
 * messages reach view.loadFeild, with one library message blanked out.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.R;
import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoStkMarginView;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class IpoStkDetailMarginPresent {
    private String LOG_TAG = "IpoStkDetailMarginPresent";

    private IIpoStkMarginView view;
    private Context mContext;
    public IpoStkDetailMarginPresent(Context context, IIpoStkMarginView view) {
        this.mContext = context;
        this.view = view;
    }

    public void getMrginData(String assetId) {

        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "assetId", assetId);

        // Unlike the other presenters, no requestSrc is added after getReqParam; the posted body
        // is exactly what getReqParam returned.
        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/margin_info"), json, new SimpleHttpRep<IpoStkMarginVo>() {
            @Override
            public void error(String message) {
                // When the error text equals the library's loading_fail_200008 string, the view
                // gets an empty message, so that case shows no error text. The comparison uses
                // EasyHttp's context and com.valbetor.http.R, so it matches only that library
                // string in the current locale.
                if(TextUtils.equals(EasyHttp.getContext().getString(R.string.loading_fail_200008), message)) {
                    view.loadFeild("");
                }else {
                    view.loadFeild(message);
                }

            }

            @Override
            public void success(IpoStkMarginVo result) {
                try {
                    // Exceptions thrown by view.putData are caught and turned into a load failure
                    // carrying the ApiException message.
                    view.putData(result);
                } catch (Exception e) {
                    e = ApiException.handleException(e);
                    view.loadFeild(e.getMessage());
                }
            }
        });
    }

}
