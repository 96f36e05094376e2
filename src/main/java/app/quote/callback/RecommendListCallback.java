/*
 * Delivers a HotRecommendVO list together with an innerNo string in the same call.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.HotRecommendVO;

import java.util.List;

public interface RecommendListCallback {
    void showRecommendList(List<HotRecommendVO> data,String innerNo);
}
