/*
 * Shows a derivatives list held in a TurboFragment taken from the layout, under a two-tab title
 * bar that switches the list between type 1 and type 2. start() puts "type" and "assetId" into the
 * intent. initViews first wires the fragment's sync listener and then calls initTitleBar, which
 * reads those extras, passes assetId to the refresh view and checks the tab that matches type.
 * Checking a tab shows a wait dialog and sends the new type to the refresh view, and the
 * listener's onLoadFinished dismisses that dialog. Sort changes come back from the list as an
 * index, which applySortOrder maps to a field name and a direction.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.root.fragment.TurboFragment;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;
import com.valbetor.android.valbetor.main.market.root.widget.TurboRefreshView;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.UIUtil;

/**
 * 窝轮,牛熊证列表界面
 */
public class TurboBullBearActivity extends BaseNaviBarActivity {

    private TurboFragment turboFragment;

    private int type;

    private String assetId;

    /**
     * type 2 opens on the center tab and any other value opens on the left tab (see showStep);
     * assetId is handed unchanged to the refresh view.
     */
    public static void start(Context context, int type, String assetId) {
        Intent intent = new Intent(context, TurboBullBearActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("assetId", assetId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.turbo_bull_bear_layout;
    }

    @Override
    protected void initViews() {
        isKeepEventBusInBackground = true;

        // The fragment is looked up by id in this layout. Every later method here dereferences
        // turboFragment, so this lookup must come before initTitleBar and before any callback.
        turboFragment = (TurboFragment) mFragmentManager.findFragmentById(R.id.turbo_dtl_fragment);
        turboFragment.setSyncListener(new TurboRefreshView.OnSyncListViewListener() {

            @Override
            public void onSortChanged(int sortValue) {
                // The index is stored before applySortOrder runs because that method reads the
                // field, not the argument.
                sortIndex = sortValue;
                applySortOrder();
            }

            @Override
            public void onItemClick2(TurboVo.Derivative item) {
                StockDetailFragmentActivity.startWithAsset(mActivity, item.getDvtCode(), item.getDvtName(), item.getSecType());
            }

            @Override
            public void onScrolledPastHeader(boolean atPastHeader) {

            }

            @Override
            public void onRowScrollCreated(HorizontalScrollView horizontalScrollView) {
                // Each new horizontally scrolling row is added to the shared sync scroll view, and
                // syncScroll is then called so the row just added is part of the sync.
                turboFragment.getRefreshView().getSyncScrollView().addView(horizontalScrollView);
                turboFragment.getRefreshView().getSyncScrollView().syncScroll();

            }

            @Override
            public void onHorizontalDrag(MotionEvent event) {
                // The drag is forwarded only when both the sync scroll view and the event are
                // non-null; otherwise it is dropped.
                if (turboFragment.getRefreshView().getSyncScrollView() != null && event != null) {
                    turboFragment.getRefreshView().getSyncScrollView().onTouchEvent(event);
                }
            }

            @Override
            public void onFilterChanged() {
                // The same wait dialog is also shown by both tab callbacks. onLoadFinished is the
                // only place in this class that dismisses it.
                showWaitDialog();
            }

            @Override
            public void onLoadFinished() {
                dismissWaitDialog();
            }
        });

        initTitleBar();
    }

    private void initTitleBar() {
        headNaviBar.setTabGroupVisible(true);
        headNaviBar.setTabGroupVisible(true);
        headNaviBar.setTabTitles(R.string.turbo_title, R.string.bull_bear_title);
        headNaviBar.setRightIcon(true, themeManager.getThemeResId(mActivity, R.attr.common_msg_icon));
		headNaviBar.setVisibility(View.VISIBLE);
        headNaviBar.setRightSecondIcon(false, -1);
        headNaviBar.showLeftIcon(false, -1);
        headNaviBar.setBackVisible(false);
        headNaviBar.setRightVisible(false);
        headNaviBar.setTvCenterTextBg(R.color.transparent);
        headNaviBar.setTvLeftText("");
        headNaviBar.setTvCenterText("");
        headNaviBar.setTabWidth(UIUtil.dpToPx(76));
        headNaviBar.refreshTabs();
        
        // The extras are read only after the listener is in place. A missing "type" defaults to 0,
        // which showStep treats as the left tab. A missing "assetId" gives null.
        type = getIntent().getIntExtra("type", 0);
        assetId = getIntent().getStringExtra("assetId");

        // The asset is set before showStep checks a tab, so it is already in place if checking the
        // tab leads to setType.
        turboFragment.getRefreshView().setAssetId(assetId);
        showStep(type);
    }

    private void showStep(int type) {
        // Only 2 selects the center tab; 0, 1 and any other value select the left tab.
        if (type == 2) {
            headNaviBar.checkCenterTab();
        } else {
            headNaviBar.checkLeftTab();
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    
    /**
     * 排序方法选择,0,1 价格排序，2,3 涨跌幅 ，4,5 行使价 6,7 回收价 8,9 到期日 10,11 街货量 12,13 溢价 14,15 成交额
     */
    private int sortIndex = 0;

    /**
     * An even index sorts descending (direction 1) and an odd index sorts ascending (0), with each
     * pair of indices sharing one field. For example, index 5 gives "exercisePce" with 0, and
     * index 14 gives "turnover" with 1. An index outside 0 to 15 matches no case and changes
     * nothing.
     */
    private void applySortOrder() {
        switch (sortIndex) {
            case 0://现价降序
                turboFragment.updateAssetItem("lastPrice", 1);
                break;
            case 1://现价升序
                turboFragment.updateAssetItem("lastPrice", 0);
                break;
            case 2://涨跌幅降序
                turboFragment.updateAssetItem("changePct", 1);
                break;
            case 3://涨跌幅升序
                turboFragment.updateAssetItem("changePct", 0);
                break;
            case 4://行使价降
                turboFragment.updateAssetItem("exercisePce", 1);
                break;
            case 5://行使价升
                turboFragment.updateAssetItem("exercisePce", 0);
                break;
            case 6://回收价降
                turboFragment.updateAssetItem("recyclePce", 1);
                break;
            case 7://回收价升
                turboFragment.updateAssetItem("recyclePce", 0);
                break;
            case 8://到期日降序
                turboFragment.updateAssetItem("expireDate", 1);
                break;
            case 9://到期日升序
                turboFragment.updateAssetItem("expireDate", 0);
                break;
            case 10://街货量降序
                turboFragment.updateAssetItem("circulateQt", 1);
                break;
            case 11://街货量升序
                turboFragment.updateAssetItem("circulateQt", 0);
                break;
            case 12://溢价降序
                turboFragment.updateAssetItem("overflowPce", 1);
                break;
            case 13://溢价升序
                turboFragment.updateAssetItem("overflowPce", 0);
                break;
            case 14://成交额降序
                turboFragment.updateAssetItem("turnover", 1);
                break;
            case 15://成交额升序
                turboFragment.updateAssetItem("turnover", 0);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The base theme is applied first, then the list's refresh view re-applies its own colors.
        turboFragment.getRefreshView().applyTheme();
    }

    @Override
    protected void onLeftChecked(CompoundButton outgoingButton) {
       showWaitDialog();
       // The field tracks the refresh view's type: the left tab is 1 and the center tab is 2.
       type = 1;
       turboFragment.getRefreshView().setType(1);
    }

    @Override
    protected void onCenterChecked(CompoundButton outgoingButton) {
        showWaitDialog();
        type = 2;
        turboFragment.getRefreshView().setType(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
