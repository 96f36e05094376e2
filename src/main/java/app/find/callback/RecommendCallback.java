package app.find.callback;

import com.valbetor.find.vo.RecommendedFollowVO;
import com.valbetor.userlib.bean.BaseViewPoint;

import java.util.List;

public interface RecommendCallback {

    void onViewPointsLoaded(List<BaseViewPoint> data);

    void onFollowLoaded(List<RecommendedFollowVO.RecommendedFollowItem> data);

    void onError(int code, String msg);
}
