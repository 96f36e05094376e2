/*
 * Quote-header base that colours the title, price and change text by price type instead of
 * animating a background. initData reads the stock and pager arguments, sets colorType to 2 and
 * requests data from a HandicapPresenter. showHandicap lets the subclass fill its views, recolours
 * the text when the type changes and forwards the data to an IHandicapView parent. Two helpers
 * open a web page with the user's code and session id, or jump to another stock's detail parsed
 * from a pipe-separated string.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.app.Activity;
import android.content.Intent;
import androidx.core.widget.NestedScrollView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.activity.JFNewWebViewActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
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

public abstract class BaseHandicapHkFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener, IRefreshable, ISocketBrokenSurvival, IHandicapView {
    protected TextView titleView = null;
    protected TextView priceView = null;
    protected TextView changeView = null;
    protected TextView changePercentView = null;
    protected TextView volumeView = null;
    protected TextView turnoverView = null;
    protected TextView highView = null;
    protected TextView lowView = null;
    protected TextView openView = null;
    protected ViewGroup headerLayout = null;

    protected StockBaseBean stockBean = null;
    protected int pagerPosition = -1;
    protected int pagerTotalPages = 1;

    /**
     * Holds the type code of the last applied text colour, not a colour; it is -1 before initData
     * and 2 right after it.
     */
    protected int colorType = -1;
    protected int scrollThreshold = 0;
    protected HandicapPresenter presenter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void initData() {
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        pagerPosition = getArguments().getInt("pagerposition");
        pagerTotalPages = getArguments().getInt("pagertotalpages");

        presenter = new HandicapPresenter(baseActivity, this, stockBean);
        // Set before any data arrives, so a first showHandicap with type 2 leaves the layout's
        // text colours unchanged because applyTextColor skips equal types.
        colorType = 2;

        presenter.requestHandicap();
    }

    /**
     * Recolours only when the type differs from the stored one; titleView, priceView and
     * changeView must be non-null by then.
     */
    public void applyTextColor(int colorType) {
        if (colorType != this.colorType) {
            int newColor = QuotationUtils.getPriceTextColor(colorType, baseActivity);
            titleView.setTextColor(newColor);
            priceView.setTextColor(newColor);
            changeView.setTextColor(newColor);
            this.colorType = colorType;
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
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
        if (presenter != null) {
            presenter.registerSocket();
        }
        // The stored type code colorType is passed as the second argument to changeColors.
        if (baseActivity != null && baseActivity instanceof IColorChangeable) {
            ((IColorChangeable) baseActivity).changeColors(pagerPosition, colorType);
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
        List<Integer> typeList = new ArrayList<>();
        // Returns a single id: 7 for type set E and 2 for every other case, including a null
        // stockBean.
        if (stockBean != null && QuotationUtils.isTypeSetE(stockBean.getStkType())) {
            typeList.add(7);
        } else {
            typeList.add(2);
        }
        return typeList;
    }

    @Override
    public void showHandicap(BaseHandicapBean data, int type, boolean socketPush) {
        updateHandicap(data, socketPush);
        // The text is recoloured after the subclass has updated the views and before the parent is
        // notified.
        applyTextColor(type);
        if(getParentFragment() instanceof IHandicapView) {
            ((IHandicapView)getParentFragment()).showHandicap(data, type, socketPush);
        }
    }

    @Override
    public void showError(int status, String errorMsg) {
        JFUtils.handleError(baseActivity, status, errorMsg);
    }

    protected void openWebView(Activity context, String baseUrl) {
        Intent intent = new Intent(context, JFNewWebViewActivity.class);
        // The user code and session id are appended as a query string that begins with "?", so
        // baseUrl is expected to carry no query of its own.
        String url = baseUrl + "?userId=" + JFApplication.getApplication().getMyInfo().getUserCode()
                + "&sessionId=" + JFApplication.getApplication().getSessionId();
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    // assetInfo为以"|"分隔的字段串，第6-8项为代码、市场和类型
    protected void openStockDetail(String assetInfo) {
        if (!JFUtils.isEmpty(assetInfo)) {
            String[] strArray = assetInfo.split("\\|");
            // Index 7 is read, so at least eight fields are required; for "a|b|c|d|e|CODE|MKT|3"
            // the code is CODE, the market MKT and the type 3. split drops trailing empty fields,
            // so a string ending in empty fields can fall short and do nothing.
            if (strArray.length >= 8) {
                String stockCode = strArray[5];
                String market = strArray[6];
                int stockType = JFUtils.toInt(strArray[7]);
                StockDetailFragmentActivity.startWithAsset(baseActivity, stockCode, market, stockType);
                // The current activity is finished after the detail screen is started, so the new
                // screen takes its place.
                getActivity().finish();
            }

        }
    }
}
