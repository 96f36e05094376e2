/*
 * Callbacks that deliver the BaseViewPoint list and the recommended-follow list separately, plus a
 * failure code and message.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.RecommendedFollowVO;
import com.valbetor.userlib.bean.BaseViewPoint;

import java.util.List;

public interface INiuSayView {

    void updateNiuView(List<BaseViewPoint> vpList);

    void updateRecommendFollow(List<RecommendedFollowVO.RecommendedFollowItem> followData);

    void onFailed(int code, String msg);
}
