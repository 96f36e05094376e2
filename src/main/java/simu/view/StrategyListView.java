/*
 * List view that StrategyListListener fills with non-null strategy data.
 */
package simu.view;

import f.x.c.f.mvp.MvpView;

import com.valbetor.strategy.vo.StrategyVo;

import java.util.List;

public interface StrategyListView extends MvpView {
  void showStrategies(List<StrategyVo.Strategy> list);
}
