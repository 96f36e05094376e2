/*
 * PolicyPresenter's listeners call showPolicyCount with the QueryNumVo count and showPolicy with
 * the PolicyVo detail.
 */
package simu.view;

import f.x.c.f.mvp.MvpView;

import com.valbetor.strategy.vo.PolicyVo;

public interface PolicyView extends MvpView {
  void showPolicyCount(int count);
  void showPolicy(PolicyVo vo);
}
