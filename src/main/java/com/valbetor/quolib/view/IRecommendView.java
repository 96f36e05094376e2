/*
 * Callback contract delivering a hot-recommendation list together with a type string.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.HotRecommendVO;

import java.util.List;

public interface IRecommendView {
    void updateHotRecommendView(List<HotRecommendVO> listRep,String type);

}
