/*
 * Shows one stock's candlestick chart above an expandable list of dated records, with day, week
 * and month tabs, pull-to-refresh and paged loading. initViews wires the views and listeners, then
 * calls lazyLoad, which fetches page one of daily data once the fragment is both prepared and
 * visible. intstockResultList refills candleStickList, reversed from the server order, and appends
 * rows to day_Stack_list. Tapping a row calls CombindtstockResultList, which reloads the candles
 * and centres the chart on that row's time. The scroll view, chart and info view share
 * candleStickList and screenDrawCount, and each candle is 20 pixels wide, so a scroll offset
 * divided by 20 gives a candle index.
 */
package com.syteria.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.adapter.ExpdListViewAdapter;
import com.syteria.base.BaseFragment;
import com.syteria.bean.CombindtstockResult;
import com.syteria.bean.KlineBean;
import com.syteria.bean.Stack;
import com.syteria.bean.StackInfoResult;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.RefreshUtils;
import com.syteria.utils.TimeUtil;
import com.syteria.utils.Tips;
import com.syteria.views.ReviewsHorizontalScrollView;
import com.syteria.views.StockInfoView;
import com.syteria.views.StockView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyStockDetailFrg extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private StockView stock_line;
    private TextView tv_day;
    /**
     * Rows backing the expandable list. The adapter holds this same instance, and a group position
     * indexes it directly.
     */
    private    List<Stack> day_Stack_list = new ArrayList<>();
    /**
     * Candles shared by the chart, the info view and the scroll handler. It is replaced as a whole
     * and reversed after each successful load.
     */
    private   List<KlineBean> candleStickList = new ArrayList<>();
    private ExpdListViewAdapter dayAdapter;
    private TextView tv_week;
    private TextView tv_month;
    private BGARefreshLayout mRefreshLayout;
    private ExpandableListView exlistview_stock_info;
    private ReviewsHorizontalScrollView myScrollView;
    private String stockCode = "";
    private TextView tv_k_type;
    private StockInfoView stockinfoview;
    private View noMoreDataView;
    private String startTime;
    private String endTime;
    private TextView tv_alm_title;
    private TextView tv_alm_rate;
    private String almRate;
    private String almTitle;
    /**
     * 1 = day, 2 = week, 3 = month. Refresh and load-more send nothing for any other value, while
     * a group click treats any value other than 1 or 2 as month.
     */
    private int kType = 1;
    /**
     * Page to request next. Load-more increments it before the request and decrements it on
     * failure, so a retry asks for the same page. A refresh or a tab switch resets it to 1.
     */
    private int mMorePageNumber = 1;
    /**
     * Set when the settle check clamps the view at the right end. onTouch returns it to consume
     * touches, and it blocks the chart update for that settle.
     */
    private boolean isScoll = false;
    /**
     * Number of 20-pixel candles that fit across the screen width minus a 30dp margin.
     */
    private int screenDrawCount = 0;
    /**
     * Last non-empty candle list from the server. lazyLoad checks it to skip a reload after the
     * first data arrives.
     */
    private    List<KlineBean> k_line;
    /**
     * Colour string from preferences, used for tab fills, strokes and text. It must be a string
     * Color.parseColor accepts, such as #RRGGBB, or parseColor throws IllegalArgumentException.
     */
    private String color;
    /**
     * Becomes true at the end of initViews. Until then lazyLoad returns without requesting
     * anything.
     */
    private boolean isPrepared;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_my_stock_detail;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected void initViews() {
        tv_k_type = (TextView) mView.findViewById(R.id.tv_k_type);
        tv_alm_title = (TextView) mView.findViewById(R.id.tv_alm_title);
        tv_alm_rate = (TextView) mView.findViewById(R.id.tv_alm_rate);
        stockinfoview = (StockInfoView) mView.findViewById(R.id.stockinfoview);
        myScrollView = (ReviewsHorizontalScrollView) mView.findViewById(R.id.myScrollView);
        stock_line = (StockView) mView.findViewById(R.id.stock_line);
        tv_day = (TextView) mView.findViewById(R.id.tv_day);
        tv_week = (TextView) mView.findViewById(R.id.tv_week);
        tv_month = (TextView) mView.findViewById(R.id.tv_month);
        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.mRefreshLayout);
        exlistview_stock_info = (ExpandableListView) mView.findViewById(R.id.exlistview_stock_info);
        // The colour is read before styling: the day tab starts filled with white text, and the
        // other two start outlined.
        color = PreferenceHelper.getString("colorbar", "");
        setCheckedBg(tv_day,color);
        tv_day.setTextColor(Color.parseColor("#ffffff"));
        setNoCheckedBg(tv_week,color);
        tv_week.setTextColor(Color.parseColor(color));
        setNoCheckedBg(tv_month,color);
        tv_month.setTextColor(Color.parseColor(color));
        // Expects the "stockcode" extra to be present. A leading SZ or SH is stripped, for example
        // "SZ000001" becomes "000001".
        stockCode= getLifecycleActivity().getIntent().getStringExtra("stockcode");
        if (stockCode.startsWith("SZ")||stockCode.startsWith("SH")){
            stockCode=stockCode.substring(2,stockCode.length());
        }

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getLifecycleActivity(), true));
        //脚布局
        noMoreDataView = View.inflate(getLifecycleActivity(), R.layout.listview_no_more_data, null);
        //计算屏幕最大多少个蜡烛
        screenDrawCount = (DimensUtil.getScreenWidth(getLifecycleActivity()) - DimensUtil.dip2px(getLifecycleActivity(), 30)) / 20;
        //当滑动水平条的时候
        myScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Scroll offset seen at the previous poll. An equal reading on the next poll means
            // scrolling has stopped.
            private int lastX = 0;
            // Arbitrary id that tags this listener's poll messages, so handleMessage only reacts
            // to them.
            private int touchEventId = -9983761;
  // Polls the scroll position. When it is unchanged since the last poll, the view has settled and
  // the chart is recomputed; otherwise the poll is re-posted. Handler() binds to the looper of the
  // thread running initViews.
  Handler handler=  new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scrollView = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        if (lastX == scrollView.getScrollX()) {
                            //停止状态，对齐到整根K线
                            if (lastX % 20 != 0) {
                                lastX += (20 - lastX % 20);
                            }
                            //响应中心点的索引
                            int firstLeft     = lastX / 20, centerFirst = firstLeft + screenDrawCount / 2;
                            // If a full screen past firstLeft still fits in the list, nothing is
                            // clamped. Otherwise the view snaps to the last full screen, (size -
                            // screenDrawCount) * 20, and isScoll blocks this redraw.
                            if ((firstLeft + screenDrawCount) <= candleStickList.size()) {
                                //没滑到最右边
                                isScoll = false;
                            } else {
                                //划到最右边了
                                isScoll = true;
                                myScrollView.scrollTo((candleStickList.size() - screenDrawCount) * 20, 0  );
                            }
                            List<KlineBean> klineTemp = new ArrayList<>();
                            // Builds the info-view window around centerFirst. The first branch
                            // copies screenDrawCount candles from index 0 and needs at least that
                            // many candles. The middle branch with centre 11 and count 16 copies
                            // indices 3 to 18. If no branch matches, klineTemp stays empty.
                            if (centerFirst < screenDrawCount / 2) {
                                int klineTempCount = screenDrawCount;
                                for (int i = 0; i < klineTempCount; ++i) {
                                    klineTemp.add(candleStickList.get(i));
                                }
                            } else if (centerFirst >= screenDrawCount / 2 && centerFirst <= candleStickList.size() - screenDrawCount / 2) {
                                int start = centerFirst - screenDrawCount / 2, end = screenDrawCount / 2 + centerFirst;
                                for (int i = start; i < end; i++) {
                                    klineTemp.add(candleStickList.get(i));
                                }
                            } else if (centerFirst >= candleStickList.size() - screenDrawCount && candleStickList.size() >= screenDrawCount) {
                                int rightLength = candleStickList.size() - centerFirst;
                                int thisLength  = screenDrawCount - rightLength - 1;
                                int start       = centerFirst - thisLength;
                                for (int i = start; i < candleStickList.size(); ++i) {
                                    klineTemp.add(candleStickList.get(i));
                                }
                            }
                            // Skipped after a right-edge clamp, because the clamp itself moved the
                            // view.
                            if (!isScoll) {
                                stock_line.setKLineList(candleStickList, centerFirst);
                                stockinfoview.setKLineData(klineTemp);

                            }
                        } else {
                            // The position is still changing, so poll again 1 ms later and
                            // remember the new offset.
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 1);
                            lastX = scrollView.getScrollX();
                        }
                    }
                }
            };
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both drag and release post a poll, so the settle check also runs after a fling
                // that continues past the lift.
                switch (event.getAction()) {
                    //松开
                    case MotionEvent.ACTION_UP:
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 1);
                        break;
                    //移动
                    case MotionEvent.ACTION_MOVE: {
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 1);
                        break;
                    }
                    default:
                        break;
                }

                // True consumes the touch, which stops the scroll view handling further drags
                // until a later settle inside the bounds clears the flag.
                return isScoll;
            }
        });
        // Loads candles for the tapped row's time using the current period. Returning false lets
        // ExpandableListView expand or collapse the group as usual.
        exlistview_stock_info.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                String time = day_Stack_list.get(groupPosition).getTime();

                    if(kType ==1) {
                        CombindtstockResultList("day", stockCode, time, groupPosition);
                    }else if (kType==2){
                        CombindtstockResultList("week", stockCode, time, groupPosition);
                    }
                    else {
                        CombindtstockResultList("month", stockCode, time, groupPosition);
                    }

                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return false;
            }

        });

        // Accordion behaviour: expanding one group collapses every other group.
        exlistview_stock_info.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //收缩其他分组
                for (int i = 0; i < day_Stack_list.size(); i++) {
                    if (groupPosition != i) {
                        exlistview_stock_info.collapseGroup(i);
                    }
                }

            }
        });

        // lazyLoad still returns early unless isVisible is also set.
        isPrepared = true;
        /**
         * 初始化完成后，调用lazyLoad()方法
         */
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Loads only while no candles have arrived yet, so showing the fragment again does not
        // refetch. Tab listeners are attached here, so the tabs ignore clicks until this first
        // load starts.
        if (k_line==null||k_line.size()<=0){
        startTime = String.valueOf(TimeUtil.getSecondsFromDate("2005-01-0100:00:00"));
        endTime = String.valueOf(System.currentTimeMillis() / 1000);
        // First page of daily data, with the cross marker enabled.
        intstockResultList("1", stockCode, "day", false, true);
        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
    }
    }
    /**
     * 根据K线类型请求数据
     */
    private void CombindtstockResultList(final String type, String code, final String time, final int groupPosition) {
        DealDataTool.getInstance().getCombindStockdata(true,getLifecycleActivity(), type, code, time, new VolleyCallBack<CombindtstockResult>() {
            @Override
            public void loadFailed(VolleyError e) {
                // On failure only a toast is shown; the chart and list keep their current data.
                Tips.instance.tipShort("网络异常");

            }

            @Override
            public void loadSucceed(CombindtstockResult result) {
                if (result != null) {
                    if (result.isSucc()) {
                        // Replaces the candles with the response and reverses them, the same order
                        // used by the list load.
                        candleStickList.clear();
                        candleStickList.addAll(result.getResult());
                        Collections.reverse(candleStickList);
                        //k线画中心点位置
                        int centerPosition = 0;
                        for (int i = 0; i < candleStickList.size(); i++) {
                            if (time.equals(candleStickList.get(i).getTime())){
                                centerPosition=i;
                            }
                        }
                        stock_line.setDrawCalatravaCross(true);
                        stock_line.setKLineList(candleStickList, centerPosition);
                        List<KlineBean> list =new ArrayList<>();
                        stock_line.setCalatravaCrossData(day_Stack_list,time,day_Stack_list.get(groupPosition).getType());
                        int newkline_index = 0;
                        // Picks a screen-wide window around centerPosition for the info view, plus
                        // the scroll offset in pixels (first shown index * 20) that keeps it in
                        // view.
                        if (centerPosition < (screenDrawCount / 2)) {
                            //出现不够一个屏 定位到最左边
                            if (candleStickList.size()<screenDrawCount) {
                                for (int i = 0; i < candleStickList.size(); i++) {
                                    list.add(candleStickList.get(i));
                                }
                            }else {
                                for (int i = 0; i < screenDrawCount; i++) {
                                    if (i<candleStickList.size()){
                                        list.add(candleStickList.get(i));
                                    }else {
                                        for (int j = 0; j < screenDrawCount-1; j++) {
                                            list.add(candleStickList.get(j));
                                        }

                                    }
                                }
                            }
                        }else if (centerPosition >= (screenDrawCount / 2) && centerPosition <= candleStickList.size() - screenDrawCount / 2) {
                            int newIndex = centerPosition - screenDrawCount / 2;
                            for (int i = newIndex; i < centerPosition + (screenDrawCount / 2); i++) {
                                list.add(candleStickList.get(i));
                            }
                            newkline_index = (centerPosition - (screenDrawCount / 2)) * 20;
                        } else if (centerPosition >= (candleStickList.size() - screenDrawCount) && candleStickList.size() - screenDrawCount > 0) {
                            int newIndex = centerPosition - (screenDrawCount - (candleStickList.size() - centerPosition));
                            for (int i = newIndex; i < candleStickList.size(); i++) {
                                list.add(candleStickList.get(i));
                            }
                            newkline_index = (centerPosition - (screenDrawCount - (candleStickList.size() - centerPosition))) * 20;
                        } else {
                            //出现不够一个屏 定位到最左边
                            for (int i = 0; i < candleStickList.size(); i++) {
                                list.add(candleStickList.get(i));
                            }
                            newkline_index = (list.size() - centerPosition-1) * 20;
                        }
                        stockinfoview.setKLineData(list);
                        stock_line .setCalatravaCrossData(day_Stack_list, time, type);
                        myScrollView.scrollTo(newkline_index, 0);

                    } else {
                      // An unsuccessful result shows a toast, while a null result is ignored
                      // without one.
                      Tips.instance.tipShort("服务器异常");
                    }


                }
            }
        });
    }
    /**
     * 处理list数据
     *
     */
    private void initStockList(List<Stack> day_Stack_list_temp, boolean isLoadMore) {
        // A first page replaces the rows, and load-more appends to them. The adapter is created
        // once over the same list object, so later changes only need notifyDataSetChanged.
        if (!isLoadMore) {
            day_Stack_list.clear();
        }
        this.day_Stack_list.addAll(day_Stack_list_temp);
        if (dayAdapter == null) {
            dayAdapter = new ExpdListViewAdapter(getLifecycleActivity(), day_Stack_list);
            exlistview_stock_info.setAdapter(dayAdapter);
        } else {
            dayAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 请求数据
     * @param isInitStockLine 是否绘制十字线
     */
    private void intstockResultList(final String pageNo, String code, final String type, final boolean isLoadMore, final boolean isInitStockLine) {
        DealDataTool.getInstance().getStockdata(true,getLifecycleActivity(), pageNo, type, code, new VolleyCallBack<StackInfoResult>() {
            @Override
            public void loadFailed(VolleyError e) {
                // Rolls back the page advanced by load-more, so the next attempt asks for the same
                // page.
                if (isLoadMore) {
                    mMorePageNumber--;
                }
                RefreshUtils.stopRefresh(mRefreshLayout);
            }

            @Override
            public void loadSucceed(StackInfoResult result) {
                if (result != null) {
                    if (result.isSucc()) {
                        Log.e("TAG", result.getK_line().size()+"  result.getK_line().size() ");
                        almRate = result.getAlmRate();
                        almTitle = result.getAlmTitle();
                        tv_alm_rate.setText(almRate);
                        tv_alm_title.setText(almTitle);
                        // An empty page adds the "no more data" footer once and scrolls to the
                        // end; a non-empty page removes it. An empty page with the footer already
                        // showing changes nothing.
                        if (result.getResult().size() == 0 && exlistview_stock_info.getFooterViewsCount() == 0) {
                            exlistview_stock_info.addFooterView(noMoreDataView);
                            exlistview_stock_info.smoothScrollToPosition(exlistview_stock_info.getCount() - 1);
                        } else if (result.getResult().size() != 0) {
                            exlistview_stock_info.removeFooterView(noMoreDataView);
                        }


                        // Candles are replaced only when the server sends some, so an empty page
                        // keeps the current chart while the list still updates.
                        if (result.getK_line().size()>0){
                            candleStickList.clear();
                            k_line = result.getK_line();
                            candleStickList.addAll(k_line);
                            Collections.reverse(candleStickList);
                            stock_line.setDrawCalatravaCross(isInitStockLine);
                            // Centres the chart on the last screen. For example, with 200 candles
                            // and count 16 the centre is 192.
                            stock_line.setKLineList(candleStickList, candleStickList.size() - screenDrawCount / 2);
                            List<KlineBean> list = new ArrayList<>();
                            // Shows the last screenDrawCount candles, or all of them if there are
                            // fewer. setKLineData runs on every pass, ending with the full window.
                            if (candleStickList.size() > screenDrawCount) {
                                for (int i = candleStickList.size() - screenDrawCount; i < candleStickList.size(); i++) {
                                    list.add(candleStickList.get(i));
                                    stockinfoview.setKLineData(list);

                                }
                            }else {
                                for (int i = 0; i < candleStickList.size(); i++) {
                                    list.add(candleStickList.get(i));

                                    stockinfoview.setKLineData(list);

                                }
                            }


                            //所有K线数据绘制完毕后，告诉滚动视图，移动到最后
                            myScrollView.scrollTo((candleStickList.size() - screenDrawCount) * 20, 0);
                        }
                        // Runs whether or not candles arrived, so the list always reflects the
                        // page.
                        initStockList(result.getResult(), isLoadMore);

              }
                }
                // Ends the refresh or load-more indicator even for a null or unsuccessful result.
                RefreshUtils.stopRefresh(mRefreshLayout);


            }
        });
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advanced before the request; loadFailed decrements it if the request fails.
        mMorePageNumber++;
        String startTime = String.valueOf(TimeUtil.getSecondsFromDate("2005-01-0100:00:00"));
        String endTime = String.valueOf(System.currentTimeMillis() / 1000);
        if (kType==1) {
            intstockResultList(String.valueOf(mMorePageNumber), stockCode, "day", true, false);
        }else if (kType==2){
            intstockResultList(String.valueOf(mMorePageNumber), stockCode, "week", true,false);
        }else if (kType==3){
            intstockResultList(String.valueOf(mMorePageNumber), stockCode, "month", true,false);

        }
        // True keeps the layout in its loading-more state until stopRefresh runs in the callback.
        return true;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        String startTime = String.valueOf(TimeUtil.getSecondsFromDate("2005-01-0100:00:00"));
        String endTime = String.valueOf(new Date().getTime() / 1000);
        // Pull-to-refresh restarts from page 1 for the current period, without the cross marker.
        mMorePageNumber = 1;
        if (kType==1) {
            intstockResultList("1", stockCode, "day", false,false);
        }else if (kType==2){
            intstockResultList("1", stockCode, "week", false,false);
        }else if (kType==3){
            intstockResultList("1", stockCode, "month", false,false);

        }

    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each tab fills itself with white text, outlines the other two, sets kType, resets
        // paging, reloads page 1 of its period without the cross marker, and updates the period
        // label.
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.tv_day) {
                setCheckedBg(tv_day,color);
                tv_day.setTextColor(Color.parseColor("#ffffff"));
                setNoCheckedBg(tv_week,color);
                tv_week.setTextColor(Color.parseColor(color));
                setNoCheckedBg(tv_month,color);
                tv_month.setTextColor(Color.parseColor(color));
                kType=1;
                mMorePageNumber = 1;
                intstockResultList(String.valueOf(mMorePageNumber), stockCode, "day", false,false);
                tv_k_type.setText("日K");
        } else if (id == R.id.tv_week) {
                setCheckedBg(tv_week,color);
                tv_week.setTextColor(Color.parseColor("#ffffff"));
                setNoCheckedBg(tv_day,color);
                tv_day.setTextColor(Color.parseColor(color));
                setNoCheckedBg(tv_month,color);
                tv_month.setTextColor(Color.parseColor(color));
                kType=2;
                mMorePageNumber = 1;
                intstockResultList(String.valueOf(mMorePageNumber), stockCode, "week", false,false);
                tv_k_type.setText("周K");
        } else if (id == R.id.tv_month) {
                setCheckedBg(tv_month,color);
                tv_month.setTextColor(Color.parseColor("#ffffff"));
                setNoCheckedBg(tv_day,color);
                tv_day.setTextColor(Color.parseColor(color));
                setNoCheckedBg(tv_week,color);
                tv_week.setTextColor(Color.parseColor(color));
                kType=3;
                mMorePageNumber = 1;
                intstockResultList(String.valueOf(mMorePageNumber), stockCode, "month", false,false);
                tv_k_type.setText("月K");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Filled rectangle with 1dp rounded corners. The eight values are the x and y radii for each
     * of the four corners.
     */
    private void setCheckedBg(View title,String colorbar) {
        int mFillet = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1f, getResources().getDisplayMetrics());
        int bgcolor = Color.parseColor(colorbar);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(bgcolor);
        myGrad.setCornerRadii(new float[]{mFillet, mFillet, mFillet, mFillet, mFillet, mFillet, mFillet, mFillet});
        title.setBackgroundDrawable(myGrad);
    }


    /**
     * Outline-only variant: a 1dp stroke in the same colour with the same 1dp corners and no fill,
     * so the view behind shows through.
     */
    private void setNoCheckedBg(View title,String colorbar) {
        int mFillet = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1f, getResources().getDisplayMetrics());
        int bgcolor = Color.parseColor(colorbar);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setStroke(mFillet, bgcolor);
        myGrad.setCornerRadii(new float[]{mFillet, mFillet, mFillet, mFillet, mFillet, mFillet, mFillet, mFillet});
        title.setBackgroundDrawable(myGrad);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
