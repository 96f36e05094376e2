/*
 * Callback contract for a financial-statement screen: separate methods deliver profit, cash-flow
 * and balance-sheet lists, a US or HK ratio object, and load failures.
 */
package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.F10AssetsDebtVO;
import com.valbetor.quolib.vo.F10CashFlowVO;
import com.valbetor.quolib.vo.F10FinancialRatioHKVO;
import com.valbetor.quolib.vo.F10FinancialRatioUSVO;
import com.valbetor.quolib.vo.F10ProfitVO;

import java.util.List;

public interface IF10View {
    void loadFailed(int errorCode, String errorMsg);

    void updateProfitView(List<F10ProfitVO> profitList);

    void updateCashFlowView(List<F10CashFlowVO> cashFlowList);

    void updateAssetsDebtView(List<F10AssetsDebtVO> assetsDebtList);

    /**
     * The US and HK ratios each arrive as a single object rather than a list, so each call carries
     * one snapshot.
     */
    void updateRatioUSView(F10FinancialRatioUSVO ratioUSVO);

    void updateRatioHKView(F10FinancialRatioHKVO ratioHKVO);
}
