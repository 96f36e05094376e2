/*
 * Checks the response code by decoding the body with Gson into ResultVO. It then decodes
 * result.data into a list, using the type from NewsListTypeToken, and passes it to the view's
 * showNews. A nonzero code or server error goes to the view's showError instead.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.ResultVO;

import app.ui.GsonHolder;

import java.util.List;

import org.json.JSONObject;

public class StockListCallback extends HttpResponseListener<String> {
    public final IndustryDetailApi presenter;

    /**
     * Creates a StockListCallback
     * @param presenter the presenter
     */
    public StockListCallback(IndustryDetailApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IndustryDetailApi.getView(presenter).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String response) {
        try {
            ResultVO resultVO = GsonHolder.getGson().fromJson(response, ResultVO.class);
            if (resultVO.getCode() != 0) {
                IndustryDetailApi.getView(presenter).showError(resultVO.getCode(), resultVO.getMessage());
                return;
            }
            // The body is parsed a second time with org.json so that data can be pulled out as raw
            // text for the typed Gson decode.
            JSONObject jsonObject = new JSONObject(response);
            JSONObject result = jsonObject.optJSONObject("result");
            List list = (List) GsonHolder.getGson()
                    .fromJson(result.optString("data"), new NewsListTypeToken(this).getType());
            IndustryDetailApi.getView(presenter).showNews(list);
        } catch (Exception e) {
            // Exceptions are only logged, so the view gets neither a list nor an error.
            e.printStackTrace();
        }
    }
}
