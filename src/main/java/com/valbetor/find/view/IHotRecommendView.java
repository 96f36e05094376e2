/*
 * Single callback that hands a view a list of HotRecommendVO items.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.HotRecommendVO;

import java.util.List;

public interface IHotRecommendView {
    void updateHotRecommendView(List<HotRecommendVO> hotRecommendVOList);
}
