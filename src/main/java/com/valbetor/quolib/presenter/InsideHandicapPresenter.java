package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.JFStockVo;

/**
 * The quote panel of an HK inline warrant: the warrant fields and flow of
 * WarrantHandicapPresenter.
 */
public class InsideHandicapPresenter extends WarrantHandicapPresenter {

    public InsideHandicapPresenter(Context context, IWarrantHandicapView view, JFStockVo stockVo) {
        super(context, view, stockVo);
    }

    public void loadInsideHandicapData(Context context, String assetId) {
        loadHandicapData(context, assetId);
    }
}
