/*
 * Singleton that requests a portfolio's info and lets PtfInfoListener report it by posting a
 * SuccessState with code 548 through the event bus. The context from the first getInstance call is
 * kept and used for session lookups by every later request.
 */
package app.http;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import app.draft.editor.ApiUrls;
import app.draft.editor.RequestParams;
import app.model4.SuccessState;
import app.user.UserSession;

import org.json.JSONObject;

public class PtfInfoFetcher {
    public static PtfInfoFetcher instance;

    public Context context;

    public PtfInfoFetcher(Context context) {
        this.context = context;
    }

    public static PtfInfoFetcher getInstance(Context ctx) {
        if (instance == null) {
            synchronized (PtfInfoFetcher.class) {
                if (instance == null) {
                    instance = new PtfInfoFetcher(ctx);
                }
            }
        }
        return instance;
    }

    public void fetchPtfInfo(long ptfId, long reqInfoBitCode) {
        fetchPtfInfo(ptfId, reqInfoBitCode, null);
    }

    public void fetchPtfInfo(long ptfId, long reqInfoBitCode, String ignore) {
        // The bit with value 4 is always forced on: a reqInfoBitCode of 1 becomes 5, while 4 or 5
        // stay unchanged.
        long stateCode = reqInfoBitCode | 4L;
        JSONObject params = RequestParams.buildSessionParams(
                UserSession.getSessionId(context), ptfId, stateCode);
        SuccessState state = new SuccessState(548, 1);

        HttpServer.getInstance().postJsonWithFlag(ApiUrls.getPort9002Url("/ptf_api/get_ptf_info"),
                false, params, new PtfInfoListener(this, state));
    }

}
