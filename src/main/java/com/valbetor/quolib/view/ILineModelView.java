package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.LineModelListVo;

import java.util.List;

/**
 * The model list that LineModelPresent fills page by page.
 */
public interface ILineModelView {
    void updateLineListData(List<LineModelListVo.ResultBean> list);

    void loadFailed(int errorCode, String errorMsg);
}
