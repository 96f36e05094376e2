/*
 * Delivers stock news and notices as separate lists, or an error code with a message.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;

import java.util.List;

public interface StockNewsCallback {
    void showNews(List<StkNewsVO> list);

    void showNotices(List<StkNoticeVO> list);

    void showError(int errorcode, String msg);
}
