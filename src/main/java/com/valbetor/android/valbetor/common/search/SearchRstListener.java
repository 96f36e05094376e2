/*
 * Callbacks a search result list uses for a selected stock, a checked or unchecked stock, a
 * selected concept, and a stock action; ChooseStkActivity does work only in onStockAction.
 */
package com.valbetor.android.valbetor.common.search;

import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;

public interface SearchRstListener {

    void onStockSelected(JFStockVo stock);
    void onStockChecked(JFStockVo stock, boolean added);
    void onConceptSelected(ConceptsInfo concept);
    void onStockAction(JFStockVo stock);

}
