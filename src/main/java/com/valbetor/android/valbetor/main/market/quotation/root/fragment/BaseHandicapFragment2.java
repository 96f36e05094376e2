/*
 * Quote-header base like the expandable variant, but without the header toggle, the detail panel
 * or the colour animation. initData reads the stock and pager arguments, builds a
 * HandicapPresenter and requests data. The presenter answers through showHandicap, which calls the
 * subclass's updateHandicap and forwards the data to an IHandicapView parent. Scrolling reports
 * the title view to an IViewChangeListener parent, and visibility changes switch the presenter's
 * socket registration.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IColorChangeable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.ISocketBrokenSurvival;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IViewChangeListener;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.HandicapPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IHandicapView;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHandicapFragment2 extends BaseFragment implements NestedScrollView.OnScrollChangeListener, IRefreshable, ISocketBrokenSurvival, IHandicapView {
    protected TextView titleView = null;
    protected TextView priceView = null;
    protected TextView changeView = null;
    protected TextView changePercentView = null;
    protected TextView volumeView = null;
    protected TextView turnoverView = null;
    protected TextView highView = null;
    protected TextView lowView = null;
    protected TextView openView = null;
    protected TextView prevCloseView = null;

    protected StockBaseBean stockBean = null;
    /**
     * Stays -1 until initData reads the pager argument; it is sent with bgColor to an
     * IColorChangeable activity.
     */
    protected int pagerPosition = -1;
    protected int pagerTotalPages = 1;

    /**
     * Nothing in this class assigns it, so onFragmentInvisible sends 0 unless a subclass sets a
     * colour.
     */
    protected int bgColor = 0;
    /**
     * At the default 0, every scroll position counts as past the threshold and the parent is
     * always told to hide views.
     */
    protected int scrollThreshold = 0;
    protected HandicapPresenter presenter;
    private int handicapIndex;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter exists only after initData, so the check covers a view destroyed earlier.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initData() {
        isKeepEventBusInBackground = true;
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        // getInt returns 0 for an absent key, so a missing pager argument reads as page 0.
        pagerPosition = getArguments().getInt("pagerposition");
        pagerTotalPages = getArguments().getInt("pagertotalpages");

        presenter = new HandicapPresenter(baseActivity, this, stockBean);

        presenter.requestHandicap();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The parent is notified on every scroll callback, not only when the threshold is crossed.
        if (scrollY >= scrollThreshold) {
            if (getParentFragment() instanceof IViewChangeListener) {
                ((IViewChangeListener) getParentFragment()).onViewsHidden(titleView);
            }
        } else {
            if (getParentFragment() instanceof IViewChangeListener) {
                ((IViewChangeListener) getParentFragment()).onViewsChanged(titleView);
            }
        }
    }

    @Override
    public void onFragmentInvisible() {
        // Registers the presenter's socket and sends this page's bgColor to the activity.
        if (presenter != null) {
            presenter.registerSocket();
        }
        if (baseActivity != null && baseActivity instanceof IColorChangeable) {
            ((IColorChangeable) baseActivity).changeColors(pagerPosition, bgColor);
        }
    }

    @Override
    public void onFragmentVisible() {
        if (presenter != null) {
            presenter.unregisterSocket();
        }
    }

    public abstract void updateHandicap(BaseHandicapBean data, boolean socketPush);

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.requestHandicap();
        }
    }

    @Override
    public List<Integer> getSurvivalIds() {
        // Returns a single id: 7 for type set E and 2 for every other case, including a null
        // stockBean.
        List<Integer> typeList = new ArrayList<>();
        if (stockBean != null && QuotationUtils.isTypeSetE(stockBean.getStkType())) {
            typeList.add(7);
        } else {
            typeList.add(2);
        }

        return typeList;
    }

    @Override
    public void showHandicap(BaseHandicapBean data, int type, boolean socketPush) {
        // Unlike the expandable base, no colour is computed here; the subclass updates its views
        // and the parent receives the same arguments.
        updateHandicap(data, socketPush);
        handicapIndex = type;
        if (getParentFragment() instanceof IHandicapView) {
            ((IHandicapView) getParentFragment()).showHandicap(data, type, socketPush);
        }
    }

    @Override
    public void showError(int status, String errorMsg) {
        JFUtils.handleError(baseActivity, status, errorMsg);
    }
}
