/*
 * Parses the hot-recommendation reply and pushes the list to the view and, when present, to a
 * presenter, both reached through HotRecommendFetcher. The quiet flag changes the outcome: when
 * set, failures send nothing and a list longer than six is cut to six for the view alone. When
 * clear, every failure sends null to both receivers. The tag is passed back unchanged with every
 * showRecommendList call.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.HotRecommendVO;

import app.ui.GsonHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotRecommendCallback extends HttpResponseListener<String> {
    private final HotRecommendFetcher owner;
    private final boolean quiet;
    private final String tag;

    public HotRecommendCallback(HotRecommendFetcher owner, boolean quiet, String tag) {
        this.owner = owner;
        this.quiet = quiet;
        this.tag = tag;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // The view is called without a null check while the presenter is checked, so getView must
        // return a usable view whenever quiet is false.
        if (!quiet) {
            HotRecommendFetcher.getView(owner).showRecommend(null);
            if (HotRecommendFetcher.getPresenter(owner) != null) {
                HotRecommendFetcher.getPresenter(owner).showRecommendList(null, tag);
            }
        }
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            int code = json.optInt("code");
            if (code != 0) {
                if (!quiet) {
                    HotRecommendFetcher.getView(owner).showRecommend(null);
                    HotRecommendFetcher.getView(owner).showRecommend(null);
                    if (HotRecommendFetcher.getPresenter(owner) != null) {
                        HotRecommendFetcher.getPresenter(owner).showRecommendList(null, tag);
                    }
                }
                return;
            }
            // 上面都是防底裤策略
            JSONObject resultSub = json.optJSONObject("result");
            // A missing result object or hotRecommends array throws here and is handled by the
            // catch block.
            JSONArray hotRecommendStr = resultSub.optJSONArray("hotRecommends");
            // HotRecommendListType carries the List of HotRecommendVO element type that Gson
            // needs.
            List<HotRecommendVO> hotRecommends = GsonHolder.getGson().fromJson(hotRecommendStr.toString(), new HotRecommendListType(this).getType());
            if (hotRecommends == null || hotRecommends.size() == 0) {
                if (!quiet) {
                    HotRecommendFetcher.getView(owner).showRecommend(null);
                    HotRecommendFetcher.getView(owner).showRecommend(null);
                    if (HotRecommendFetcher.getPresenter(owner) != null) {
                        HotRecommendFetcher.getPresenter(owner).showRecommendList(null, tag);
                    }
                }
                return;
            }
            // Example: 10 items with quiet set sends items 0 to 5 to the view and skips the
            // presenter; 10 items with quiet clear sends all 10 to both. subList returns a view
            // backed by the parsed list, not a copy.
            if (hotRecommends.size() > 6 && quiet) {
                HotRecommendFetcher.getView(owner).showRecommend(hotRecommends.subList(0, 6));
            } else {
                HotRecommendFetcher.getView(owner).showRecommend(hotRecommends);
                if (HotRecommendFetcher.getPresenter(owner) != null) {
                    HotRecommendFetcher.getPresenter(owner).showRecommendList(hotRecommends, tag);
                }
            }
        } catch (Exception e) {
            // In quiet mode an exception produces no view or presenter call, only the printed
            // stack trace.
            if (!quiet) {
                HotRecommendFetcher.getView(owner).showRecommend(null);
                if (HotRecommendFetcher.getPresenter(owner) != null) {
                    HotRecommendFetcher.getPresenter(owner).showRecommendList(null, tag);
                }
            }
            e.printStackTrace();
        }
    }
}
