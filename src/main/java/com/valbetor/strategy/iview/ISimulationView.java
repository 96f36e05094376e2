package com.valbetor.strategy.iview;

import com.valbetor.strategy.vo.SimuStkQuotVo;

import java.util.List;

/**
 * The simulated buy page: receives the quotes of the stocks to buy.
 */
public interface ISimulationView {

    void getStkQuotSuccess(List<SimuStkQuotVo.StkQuot> quotes);
}
