package com.valbetor.strategy.iview;

import com.valbetor.strategy.vo.StrategyVo;

import java.util.List;

/**
 * The strategy list page: the list, and the results of deleting and renaming a strategy.
 */
public interface IStrategyListView {

    void fetchStrategyListSuccess(List<StrategyVo.Strategy> strategies);

    void fetchDeleteStrategySuccess();

    void fetchRenameStrategySuccess();
}
