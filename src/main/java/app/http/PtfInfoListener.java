/*
 * Handles the portfolio info response. On code 0 it maps "result" to JFPtfVo, caches it in
 * CacheManager under its portfolio id, and posts the SuccessState as a sticky event with status 0.
 * Non-zero codes, network errors and parse failures post the same state with status -5 and a
 * message.
 */
package app.http;

import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.model4.SuccessState;
import app.ui.CacheManager;
import app.ui.EventBusUtils;
import app.ui.GsonHolder;

import org.json.JSONObject;

public class PtfInfoListener extends HttpResponseListener<String> {

    public final PtfInfoFetcher repo;
    public final SuccessState state;

    public PtfInfoListener(PtfInfoFetcher repo, SuccessState state) {
        this.repo = repo;
        this.state = state;
    }

    @Override
    public void onErrorCode(ApiException apiException) {
        state.message = apiException.getDisplayMessage();
        state.status = -5;
        EventBusUtils.postSticky(state);
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject j = new JSONObject(s);
            int ret = j.optInt("code");
            String msg = j.optString("message");
            if (ret != 0) {
                state.message = msg;
                state.status = -5;
                EventBusUtils.postSticky(state);
                return;
            }

            // A missing "result" makes optJSONObject return null, so toString throws and control
            // ends in the catch.
            JFPtfVo ptf = GsonHolder.getGson()
                    .fromJson(j.optJSONObject("result").toString(), JFPtfVo.class);
            // Caching comes before posting, and the key is the id as text: ptfId 123 is stored
            // under "123".
            CacheManager.getInstance().put(String.valueOf(ptf.getPtfId()), ptf);

            state.status = 0;
            state.result = ptf;
            EventBusUtils.postSticky(state);
        } catch (Exception e) {
            e.printStackTrace();
            state.message = "";
            state.status = -5;
            EventBusUtils.postSticky(state);
        }
    }
}
