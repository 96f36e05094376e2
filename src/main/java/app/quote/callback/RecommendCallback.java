/*
 * One method that delivers a HotRecommendVO list, with no error path declared.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.HotRecommendVO;

import java.util.List;

public interface RecommendCallback {
    void showRecommend(List<HotRecommendVO> data);
}
