/*
 * Manages a row of selected stocks, each shown as a tappable chip kept in a map keyed by asset id,
 * so the same stock is never added twice. addStock and removeStock change the map and the row,
 * then updateState sets the create button's count text. updateState also shows or hides this
 * fragment through the fragment manager: the basket starts hidden and appears only while it holds
 * at least one stock. Taps on "add more", on "create" and on a chip are passed to an optional
 * OnBasketListener.
 */
package com.valbetor.android.valbetor.common.search.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.HashMap;
import java.util.Map;

public class StkBasketFragment extends BaseFragment {

    private LinearLayout selectedContainer;
    private HorizontalScrollView scrollView;
    private Button addMoreButton;
    private Button createButton;
    private OnBasketListener basketListener;
    /**
     * Asset id to its chip view; this map's size is the basket count used by updateState and the
     * create button.
     */
    private Map<String, View> basketViews = new HashMap<>();

    private boolean basketVisible = true;

    public void setOnBasketListener(OnBasketListener listener) {
        this.basketListener = listener;
    }

    public interface OnBasketListener {
        public void onAddMoreClick();
        public void onStockClick(JFStockVo stockVo);
        public void onCreateClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stk_basket_layout;
    }

    /**
     * Needs the layout to contain selected_linear, selected_scroll, btn_add_more and btn_create,
     * since the casts and listener calls assume each exists.
     */
    @Override
    protected void initViews(View root) {
        selectedContainer = (LinearLayout) root.findViewById(R.id.selected_linear);
        scrollView = (HorizontalScrollView) root.findViewById(R.id.selected_scroll);
        addMoreButton = (Button) root.findViewById(R.id.btn_add_more);
        addMoreButton.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (basketListener != null) {
                    basketListener.onAddMoreClick();
                }
            }
        });
        createButton = (Button) root.findViewById(R.id.btn_create);
        createButton.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The empty-basket toast does not return, so onCreateClick is still called and the
                // listener must cope with an empty basket.
                if (basketViews.size() == 0) {
                    CommonUtils.showToast(baseActivity, getString(R.string.tip_ptf_stks_empty));
                }
                if (basketListener != null) {
                    basketListener.onCreateClick();
                }
            }
        });
        // Hiding here keeps the fragment invisible until the first addStock makes the count 1.
        hideBasket();
    }

    @Override
    protected void initData() {

    }

    /**
     * Clears the map and the row together so the two stay in step, then hides the basket because
     * the count is now 0.
     */
    public void clearBasket() {
        basketViews.clear();
        selectedContainer.removeAllViews();
        updateState();
    }

    /**
     * A stock whose asset id is already in the map is ignored, so calling this again for the same
     * stock is a no-op.
     */
    public void addStock(final JFStockVo stock) {
        if (!basketViews.containsKey(stock.getAssetId())) {
            View button = LayoutInflater.from(baseActivity).inflate(R.layout.stk_in_basket, null);
            // Each chip is a fixed 74dp wide, so the row grows past the screen and scrolls
            // horizontally.
            button.setLayoutParams(new LinearLayout.LayoutParams(UIUtil.dip2px(74), ViewGroup.LayoutParams.WRAP_CONTENT));
            CharSequence spann = CommonUtils.buildStyledText(stock.getStkName(), "\n" + JFDataManager.getStockLabel(stock)
                    , UIUtil.getColor(R.color.title_black), UIUtil.getColor(R.color.title_gray)
                    , UIUtil.dip2px(13), UIUtil.dip2px(11));
            ((TextView)button.findViewById(R.id.tv)).setText(spann);
            basketViews.put(stock.getAssetId(), button);
            selectedContainer.addView(button);
            // Scrolls to the right end so the chip just added is visible.
            scrollView.fullScroll(View.FOCUS_RIGHT);
            updateState();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The chip is removed before the listener runs, so onStockClick sees a basket
                    // that no longer holds this stock.
                    removeStock(stock);
                    if (basketListener != null) {
                        basketListener.onStockClick(stock);
                    }
                }
            });
        }
    }

    public void hideAddMoreButton() {
        addMoreButton.setVisibility(View.GONE);
    }

    public void setBasketVisible(boolean visible) {
        basketVisible = visible;
    }

    public void removeStock(JFStockVo stockVo) {
        selectedContainer.removeView(basketViews.get(stockVo.getAssetId()));
        basketViews.remove(stockVo.getAssetId());
        updateState();
    }

    private void updateState() {
        int size = basketViews.size();
        // The current count is formatted into the button label, for example 3 selected stocks
        // gives the add_stk_to_ptf text with 3.
        createButton.setText(getString(R.string.add_stk_to_ptf, size));
        if (size == 0) {
            hideBasket();
        } else {
            showBasket();
        }
    }

    private void showBasket() {
        // Looks up the fragment in this fragment's container id and shows it;
        // commitAllowingStateLoss lets this run even after state was saved, at the cost of the
        // change possibly being lost on restore.
        getFragmentManager().beginTransaction().show(getFragmentManager().findFragmentById(getId())).commitAllowingStateLoss();
    }

    private void hideBasket() {
        getFragmentManager().beginTransaction().hide(getFragmentManager().findFragmentById(getId())).commitAllowingStateLoss();
    }
}
