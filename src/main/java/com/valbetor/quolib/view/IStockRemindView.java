package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockRemindVo;

/**
 * The price reminder screen that StockRemindPresenter fills: the stored reminder, the small quote,
 * the result of a save (1) or delete (2), and failures (-1 quote, -3 save).
 */
public interface IStockRemindView {
    void updateRemindView(StockRemindVo remindVo);

    void updateQuoView(JFStockVo quoVo);

    void updateRemindVS(int type);

    void onFailed(int code, String msg);
}
