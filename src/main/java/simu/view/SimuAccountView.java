/*
 * View for StrategyStkPresenter. showStkList gets the stock-pick data, which may be null, and
 * showAccount may be called once for each matching account.
 */
package simu.view;

import f.x.c.f.mvp.MvpView;

import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.StrategyStkVo;

import java.util.List;

public interface SimuAccountView extends MvpView {
  void showStkList(List<StrategyStkVo.StkVo> list);
  void showAccount(SimuAccountVo.Account account);
}
