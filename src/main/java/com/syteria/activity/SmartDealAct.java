/*
 * Shows the user's stock watchlist in a pull-to-refresh list with swipe actions, loading rows page
 * by page from a data tool and reloading them on every resume. initViews styles a custom title bar
 * from stored preferences and builds a header, a footer and an empty-state view. onResume and both
 * refresh callbacks go through intDealResultList, whose success callback sets the page counter,
 * the empty state and the header and footer before initDiscoverList merges the rows into
 * dealDataBeanArrayList. Swipe actions pin or delete a stock remotely and, on success, reload page
 * 1 with abandonCache set. That one list backs the adapter, item clicks, the swipe handlers and
 * the count sent to the add screen.
 */
package com.syteria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.adapter.DealNewAdapter;
import com.syteria.base.BaseResponse;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.BannerBean;
import com.syteria.bean.DealDataBean;
import com.syteria.bean.DealDataResult;
import com.syteria.factory.DealDataTool;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.DifferentSizeTextUtil;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.RefreshUtils;
import com.syteria.utils.Tips;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh delegate and item-click interfaces so those callbacks run on this
 * activity; initViews registers it as the list's item-click listener.
 */
public class SmartDealAct extends YQBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, AdapterView.OnItemClickListener {
    private RelativeLayout public_title;
    private ImageView iv_title_left;
    private TextView tv_title;
    private ImageView iv_title_right;
    private BGARefreshLayout mRefreshLayout;

    private SwipeMenuListView lv_content;
    private DealNewAdapter adapter;
    /**
     * Cleared and refilled in place, never reassigned, so the adapter, item clicks and swipe
     * handlers all index the same rows.
     */
    private ArrayList<DealDataBean> dealDataBeanArrayList = new ArrayList<DealDataBean>();
    /**
     * Last page that loaded rows. Any non-load-more success resets it to 1, and only a load-more
     * that returns rows advances it. The next load-more asks for this value plus one: after pages
     * 2 and 3 have loaded it holds 3, so the next request is "4".
     */
    private int mMorePageNumber = 1;
    private List<BannerBean> bannerBeanList = new ArrayList<BannerBean>();
    /**
     * Set as the refresh layout's custom header whenever there are no rows to show.
     */
    private View noDataView;
    private TextView tv_desc;
    /**
     * The header and footer are detached and reattached around each successful load, so they
     * appear only when rows exist.
     */
    private View dealHeaderView;
    private TextView tv_type;
    private TextView tv_more;
    private View dealFooterView;


    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_deal;
    }

    @Override
    protected void initViews() {
        public_title = (RelativeLayout) findViewById(R.id.public_title);
        //设置titlebar的高度
        int titleBarHeight = PreferenceHelper.getInt("titlebarheight", 0);
        LinearLayout.LayoutParams titleBarHeightParams = (LinearLayout.LayoutParams) public_title.getLayoutParams();
        // The stored height is in dp and is converted to pixels. For example, 48 dp at density 2.0
        // gives 96 px, and the default 0 gives a zero-height bar.
        titleBarHeightParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titleBarHeight, getResources().getDisplayMetrics());
        public_title.setLayoutParams(titleBarHeightParams);
        //sdk5.0以上设置状态栏颜色
        String colorBar = PreferenceHelper.getString("colorbar", "");
        // The same stored color string colors the title bar and, on API 21 and above, the status
        // bar; Color.parseColor expects a form such as "#RRGGBB".
        public_title.setBackgroundColor(Color.parseColor(colorBar));//设置titlebar背景颜色
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag must be added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colorBar));
        }
        //设置返回键图片样式
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        int imageBackHeight = PreferenceHelper.getInt("imagebackheight", 0);
        int imageBackWidth = PreferenceHelper.getInt("imagebackwidth", 0);
        int imageBackMarginLeft = PreferenceHelper.getInt("imagebackmleft", 0);
        iv_title_left.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageBackWidth, getResources().getDisplayMetrics());
        iv_title_left.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageBackHeight, getResources().getDisplayMetrics());
        // The width and height were changed on the existing params object, so a layout pass is
        // requested to apply them.
        iv_title_left.requestLayout();
        // This cast assumes the back icon sits in a RelativeLayout; any other parent would throw
        // ClassCastException.
        RelativeLayout.LayoutParams imageBackMarginLeftParams = (RelativeLayout.LayoutParams) iv_title_left.getLayoutParams();//获取父容器布局参数
        imageBackMarginLeftParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageBackMarginLeft, getResources().getDisplayMetrics());
        iv_title_left.setLayoutParams(imageBackMarginLeftParams);
        // The stored value is used as a drawable resource id.
        int imageBack = PreferenceHelper.getInt("imageback", 0);
        iv_title_left.setImageResource(imageBack);
        tv_title = (TextView) findViewById(R.id.tv_title);
        String titleColor = PreferenceHelper.getString("titlcolor", "");
        tv_title.setTextColor(Color.parseColor(titleColor));//设置title颜色
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SmartDealAct.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(SmartDealAct.this, AddMyStockAct.class);
                // The current row count is passed as a string extra.
                intent.putExtra("count", dealDataBeanArrayList.size() + "");
                intent.putExtra("tab", "add");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.mRefreshLayout);
        lv_content = (SwipeMenuListView) findViewById(R.id.lv_content);
        //设置点击事件
        lv_content.setOnItemClickListener(this);
        noDataView = View.inflate(this, R.layout.listview_no_data, null);
        tv_desc = (TextView) noDataView.findViewById(R.id.tv_nodata_des);
        tv_desc.setText("暂无自选股");

        dealHeaderView = View.inflate(this, R.layout.deal_header_view, null);
        tv_type = (TextView) dealHeaderView.findViewById(R.id.tv_type);
        tv_more = (TextView) dealHeaderView.findViewById(R.id.textView4);
        SpannableString spannableString1 = DifferentSizeTextUtil.getInstance().getDifferentColorText("多/空博弈");
        tv_more.setText(spannableString1, TextView.BufferType.SPANNABLE);
        SpannableString spannableString = DifferentSizeTextUtil.getInstance().getDifferentColorText("涨/跌幅");
        tv_type.setText(spannableString, TextView.BufferType.SPANNABLE);

        dealFooterView = View.inflate(this, R.layout.deal_footer_view, null);

        // Attached once here. The load callback later removes them and reattaches them only when
        // there are rows.
        lv_content.addHeaderView(dealHeaderView);
        lv_content.addFooterView(dealFooterView);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down refresh replaces the list with page "1" and lets the data tool use its cache.
        intDealResultList("1", false, false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true keeps the load-more indicator running until stopRefresh is called in the
        // load callback.
        intDealResultList(String.valueOf(mMorePageNumber + 1), true, false);
        return true;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        // Returning false means the activity uses the public_title bar from its own layout, which
        // initViews styles.
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on the header or footer are tracked but open nothing.
        if (view == dealFooterView || view == dealHeaderView) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // ListView positions count header views first, so with one header, position 1 maps to row
        // 0.
        int dataPosition = position - lv_content.getHeaderViewsCount();
        if (dataPosition < 0){
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // Opens the detail screen with the row's code and name plus fixed tab flags.
        Intent intent = new Intent(this, MyStockDetailAct.class);
        intent.putExtra("stockcode", dealDataBeanArrayList.get(dataPosition).getStock());
        intent.putExtra("stockname", dealDataBeanArrayList.get(dataPosition).getName());
        intent.putExtra("stocktab", "focus");
        intent.putExtra("inmyself", "1");
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 with abandonCache set, so returning from the add or detail
        // screens shows current data.
        intDealResultList("1", false, true);
    }

    private void initDiscoverList(List<DealDataBean> dealDataBeanList, boolean isLoadMore) {
        if (!isLoadMore) {  //不是加载更多功能的话，就先清空数据点
            dealDataBeanArrayList.clear();
        }
        if (dealDataBeanList != null) {
            dealDataBeanArrayList.addAll(dealDataBeanList);
            if (adapter == null) {
                adapter = new DealNewAdapter(this, dealDataBeanArrayList);
                lv_content.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        //侧滑删除监听
        lv_content.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The index follows the order in which create adds items. Index 0 is the untitled
                // item and pins the stock; index 1 is delete. The listener and creator are set
                // again on every load, replacing the earlier ones.
                switch (index) {
                    case 0:
                        updateSelfStockInfo(dealDataBeanArrayList.get(position).getStock());
                        break;
                    case 1:
                        // Only rows whose editable flag is "1" can be deleted; for any other row a
                        // tip explains that the stock comes from the app's own configuration.
                        if (dealDataBeanArrayList.get(position).getEditable().equals("1")) {
                            deleteSelfStockInfo(dealDataBeanArrayList.get(position).getStock(), position);
                        } else {
                            Tips.instance.tipShort("该股属于APP自选配置，此处无法删除");
                        }
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        // Each row gets two items. The first has no title, background or width set, so only the
        // delete item is styled.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // empty placeholder item, keeps "删除" at index 1
                menu.addMenuItem(new SwipeMenuItem(SmartDealAct.this));

                // create "删除" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        SmartDealAct.this);
                // Red background, #F93F25.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lv_content.setMenuCreator(creator);
    }

    /**
     * 获取特色交易列表
     */
    private void intDealResultList(String page, final boolean isLoadMore, boolean abandonCache) {
        // page is sent as a string. isLoadMore chooses between appending and replacing, and
        // abandonCache is passed through to the data tool.
        StrategyDataTool.getInstance().getDealNewData(abandonCache, this, page, new VolleyCallBack<DealDataResult>() {
            @Override
            public void loadSucceed(DealDataResult dealDataResult) {
                // A null or unsuccessful result changes nothing, but the refresh indicator is
                // still stopped below.
                if (dealDataResult != null && dealDataResult.isSucc()) {
                    // The header and footer are detached first so the branch below can reattach
                    // them only when there is data to show.
                    lv_content.removeHeaderView(dealHeaderView);
                    lv_content.removeFooterView(dealFooterView);
                    if (!isLoadMore) {
                        mMorePageNumber = 1;
                    }
                    // Only a load-more that returns rows advances the page. For example, a
                    // load-more for page 2 that returns 10 rows moves the counter from 1 to 2.
                    if (dealDataResult.getResult().size() > 0 && isLoadMore) {
                        mMorePageNumber++;
                    }
                    // The empty state shows when a replacing load returns no rows, or when a
                    // load-more returns none and nothing is listed yet.
                    if (dealDataResult.getResult().size() == 0 && (!isLoadMore || dealDataBeanArrayList.size() == 0)) {
                        mRefreshLayout.setCustomHeaderView(noDataView, false);
                    } else {
                        mRefreshLayout.setCustomHeaderView(null, false);
                        lv_content.addHeaderView(dealHeaderView);
                        lv_content.addFooterView(dealFooterView);
                    }
                    if (dealDataResult.getResult().size() == 0 && isLoadMore) {
                        Tips.instance.tipShort("没有更多数据了");
                    }
                    // Rows are merged after the header decisions, using the same isLoadMore flag.
                    initDiscoverList(dealDataResult.getResult(), isLoadMore);
                }
                RefreshUtils.stopRefresh(mRefreshLayout);
            }

            @Override
            public void loadFailed(VolleyError error) {
                // On failure, rows already shown are kept; the empty state appears only when the
                // list is empty.
                if (dealDataBeanArrayList.size() == 0) {
                    mRefreshLayout.setCustomHeaderView(noDataView, false);
                }
                RefreshUtils.stopRefresh(mRefreshLayout);
            }
        });
    }

    private void updateSelfStockInfo(String stock) {
        // On success, page 1 is reloaded with abandonCache set so the pinned order shows. Failures
        // are ignored.
        DealDataTool.getInstance().updateSelectStock(true, this, stock, new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isSucc()) {
                    intDealResultList("1", false, true);
                    Tips.instance.tipShort("置顶成功");
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
            }
        });
    }

    /**
     * Converts dp to pixels for the current display. For example, 90 dp at density 3.0 gives 270
     * px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    private void deleteSelfStockInfo(String stock, final int indexPosizition) {
        DealDataTool.getInstance().deleteSelectStock(true, this, stock, new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isSucc()) {
                    // The row is removed locally at the index captured when the swipe happened, so
                    // it disappears at once, then page 1 is reloaded to replace the whole list.
                    dealDataBeanArrayList.remove(indexPosizition);
                    adapter.notifyDataSetChanged();
                    intDealResultList("1", false, true);
                    Tips.instance.tipShort("删除成功");
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
            }
        });
    }
}
