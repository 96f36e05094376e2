package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.android.valbetor.main.market.root.model.JFIndustryDtlVo;
import com.valbetor.quolib.vo.ResultVO;

import app.ui.GsonHolder;

import org.json.JSONObject;

/**
 * Handles the industry detail response as a raw string so the status code can be checked before
 * the payload is mapped.
 */
public class IndustryDetailListener extends HttpResponseListener<String> {

    public final IndustryDetailApi owner;

    public IndustryDetailListener(IndustryDetailApi owner) {
        this.owner = owner;
    }

    /**
     * Server errors are passed to the view.
     */
    @Override
    public void onErrorCode(ApiException e) {
        IndustryDetailApi.getView(owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        try {
            ResultVO basevo = GsonHolder.getGson().fromJson(data, ResultVO.class);
            if (basevo.getCode() != 0) {
                IndustryDetailApi.getView(owner).showError(basevo.getCode(), basevo.getMessage());

            } else {
                // Code 0 re-reads the same raw string to pull out only the "result" object.
                JSONObject responseJson = new JSONObject(data);
                // A missing or non-object "result" gives null here; toString then throws, and the
                // catch below logs it and reports an error to the view.
                String result = responseJson.optJSONObject("result").toString();
                JFIndustryDtlVo dtlVo = GsonHolder.getGson().fromJson(result, JFIndustryDtlVo.class);
                IndustryDetailApi.getView(owner).showIndustryDetail(dtlVo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IndustryDetailApi.getView(owner).showError(-1, e.getMessage());
        }
    }
}
