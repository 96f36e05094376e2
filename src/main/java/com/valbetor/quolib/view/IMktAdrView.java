package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.AdrListVo;

import java.util.List;

/**
 * The view MktAdrPresent fills with one page of the ADR ranking. An empty message means the page
 * had no rows.
 */
public interface IMktAdrView {

    void putData(List<AdrListVo> dataList);

    void loadFailed(String msg);
}
