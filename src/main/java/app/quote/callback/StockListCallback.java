/*
 * A wide view contract covering fintech and argument summaries, seven JFHotStkVo lists, a page
 * with a more-available flag, an UpDownVO, two industry lists, IPO purchase rows, two empty
 * signals, plain messages and coded errors.
 */
package app.quote.callback;

import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.vo.UpDownVO;

import java.util.List;

public interface StockListCallback {
    void showFinTech(JFFinTechVo data);

    void showArgument(ArgumentCenterVO data);

    /**
     * showStockListA through showStockListG all take the same list type, so only the method called
     * shows which list is meant.
     */
    void showStockListA(List<JFHotStkVo> data);

    void showStockListB(List<JFHotStkVo> data);

    void showStockListC(List<JFHotStkVo> data);

    void showStockListD(List<JFHotStkVo> data);

    void showStockListE(List<JFHotStkVo> data);

    void showStockListF(List<JFHotStkVo> data);
    void showStockListG(List<JFHotStkVo> data);

    void showStockListPage(List<JFHotStkVo> data, boolean canLoadMore);

    void showUpDown(UpDownVO data);

    void showIndustries(List<HotIndustryVo> data);

    void showIndustriesB(List<HotIndustryVo> data);

    /**
     * Takes the nested ResultBean entries of IpoCanPurchaseVo rather than the outer object.
     */
    void showIpoPurchase(List<IpoCanPurchaseVo.ResultBean> list);

    void onEmpty();

    void onIpoEmpty();

    void showMessage(String msg);

    void showError(int errorCode, String msg);
}
