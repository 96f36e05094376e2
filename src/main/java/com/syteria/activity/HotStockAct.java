/*
 * Shows a pull-to-refresh, pageable list of HotStock rows fetched through DealDataTool, with three
 * TextViews acting as tabs that pick the request type "hot", "fast" or "wtos". The fields type,
 * pageNum and trackInfos hold the current query and rows, and are shared by the tab listeners, the
 * refresh delegate callbacks and the response callback in initData. A tab click empties the list,
 * resets to page 1, restyles the tabs and requests again. A refresh reloads page 1 and replaces
 * the rows, while load-more advances pageNum and appends the next page.
 */
package com.syteria.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.adapter.HotStockTrackAdapter;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.HotStock;
import com.syteria.bean.HotStockInfo;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.RefreshUtils;
import com.syteria.utils.Tips;

import java.util.ArrayList;
import java.util.List;

/**
 * 热议股页面
 */

public class HotStockAct extends YQBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView mTvCurrentHot;
    private TextView mTvRiseFast;
    private TextView mTvRiseWeak;
    private BGARefreshLayout mRefreshLayout;
    private ListView mLvHotStock;
    /**
     * Passed unchanged to every request, and no shown code ever reassigns it.
     */
    private String time = " ";
    /**
     * Current request type, set only by the tab listeners and reused by refresh and load-more so
     * they stay on the selected tab.
     */
    private String type = "hot";
    /**
     * One-based page index, reset to 1 by tabs and refresh and incremented before each load-more
     * request.
     */
    private int pageNum = 1;
    /**
     * The adapter is built once around this same list object, so it must be mutated in place
     * (clear/addAll) and never reassigned, or the adapter would keep showing the old list.
     */
    private List<HotStock> trackInfos = new ArrayList<>();
    /**
     * Read once in initViews and used both as the selected tab's fill and as the unselected tabs'
     * outline and text colour.
     */
    private String color;
    private HotStockTrackAdapter hotStockTrackAdapter;
    /**
     * Inflated once and installed as the refresh layout's custom header whenever there are no rows
     * to show.
     */
    private View noDataView;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_hot_stock;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("热议股");
        mTvCurrentHot = findViewById(R.id.tv_current_hot);
        mTvRiseFast = findViewById(R.id.tv_rise_fast);
        mTvRiseWeak = findViewById(R.id.tv_rise_weak);
        mRefreshLayout = findViewById(R.id.hot_stock_mRefreshLayout);
        mRefreshLayout.setDelegate(this);
        // The true flag asks this holder to enable the load-more footer, which is what triggers
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mLvHotStock = findViewById(R.id.lv_hot_stock);
        // Every later Color.parseColor(color) call throws IllegalArgumentException unless the
        // stored value is a valid colour string such as "#RRGGBB".
        color = PreferenceHelper.getString( "colorbar", "");
        // The first tab starts selected, matching the initial value of type.
        setCheckedBg(mTvCurrentHot, color);
        mTvCurrentHot.setTextColor(Color.parseColor("#ffffff"));
        setNoCheckedBg(mTvRiseFast, color);
        mTvRiseFast.setTextColor(Color.parseColor(color));
        setNoCheckedBg(mTvRiseWeak, color);
        mTvRiseWeak.setTextColor(Color.parseColor(color));

        // Inflated without a parent, so it stays detached until setCustomHeaderView attaches it.
        noDataView = View.inflate(HotStockAct.this, R.layout.listview_no_data, null);

        initClick();
        initData(true, false, time, type, pageNum);
    }

    /**
     * The three listeners run the same steps and differ only in which tab is drawn selected and
     * which type value is stored.
     */
    private void initClick() {
        mTvCurrentHot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clearing and notifying before the request makes the old type's rows disappear at
                // once, and the null check covers clicks made before the first successful response
                // has created the adapter.
                trackInfos.clear();
                if (hotStockTrackAdapter != null) hotStockTrackAdapter.notifyDataSetChanged();
                pageNum = 1;
                type = "hot";
                setCheckedBg(mTvCurrentHot, color);
                mTvCurrentHot.setTextColor(Color.parseColor("#ffffff"));
                setNoCheckedBg(mTvRiseFast, color);
                mTvRiseFast.setTextColor(Color.parseColor(color));
                setNoCheckedBg(mTvRiseWeak, color);
                mTvRiseWeak.setTextColor(Color.parseColor(color));
                mLvHotStock.smoothScrollToPosition(0, 0);
                mLvHotStock.setSelection(0);  //listview 去到相应的item（分组）
                // Shows the loading dialog, and isloadMore is false so the response replaces
                // rather than appends.
                initData(true, false, time, type, pageNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvRiseFast.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                trackInfos.clear();
                if (hotStockTrackAdapter != null) hotStockTrackAdapter.notifyDataSetChanged();
                pageNum = 1;
                type = "fast";
                setCheckedBg(mTvRiseFast, color);
                mTvRiseFast.setTextColor(Color.parseColor("#ffffff"));
                setNoCheckedBg(mTvCurrentHot, color);
                mTvCurrentHot.setTextColor(Color.parseColor(color));
                setNoCheckedBg(mTvRiseWeak, color);
                mTvRiseWeak.setTextColor(Color.parseColor(color));
                mLvHotStock.smoothScrollToPosition(0, 0);
                mLvHotStock.setSelection(0);  //listview 去到相应的item（分组）
                initData(true, false, time, type, pageNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvRiseWeak.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                trackInfos.clear();
                if (hotStockTrackAdapter != null) hotStockTrackAdapter.notifyDataSetChanged();
                pageNum = 1;
                type = "wtos";
                setCheckedBg(mTvRiseWeak, color);
                mTvRiseWeak.setTextColor(Color.parseColor("#ffffff"));
                setNoCheckedBg(mTvCurrentHot, color);
                mTvCurrentHot.setTextColor(Color.parseColor(color));
                setNoCheckedBg(mTvRiseFast, color);
                mTvRiseFast.setTextColor(Color.parseColor(color));
                mLvHotStock.smoothScrollToPosition(0, 0);
                mLvHotStock.setSelection(0);  //listview 去到相应的item（分组）
                initData(true, false, time, type, pageNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * isShowDialog is passed straight to DealDataTool, while isloadMore decides whether the
     * response appends to trackInfos or replaces it and how an empty result is reported.
     */
    private void initData(boolean isShowDialog, boolean isloadMore, String time, String type, int pageNum) {
        DealDataTool.getInstance().getHotStock(isShowDialog, this, time, type, pageNum, new VolleyCallBack<HotStockInfo>() {

            @Override
            public void loadSucceed(HotStockInfo info) {
                if (info == null) {
                    return;
                }

                // When isSucc() is false the rows and header are left as they were, and only the
                // refresh indicator is stopped below.
                if (info.isSucc()) {

                    // Only an empty first page shows the no-data header, and every other response
                    // removes it; for example, load-more of page 3 returning zero items keeps the
                    // rows already shown and just shows the no-more-data toast.
                    if (info.getResult().size() == 0 && !isloadMore) {
                        mRefreshLayout.setCustomHeaderView(noDataView, false);
                    } else {
                        mRefreshLayout.setCustomHeaderView(null, false);
                    }
                    if (info.getResult().size() == 0 && isloadMore) {
                        Tips.instance.tipShort("没有更多数据了");
                    }

                    // Replacing here also covers a pull-to-refresh that returns fewer rows than
                    // before.
                    if (!isloadMore) {
                        trackInfos.clear();
                    }
                    trackInfos.addAll(info.getResult());
                    // The adapter is created on the first successful response and reused
                    // afterwards, so later responses only need a notify.
                    if (hotStockTrackAdapter == null) {
                        hotStockTrackAdapter = new HotStockTrackAdapter(HotStockAct.this, trackInfos);
                        mLvHotStock.setAdapter(hotStockTrackAdapter);
                    } else {
                        hotStockTrackAdapter.notifyDataSetChanged();
                    }

                }
                // Runs for every non-null response, successful or not, so the refresh or load-more
                // animation ends.
                RefreshUtils.stopRefresh(mRefreshLayout);
            }

            @Override
            public void loadFailed(VolleyError error) {
                // A failure keeps any rows already shown, and the no-data header appears only when
                // the list is empty.
                if (trackInfos.size() == 0) {
                    mRefreshLayout.setCustomHeaderView(noDataView, false);
                }
                RefreshUtils.stopRefresh(mRefreshLayout);
            }
        });
    }

    //选中状态
    private void setCheckedBg(View v, String color) {
        // Converts 1dp to whole pixels, truncating the result; for example, density 3.0 gives 3px
        // and density 1.5 gives 1px. The same value is also used as the corner radius.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        int strokeColor = Color.parseColor(color);

        GradientDrawable gd = new GradientDrawable();  //创建drawable
        gd.setColor(strokeColor);
        // The eight values are the x and y radii of the four corners, so every corner gets the
        // same small rounding.
        gd.setCornerRadii(new float[]{strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth});

        v.setBackgroundDrawable(gd);
    }

    //未选中状态
    private void setNoCheckedBg(View v, String color) {
        // Same 1dp size and corner rounding as setCheckedBg, so selected and unselected tabs have
        // matching shapes.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        int strokeColor = Color.parseColor(color);

        GradientDrawable gd = new GradientDrawable();  //创建drawable
        // Only an outline is set here, with no fill colour, so the unselected tab shows a coloured
        // border around its text.
        gd.setStroke(strokeWidth, strokeColor);
        gd.setCornerRadii(new float[]{strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth, strokeWidth});

        v.setBackgroundDrawable(gd);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reloads page 1 of the current type without a dialog, and the response replaces the list.
        pageNum = 1;
        initData(false, false, time, type, pageNum);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before the request, so page 1 is followed by a request for page 2
        // of the same type.
        pageNum = pageNum + 1;
        initData(false, true, time, type, pageNum);
        return false;
    }
}
