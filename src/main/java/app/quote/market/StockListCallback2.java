/*
 * Parses a stock-list reply in two passes and hands the stocks to the industry view through
 * IndustryDetailApi.getView. Gson first reads the envelope into ResultVO to check code and
 * message. org.json then pulls out result.data, which Gson converts with JfHotStkListToken.
 */
package app.quote.market;

import com.google.gson.Gson;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.vo.ResultVO;

import app.ui.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StockListCallback2 extends HttpResponseListener<String> {
    private final IndustryDetailApi presenter;

    public StockListCallback2(IndustryDetailApi presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IndustryDetailApi.getView(presenter).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String result) {
        try {
            ResultVO data;
            Gson gson = GsonHolder.getGson();
            data = gson.fromJson(result, ResultVO.class);
            // A nonzero code goes to showError with the server's code and message, and the list is
            // not parsed.
            if (data.getCode() != 0) {
                IndustryDetailApi.getView(presenter).showError(data.getCode(), data.getMessage());
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data1 = jsonObject.optJSONObject("result");
            // optString returns the text form of the data value, so an array comes back as JSON
            // text for the second Gson pass.
            String data2 = data1.optString("data");
            List vos = gson.fromJson(data2, new JfHotStkListToken(this).getType());
            IndustryDetailApi.getView(presenter).showHotStocks(vos);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing result object, shows an empty list rather than an
            // error.
            IndustryDetailApi.getView(presenter).showHotStocks(new ArrayList<JFHotStkVo>());
        }
    }
}
