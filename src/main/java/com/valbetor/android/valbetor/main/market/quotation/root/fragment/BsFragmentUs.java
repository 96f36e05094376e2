/*
 * Shows a stock's buy/sell plate, with the data work delegated to a BsPresenter. The layout is
 * inflated from stock_detail_buy_sell_plate, and ButterKnife fills the six view fields. initData
 * then reads the stock bean and pager values from the arguments and builds the presenter, passing
 * this fragment as its IBsView. The presenter reaches the views only through the six getters. The
 * fragment forwards switch clicks, visibility changes, refresh and destruction to it. updateTheme
 * recolors the labels, the switches and the root from the theme manager.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.ISocketBrokenSurvival;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.BsPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IBsView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

//美股买卖盘
public class BsFragmentUs extends BaseFragment implements
		View.OnClickListener, IRefreshable, ISocketBrokenSurvival, IBsView {

  @InjectView(R.id.bs_layout)
  LinearLayout bsLayout;
  @InjectView(R.id.plate_switch)
  TextView plateSwitch;
  @InjectView(R.id.bs_manager_switch)
  TextView bsManagerSwitch;
  @InjectView(R.id.bs_manager_layout)
  LinearLayout bsManagerLayout;
  @InjectView(R.id.bs_manager_title_layout)
  View bsMangerTitle;
  @InjectView(R.id.bs_hk)
  View bsRoot;

  /**
   * Created in initData and null until then; every callback except refresh checks for null first.
   */
  private BsPresenter presenter;

  private StockBaseBean stockBaseBean = null;

  /**
   * Defaults are replaced in initData, where a missing argument key makes Bundle.getInt return 0.
   */
  private int pagerPosition = -1;
  private int pagerTotalPages = 1;

  @Override
  protected int getLayoutId() {
    return R.layout.stock_detail_buy_sell_plate;
  }

  @Override
  protected void initViews(View convertView) {
    ButterKnife.inject(this, convertView);
  }

  @Override
  protected void initData() {
    // The arguments must carry a StockBaseBean under this key, since its asset id is read a few
    // lines below.
    stockBaseBean = (StockBaseBean) getArguments().getSerializable(
        "stockbasebean");
    pagerPosition = getArguments().getInt("pagerposition");
    pagerTotalPages = getArguments().getInt("pagertotalpages");

    // Uses the views injected in initViews, so injection must have happened before initData runs.
    plateSwitch.setOnClickListener(this);
    bsManagerSwitch.setOnClickListener(this);

    presenter = new BsPresenter(baseActivity, this, stockBaseBean.getAssetId(),
    		2);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Only the two switch views are registered with this listener; any other id falls through and
    // nothing happens.
    switch (v.getId()) {
    case R.id.plate_switch:
		presenter.showSingleDepthMenu(v);
    	break;
    case R.id.bs_manager_switch:
    	presenter.showFiveDepthMenu(v);
      break;
    }
  }

  @Override
  public void onFragmentInvisible() {
    if (presenter != null)
      presenter.registerSocket();
  }

  @Override
  public void onFragmentVisible() {
    if (presenter != null)
      presenter.unregisterSocket();
  }

  @Override
  public List<Integer> getSurvivalIds() {
    // Builds a new one-element list on every call, so callers may modify it without affecting
    // later calls.
    List<Integer> list = new ArrayList<Integer>();
    list.add(21);
    return list;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null)
      presenter.release();
  }

  /**
   * The presenter's buy/sell roles map to fields as follows: plateSwitch and bsManagerSwitch serve
   * as the price views, bsLayout and bsManagerLayout as the layouts, and bsMangerTitle and bsRoot
   * as the containers.
   */
  @Override
  public TextView getBuyPriceView() {
    return plateSwitch;
  }

  @Override
  public TextView getSellPriceView() {
    return bsManagerSwitch;
  }

  @Override
  public LinearLayout getBuyLayout() {
    return bsLayout;
  }

  @Override
  public LinearLayout getSellLayout() {
    return bsManagerLayout;
  }

  @Override
  public View getBuyContainer() {
    return bsMangerTitle;
  }

  @Override
  public View getSellContainer() {
    return bsRoot;
  }

  @Override
  public void refresh() {
    // Unlike the other callbacks this has no null check, so it relies on initData having created
    // the presenter.
    presenter.requestFields(4);
  }

  @Override
  public void updateTheme() {
    super.updateTheme();

    // The four label views are looked up inside bsRoot's subtree on each theme change rather than
    // kept as fields.
    int commonTextColor = themeManager.getThemeColor(getContext(),
        ThemeItems.COMMON_TEXT_COLOR);
    ((TextView) bsRoot.findViewById(R.id.but_sell_label_1))
        .setTextColor(commonTextColor);
    ((TextView) bsRoot.findViewById(R.id.but_sell_label_2))
        .setTextColor(commonTextColor);
    ((TextView) bsRoot.findViewById(R.id.but_sell_label_3))
        .setTextColor(commonTextColor);
    ((TextView) bsRoot.findViewById(R.id.but_sell_label_4))
        .setTextColor(commonTextColor);
    bsManagerSwitch.setTextColor(commonTextColor);
    plateSwitch.setTextColor(commonTextColor);

    // The two switches share the page background colour, while bsRoot takes a separate black/white
    // background colour resolved through baseActivity.
    int baseBgTextColor1 = themeManager.getThemeColor(getContext(),
        ThemeItems.COMMON_PAGE_BG_COLOR);
    bsManagerSwitch.setBackgroundColor(baseBgTextColor1);
    plateSwitch.setBackgroundColor(baseBgTextColor1);

    int baseBgTextColor2 = themeManager.getThemeColor(baseActivity,
        ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
    bsRoot.setBackgroundColor(baseBgTextColor2);
  }
}
