package com.valbetor.strategy.iview;

import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.StrategyStkVo;

import java.util.List;

/**
 * A strategy's detail page: the simulated account to buy with, and the stocks the strategy selects.
 */
public interface IStrategyStockView {

    void getSimuAccountSuccess(SimuAccountVo.Account account);

    void getStrategyStockSuccess(List<StrategyStkVo.StkVo> stocks);
}
