/*
 * Gson type token for a list of HotRecommendVO; the constructor argument is ignored.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.quolib.vo.HotRecommendVO;

import java.util.List;

public class HotRecommendListType extends TypeToken<List<HotRecommendVO>> {
    public HotRecommendListType(HotRecommendCallback hotRecommendCallback) {
    }
}
