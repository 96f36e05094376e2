/*
 * Requests hot recommendations from the port 9001 market info service and serves them by position.
 * The reply goes to a HotRecommendCallback holding this loader. The static setHotRecommends and
 * getView give such callbacks access to the list and the view, and getHotRecommend reads entries
 * from that list.
 */
package app.find.feed;

import android.content.Context;

import app.ui.AppUtils;
import app.draft.editor.ApiUrls;
import app.find.callback.HotRecommendView;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import com.valbetor.common.http.HttpServer;
import com.valbetor.find.vo.HotRecommendVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads hot recommendations.
 *
 */
public class HotRecommendLoader {
    /**
     * Starts empty, so getHotRecommend returns null until a list is set; setHotRecommends may also
     * store null, which getHotRecommend handles.
     */
    public List<HotRecommendVO> hotRecommends = new ArrayList<>();
    public HotRecommendView view;

    public HotRecommendLoader(HotRecommendView view) {
        this.view = view;
    }

    public static List setHotRecommends(HotRecommendLoader loader, List hotRecommends) {
        loader.hotRecommends = hotRecommends;
        return hotRecommends;
    }

    public static HotRecommendView getView(HotRecommendLoader loader) {
        return loader.view;
    }

    public void loadHotRecommends(Context context) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(param, "type", "1");
        JsonRequestUtil.putString(param, "mktCode", "ALL");
        JsonRequestUtil.putIntAsString(param, "saveLog", 1);
        JsonRequestUtil.putIntAsString(param, "pageNum", 1);
        JsonRequestUtil.putIntAsString(param, "pageSize", 3);
        JSONObject paramNew = JsonRequestUtil.wrapParams(param);

        HttpServer httpServer = HttpServer.getInstance();
        httpServer.postJson(ApiUrls.getPort9001Url("/mktinfo_api/fetch_hot_recommend"), paramNew, new HotRecommendCallback(this));
    }

    public HotRecommendVO getHotRecommend(int index) {
        // Null and empty lists both give null before AppUtils.getItemAt is consulted. A null item
        // from it also gives null, and anything else is cast to HotRecommendVO.
        if (hotRecommends == null || hotRecommends.size() == 0) {
            return null;
        } else {
            Object tmp = AppUtils.getItemAt(hotRecommends, index);
            if (tmp == null) {
                return null;
            }
            return (HotRecommendVO) tmp;
        }
    }
}
