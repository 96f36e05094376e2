/*
 * MvpView that TradeOrderPresenter's listeners fill: OrderListResponse passes the order list and
 * OrderItemResponse the first detail row.
 */
package app.trade.view;

import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;

import java.util.List;

import f.x.c.f.mvp.MvpView;

public interface EntrustView extends MvpView {

    void showOrderList(List<EF01110003VO> list);

    void showOrderDetail(EF01110004VO orderDetail);

}
