/*
 * Handles the industry news reply for an IndustryDetailApi view. Gson reads the envelope code
 * first, and only a zero code leads to parsing result.data into a JFNewsVo list through
 * NewsListType.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.quolib.vo.ResultVO;

import app.ui.GsonHolder;

import java.util.List;

import org.json.JSONObject;

public class NewsListListener extends HttpResponseListener<String> {
    public final IndustryDetailApi owner;

    public NewsListListener(IndustryDetailApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IndustryDetailApi.getView(this.owner).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String o) {
        try {
            ResultVO r = GsonHolder.getGson().fromJson(o, ResultVO.class);
            // A nonzero code shows the server's code and message, and no list is shown.
            if (r.getCode() != 0) {
                IndustryDetailApi.getView(this.owner).showError(r.getCode(), r.getMessage());
                return;
            }
            JSONObject rst = new JSONObject(o);
            JSONObject dataObj = rst.optJSONObject("result");
            // The data value is taken as text and parsed again by Gson, so it must hold a JSON
            // array. If result is missing, this throws, and the exception is only printed: the
            // view gets no call at all.
            List<JFNewsVo> vos = GsonHolder.getGson().fromJson(dataObj.optString("data"), new NewsListType(this).getType());

            IndustryDetailApi.getView(owner).showNews(vos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
