package app.find.callback;

import com.valbetor.find.vo.HotRecommendVO;

import java.util.List;

public interface HotRecommendView {

    void showHotRecommends(List<HotRecommendVO> data);
}
