/*
 * Hosts the panel inflated from stock_detail_buy_sell_plate and lets a BsPresenter fill it,
 * reaching the views through the IBsView getters. initViews binds the annotated views. initData
 * needs those bindings: it reads the stock and pager arguments, sets the click listener on
 * bs_manager_switch and builds the presenter with the asset id and 3. From then on the presenter
 * does the work: clicks open its depth menus, refresh passes 5 to requestFields, visibility
 * changes toggle its socket registration and onDestroy releases it.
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
 * 沪深买卖盘口
 */
public class BsFragmentA extends BaseFragment implements View.OnClickListener,IRefreshable, ISocketBrokenSurvival, IBsView {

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
     * Null until initData runs. The visibility hooks and onDestroy check for null; refresh and
     * onClick do not, so those two must only be reached after initData.
     */
    private BsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.stock_detail_buy_sell_plate;
    }

    @Override
    protected void initViews(View v) {
        // Must run before initData, which calls setOnClickListener on bsManagerSwitch and needs
        // the field already bound.
        ButterKnife.inject(this, v);
    }

    @Override
    protected void initData() {
        stockBaseBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        pagerPosition = getArguments().getInt("pagerposition");
        pagerTotalPages = getArguments().getInt("pagertotalpages");
        bsManagerSwitch.setOnClickListener(this);
        // The trailing 3 is the same value that getSurvivalIds reports for this fragment.
        presenter = new BsPresenter(baseActivity, this, stockBaseBean.getAssetId(), 3);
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

    /**
     * Builds a new list on each call holding only 3, so a caller can change the returned list
     * without affecting later calls.
     */
    @Override
    public List<Integer> getSurvivalIds() {
        List<Integer> survivalIds = new ArrayList<>();
        survivalIds.add(3);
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
        // Passes only 5. Because presenter is used without a null check, this depends on initData
        // having run.
        presenter.requestFields(5);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The four labels below are looked up under bsRoot by id rather than through the injected
        // fields, so they must sit inside the bs_hk view. Otherwise findViewById returns null and
        // the setTextColor call fails.
        int textColor = ThemeColorHelper.getColor(getContext(), ThemeItems.COMMON_TEXT_COLOR);
        ((TextView) bsRoot.findViewById(R.id.but_sell_label_1)).setTextColor(textColor);
        ((TextView) bsRoot.findViewById(R.id.but_sell_label_2)).setTextColor(textColor);
        ((TextView) bsRoot.findViewById(R.id.but_sell_label_3)).setTextColor(textColor);
        ((TextView) bsRoot.findViewById(R.id.but_sell_label_4)).setTextColor(textColor);
        bsManagerSwitch.setTextColor(textColor);
        plateSwitch.setTextColor(textColor);

        int colorPageBg = ThemeColorHelper.getColor(getContext(), ThemeItems.COMMON_PAGE_BG_COLOR);
        bsManagerSwitch.setBackgroundColor(colorPageBg);
        plateSwitch.setBackgroundColor(colorPageBg);

        // bsRoot gets the black/white background colour, while the two switches above get the page
        // background.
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
