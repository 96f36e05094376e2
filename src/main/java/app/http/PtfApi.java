/*
 * Singleton that starts portfolio requests against URLs from ApiUrls.getPort9002Url. Each method
 * builds a request object carrying the session id from UserSession, serializes it with the shared
 * Gson and posts it with a listener. That listener later fills the fresh state object created here
 * and posts it as a sticky event, so results arrive through the event bus, not through return
 * values. Session lookups use the context passed on the first getInstance call.
 */
package app.http;

import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.find.vo.JFBasePtfReqVo;
import com.valbetor.find.vo.JFGetPtfOrdHisListTransReqVo;
import com.valbetor.find.vo.JFPtfSimuOrdReqVo;
import com.valbetor.find.vo.JFStkOrdInfoReqVo;

import app.draft.editor.ApiUrls;
import app.data.JsonRequestUtil;
import app.model4.FailedState;
import app.model4.RequestState;
import app.ui.GsonHolder;
import app.user.UserSession;

import java.util.List;

public class PtfApi {
    public static PtfApi instance;
    public static Context appContext;

    public boolean isSubmitting = false;
    public boolean isFetchingHistory = false;
    public boolean isFetchingBalance = false;
    public boolean isDeleting = false;

    /**
     * The double-checked lock creates the instance once; ctx is stored only at that moment, and
     * arguments from later calls are ignored.
     */
    public static PtfApi getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PtfApi.class) {
                if (instance == null) {
                    instance = new PtfApi();
                    appContext = ctx;
                }
            }
        }
        return instance;
    }

    public void deletePtf(long ptfId) {
        JFBasePtfReqVo req = new JFBasePtfReqVo();
        req.setSessionId(UserSession.getSessionId(appContext));
        req.setPtfId(ptfId);

        // The first argument is the code the posted state carries; status stays 9 until
        // PtfDeleteListener sets it to 0 or -5.
        RequestState state = new RequestState(45, 9);

        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/delete_ptf"),
                JsonRequestUtil.wrapParamsFromString(GsonHolder.getGson().toJson(req)),
                new PtfDeleteListener(this, state));
    }

    public void fetchBalanceDetail(long ptfId) {
        JFBasePtfReqVo reqVo = new JFBasePtfReqVo();
        reqVo.setSessionId(UserSession.getSessionId(appContext));
        reqVo.setPtfId(ptfId);
        String params = GsonHolder.getGson().toJson(reqVo);

        RequestState state = new RequestState(35, 9);

        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/fetch_simu_ptf_balance_detail"),
                JsonRequestUtil.wrapParamsFromString(params),
                new BalanceDetailListener(this, state));
    }

    public void fetchOrderHistory(long ptfId, int reqNum, int pos, int pullMode) {
        JFGetPtfOrdHisListTransReqVo reqVo = new JFGetPtfOrdHisListTransReqVo();
        reqVo.setSessionId(UserSession.getSessionId(appContext));
        reqVo.setPtfId(ptfId);
        reqVo.setReqNum(reqNum);
        // A pos of 0 is left unset on the request rather than sent as 0.
        if (pos != 0) {
            reqVo.setPos(pos);
        }
        reqVo.setPullMode(pullMode);

        // Example: pullMode 0 gives code 47, while pullMode 1 or any other value gives 48.
        int code =
                pullMode == 0 ? 47 : 48;
        FailedState history = new FailedState(code, 9);

        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/get_simu_his_order_list"),
                JsonRequestUtil.wrapParamsFromString(GsonHolder.getGson().toJson(reqVo)),
                new OrderHistoryListener(this, history));

    }

    public void submitSimuOrder(long ptfId, List<JFStkOrdInfoReqVo> orders) {
        JFPtfSimuOrdReqVo vo = new JFPtfSimuOrdReqVo();
        vo.setSessionId(UserSession.getSessionId(appContext));
        vo.setPtfId(ptfId);
        vo.setStks(orders);

        // When OrderSubmitListener succeeds, it sets this state's result to the server's
        // ptfTransId as a Long.
        RequestState state = new RequestState(32, 9);

        HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/simu_order"),
                JsonRequestUtil.wrapParamsFromString(GsonHolder.getGson().toJson(vo)),
                new OrderSubmitListener(this, state));
    }
}
