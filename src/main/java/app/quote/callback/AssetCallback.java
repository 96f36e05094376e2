/*
 * Delivers a StockAssetVO, chart entries, news, notices and a BasicSideVO through separate
 * methods, plus errors with a numeric code.
 */
package app.quote.callback;

import com.braritor.server.data.StockAssetVO;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;

import java.util.List;

public interface AssetCallback {

    void showAsset(StockAssetVO data);

    /**
     * yMax and yMin travel with the entries, so the receiver gets the axis range in the same call
     * as the data.
     */
    void showChart(List<Entry> entries, float yMax, float yMin);

    void showNews(List<StkNewsVO> data);

    void showNotices(List<StkNoticeVO> data);

    void showBasicSide(BasicSideVO data);

    void showError(int errorCode, String msg);
}
