package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.vo.ResultVO;

import app.ui.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotStockListListener extends HttpResponseListener<String> {
    public final IndustryDetailApi owner;

    public HotStockListListener(IndustryDetailApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IndustryDetailApi.getView(this.owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String o) {
        try {
            // A nonzero code shows the server's code and message. A missing result or data throws,
            // is printed, and the view is given an empty list.
            ResultVO r = GsonHolder.getGson().fromJson(o, ResultVO.class);
            if (r.getCode() != 0) {
                IndustryDetailApi.getView(this.owner).showError(r.getCode(), r.getMessage());
                return;
            }
            JSONObject rst = new JSONObject(o);
            JSONObject dataObj = rst.optJSONObject("result");
            JSONArray ary = dataObj.optJSONArray("data");

            // A "--" value of mktVal, pb, pe or stkChgPct becomes "0.0" before parsing. An unknown
            // change percent therefore shows as 0.0 here, not -999999.99 as in
            // MarketRankingFetcher. Names, ids and prices are left as they are.
            String str = ary.toString();
            str = str.replaceAll("\"(mktVal|pb|pe|stkChgPct)\":\"--\"", "\"$1\":\"0.0\"");
            ary = new JSONArray(str);

            List<JFHotStkVo> vos = new ArrayList<JFHotStkVo>();
            for (int i = 0; i < ary.length(); i++) {
                JSONObject obj = ary.optJSONObject(i);
                JFHotStkVo vo = new JFHotStkVo();
                vo.setAssetId(obj.optString("assetId"));
                vo.setMktVal(obj.optString("mktVal"));
                vo.setPb(obj.optString("pb"));
                vo.setPe(obj.optString("pe"));
                vo.setPrice(obj.optString("price"));
                vo.setStatus(obj.optInt("status"));
                vo.setStkChgPct(obj.optDouble("stkChgPct"));
                vo.setStkName(obj.optString("stkName"));
                vo.setStkType(obj.optInt("stype"));
                vos.add(vo);
            }
            IndustryDetailApi.getView(owner).showHotStocks(vos);
        } catch (Exception e) {
            e.printStackTrace();
            IndustryDetailApi.getView(owner).showHotStocks(new ArrayList<JFHotStkVo>());
        }
    }
}
