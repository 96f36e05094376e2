/*
 * QuotListListener fills this view with a new list holding a non-empty quote result.
 */
package simu.view;

import f.x.c.f.mvp.MvpView;

import com.valbetor.strategy.vo.SimuStkQuotVo;

import java.util.ArrayList;

public interface QuotListView extends MvpView {
  void showQuotList(ArrayList<SimuStkQuotVo.StkQuot> list);
}
