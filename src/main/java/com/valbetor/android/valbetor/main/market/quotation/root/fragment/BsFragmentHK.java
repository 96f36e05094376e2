/*
 * Hosts the panel inflated from stock_detail_buy_sell_plate and lets a BsPresenter, built without
 * a trailing int argument, fill it through the IBsView getters. initViews binds the annotated
 * views and also looks up buy_sell_plate and margin_view by hand. initData relies on those
 * bindings: it reads the stock and pager arguments, routes clicks on both switches to onClick and
 * creates the presenter. Clicks open the presenter's single or five depth menus, refresh passes 6
 * and then 7 to requestFields, getSurvivalIds reports 17 and 18, visibility changes toggle socket
 * registration and onDestroy releases the presenter.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import app.theme.ThemeColorHelper;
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

/**
 * 港股买卖盘口
 */

public class BsFragmentHK extends BaseFragment implements View.OnClickListener,IRefreshable, ISocketBrokenSurvival, IBsView {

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
    @InjectView(R.id.but_sell_label_1)
    TextView but_sell_label_1;
    @InjectView(R.id.but_sell_label_2)
    TextView but_sell_label_2;
    @InjectView(R.id.but_sell_label_3)
    TextView but_sell_label_3;
    @InjectView(R.id.but_sell_label_4)
    TextView but_sell_label_4;
    /**
     * Filled by hand in initViews rather than by the injector, so the injector's reset does not
     * clear it.
     */
    private LinearLayout buySellPlate;
    /**
     * Set from the "stockbasebean" argument in initData, which calls getAssetId on it at once, so
     * a missing argument fails there with a NullPointerException.
     */
    private StockBaseBean stockBaseBean = null;
    /**
     * These defaults of -1 and 1 last only until initData. Bundle.getInt returns 0 for an absent
     * key, so a missing argument leaves 0 here, not the default.
     */
    private int pagerPosition = -1;
    private int pagerTotalPages = 1;
    /**
     * Looked up by hand in initViews. If the layout has no margin_view, this stays null and
     * updateTheme fails on it.
     */
    private View marginView;
    /**
     * Null until initData runs. The visibility hooks and onDestroy check for null; refresh and
     * onClick do not.
     */
    private BsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detail_buy_sell_plate;
    }

    @Override
    protected void initViews(View v) {
        ButterKnife.inject(this, v);
        // Unlike the injector, findViewById does not throw on a missing id; it returns null, which
        // these two fields then hold.
        buySellPlate = (LinearLayout)v.findViewById(R.id.buy_sell_plate);
        marginView = v.findViewById(R.id.margin_view);
    }

    @Override
    protected void initData() {
        stockBaseBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        pagerPosition = getArguments().getInt("pagerposition");
        pagerTotalPages = getArguments().getInt("pagertotalpages");
        // Both switches route to onClick, so both of the presenter's menus can be reached from
        // this fragment.
        plateSwitch.setOnClickListener(this);
        bsManagerSwitch.setOnClickListener(this);
        // Uses the three-argument constructor, unlike the sibling fragments, which add a trailing
        // int.
        presenter = new BsPresenter(baseActivity, this, stockBaseBean.getAssetId());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Placed before the switch, so every click, including ids the switch ignores, goes through
        // VdsAgent.
        VdsAgent.onClick(this, v);
        // Each case hands the clicked view itself to the presenter; any other id falls through and
        // does nothing.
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
        // The null check covers calls that arrive before initData has created the presenter.
        if (presenter != null) {
            presenter.registerSocket();
        }
    }

    @Override
    public void onFragmentVisible() {
        if (presenter != null) {
            presenter.unregisterSocket();
        }
    }

    @Override
    public List<Integer> getSurvivalIds() {
        // Builds a new list on each call holding 17, then 18, so a caller can change the returned
        // list without affecting later calls.
        List<Integer> survivalIds = new ArrayList<>();
        survivalIds.add(17);
        survivalIds.add(18);
        return survivalIds;
    }

    /**
     * The six IBsView getters give the presenter the bound views. Each returns null before
     * initViews has run, or after the injector's reset.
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
        // Two separate requests, issued in order: 6, then 7. The presenter must already exist, so
        // initData must have run.
        presenter.requestFields(6);
        presenter.requestFields(7);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int textColor = ThemeColorHelper.getColor(getContext(), ThemeItems.COMMON_TEXT_COLOR);
        // Uses the injected label fields directly, so initViews must have run before this.
        but_sell_label_1.setTextColor(textColor);
        but_sell_label_2.setTextColor(textColor);
        but_sell_label_3.setTextColor(textColor);
        but_sell_label_4.setTextColor(textColor);
        bsManagerSwitch.setTextColor(textColor);
        plateSwitch.setTextColor(textColor);

        int colorPageBg = ThemeColorHelper.getColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        bsManagerSwitch.setBackgroundColor(colorPageBg);
        plateSwitch.setBackgroundColor(colorPageBg);
        // marginView takes the same page background as the two switches.
        marginView.setBackgroundColor(colorPageBg);

        int colorBlackWhiteBg = ThemeColorHelper.getColor(baseActivity,
                ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        bsRoot.setBackgroundColor(colorBlackWhiteBg);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. The presenter is released only if initData got as far as
        // creating it.
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }
}
