/*
 * Captures the generic type List<HotRecommendVO> through subclassing so Gson can deserialize the
 * recommendation array.
 */
package app.find.feed;

import com.google.gson.reflect.TypeToken;
import com.valbetor.find.vo.HotRecommendVO;

import java.util.List;

public class HotRecommendListToken extends TypeToken<List<HotRecommendVO>> {
    public final HotRecommendCallback owner;

    public HotRecommendListToken(HotRecommendCallback owner) {

        this.owner = owner;
    }
}
