/*
 * Listener given hot recommendation entries once they have loaded.
 */
package app.find.callback;

import com.valbetor.find.vo.HotRecommendVO;

import java.util.List;

public interface HotRecommendCallback {

    void onHotRecommendLoaded(List<HotRecommendVO> data);
}
