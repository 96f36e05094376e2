/*
 * Receives viewpoint entries and recommended follow items for display, or an error code with
 * message.
 */
package app.find.callback;

import com.valbetor.find.vo.RecommendedFollowVO;
import com.valbetor.userlib.bean.BaseViewPoint;

import java.util.List;

public interface RecommendCallback {

    void setViewPointData(List<BaseViewPoint> data);

    void setRecommendedFollows(List<RecommendedFollowVO.RecommendedFollowItem> data);

    void showError(int code, String msg);
}
