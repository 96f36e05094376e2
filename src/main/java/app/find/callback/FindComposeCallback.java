/*
 * Listener for the discovery page's composed sections. IPO signals and picks, menus, portfolio,
 * composed content, page configuration and IPO subscription type each arrive through their own
 * method, alongside a section refresh call and an empty-content signal.
 */
package app.find.callback;

import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.find.vo.FindComposeVO;
import com.valbetor.find.vo.IPOAndSignalVO;
import com.valbetor.find.vo.IPOBestVO;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.find.vo.MenuVO;

import java.util.List;

public interface FindComposeCallback {


    void onIpoSignalLoaded(IPOAndSignalVO vo);

    void onIpoBestLoaded(List<IPOBestVO> list);

    void onMenusLoaded(List<MenuVO> menuList);

    void onPtfLoaded(JFPtfVo vo);

    void onComposeLoaded(FindComposeVO vo);

    void onPageConfigLoaded(List<PageConfigVO.PageConfigItem> pages);

    void onIpoSubscribeLoaded(int type);

    void refreshPageSections();

    void onComposeEmpty();
}
