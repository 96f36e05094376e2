/*
 * Parses the hot-recommendation reply and hands the results to a HotRecommendLoader. Transport
 * errors, nonzero codes and empty lists end silently, and parse failures are only printed. The
 * full parsed list is stored on the loader, while the view is shown at most the first three
 * entries.
 */
package app.find.feed;

import com.google.gson.Gson;
import com.valbetor.find.vo.HotRecommendVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.GsonHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotRecommendCallback extends HttpResponseListener<String> {
    public final HotRecommendLoader owner;

    public HotRecommendCallback(HotRecommendLoader owner) {

        this.owner = owner;
    }

    @Override
    public void onErrorCode(ApiException e) {
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONObject root = new JSONObject(jsonData);
            int code = root.optInt("code");
            if (0 != code) {
                return;
            }
            JSONObject result = root.optJSONObject("result");
            // A missing result or hotRecommends array throws a NullPointerException here, which
            // the catch only prints.
            JSONArray data = result.optJSONArray("hotRecommends");
            Gson gson = GsonHolder.getGson();
            List<HotRecommendVO> items = gson.fromJson(data.toString(), new HotRecommendListToken(this).getType());
            if (items == null || 0 == items.size()) {
                return;
            }
            HotRecommendLoader.setHotRecommends(owner, items);
            // only the first three recommendations are shown
            if (items.size() > 3) {
                // subList is a view backed by items. For example, five parsed items are all stored
                // on the loader, while entries 0 to 2 are shown.
                List<HotRecommendVO> filteredItems = items.subList(0, 3);
                HotRecommendLoader.getView(owner).showHotRecommends(filteredItems);
            } else {
                HotRecommendLoader.getView(owner).showHotRecommends(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
