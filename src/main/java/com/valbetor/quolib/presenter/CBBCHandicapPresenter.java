package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.JFStockVo;

/**
 * The quote panel of an HK callable bull/bear contract: the warrant fields and flow of
 * WarrantHandicapPresenter.
 */
public class CBBCHandicapPresenter extends WarrantHandicapPresenter {

    public CBBCHandicapPresenter(Context context, IWarrantHandicapView view, JFStockVo stockVo) {
        super(context, view, stockVo);
    }
}
