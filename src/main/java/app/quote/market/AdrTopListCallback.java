/*
 * Turns the ADR top-list reply into AdrListVo objects and passes them, or an error message, to the
 * view held by AdrTopListApi. Every path ends in a view call: showAdrList when the list parses,
 * showAdrError for server codes, empty results, network errors and exceptions.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.AdrListVo;

import app.quote.callback.AdrCallback;
import app.ui.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdrTopListCallback extends HttpResponseListener<String> {
    private final AdrTopListApi presenter;

    public AdrTopListCallback(AdrTopListApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        view().showAdrError(e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            // A nonzero code means the server rejected the request, so its message is shown and
            // result is not read.
            if (code != 0) {
                view().showAdrError(json.optString("message"));
                return;
            }
            JSONArray resultSub = json.optJSONArray("result");
            // A missing or empty result array is reported as an error with an empty message rather
            // than as an empty list.
            if (resultSub == null || resultSub.length() < 1) {
                view().showAdrError("");
                return;
            }
            List<AdrListVo> adrTopList = new ArrayList<>();
            for (int i = 0; i < resultSub.length(); i++) {
                // Each element is re-serialized and parsed on its own by Gson. An element that is
                // not an object gives null from optJSONObject, and the exception from toString
                // lands in the catch block below.
                String adrStr = resultSub.optJSONObject(i).toString();
                AdrListVo adrVo = GsonHolder.getGson().fromJson(adrStr, AdrListVo.class);
                adrTopList.add(adrVo);
            }
            if (adrTopList.size() < 1) {
                view().showAdrError("");
                return;
            }

            view().showAdrList(adrTopList);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure is converted through ApiException.handleException so the view gets
            // a message text in the same form as other errors.
            ApiException apiException = ApiException.handleException(e);
            view().showAdrError(apiException.getMessage());
        }
    }

    private AdrCallback view() {
        return AdrTopListApi.getView(presenter);
    }
}
