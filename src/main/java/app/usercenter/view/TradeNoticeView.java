/*
 * Loading view that shows a trade notice, or an empty state when there is none.
 */
package app.usercenter.view;

import com.valbetor.usercenter.vo.TradeNoticeVo;

public interface TradeNoticeView extends LoadingView2 {

	public void showTradeNotice(TradeNoticeVo vo);

	public void onTradeNoticeEmpty();
}
