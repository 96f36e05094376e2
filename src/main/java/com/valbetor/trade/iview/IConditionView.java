package com.valbetor.trade.iview;

import com.valbetor.trade.vo.EF01180005VO;

import java.util.List;

/**
 * The condition order page: the list answer, the results of cancel and change, and failures
 * (errorCode says which request failed).
 */
public interface IConditionView {

    void onFetchOrderSuccess(List<EF01180005VO> conditionList);

    void onCancelSuccess();

    void onModifySuccess();

    void onConditionFailed(int errorCode, String msg);
}
