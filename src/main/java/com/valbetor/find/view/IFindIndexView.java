/*
 * Callbacks that fill the parts of an index screen: the menu, IPO and signal data, composed
 * content, Ptf data, the best IPO list and page configuration. Each update method takes one part's
 * data on its own, and nothing in the interface ties one update to another.
 */
package com.valbetor.find.view;

import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.find.vo.FindComposeVO;
import com.valbetor.find.vo.IPOAndSignalVO;
import com.valbetor.find.vo.IPOBestVO;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.find.vo.MenuVO;

import java.util.List;

public interface IFindIndexView {
    void updateMenuView(List<MenuVO> menuData);
    void updateIPOAndSignal(IPOAndSignalVO vo);
    void updateComposeView(FindComposeVO data);
    void updateNiuPTFView(JFPtfVo jfPtfVo);
    void updateIPOBestView(List<IPOBestVO> ipoBestList);

    void updatePageConfig(List<PageConfigVO.PageConfigItem> pageConfigItems);

    /**
     * Passes an int resource id rather than text, so the implementation resolves the message
     * itself.
     */
    void onStockSubscribe(int resId);

    void onFetchData();

}
