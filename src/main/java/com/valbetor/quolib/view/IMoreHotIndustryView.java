package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.MoreIndustryVo;

import java.util.List;

/**
 * The view MoreHotIndustryPresenter fills with one page of the hot industry list.
 */
public interface IMoreHotIndustryView {

    void updateListView(List<MoreIndustryVo> dataList);

    void loadFailed(int errorCode, String errorMsg);
}
