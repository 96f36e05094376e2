/*
 * Lists institutional shareholding rows for one stock, one reporting period at a time, with left
 * and right arrows stepping between periods. initViews adds a header (arrows and period label) and
 * a footer to the list, then requests the default period with time 0. That first response supplies
 * the period list date, which is reversed, and index is set to its last entry. Each response's
 * rows are shown and cached as JSON in PreferenceHelper under "stockholder" plus an index. An
 * arrow tap moves index, shows the cached rows for it when present, and otherwise requests that
 * period by its getOri value. The cached keys are cleared when a new period list arrives and in
 * onDestroy.
 */
package com.syteria.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.activity.OutInvestAct;
import com.syteria.adapter.StockHolderAdapter;
import com.syteria.base.BaseFragment;
import com.syteria.bean.FinishEvent;
import com.syteria.bean.StockHolderBean;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.PreferenceHelper;
import com.syteria.views.ReviewsListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 机构持股的Fragment
 */
public class StockHolderFrg extends BaseFragment {
    /**
     * Mirror of the rows on screen; the item-click handler reads it to find the tapped row.
     */
    private List<StockHolderBean.ResultBean.ResBean> list = new ArrayList<>();
    private ReviewsListView lv_content;
    private StockHolderAdapter stockHolderAdapter;
    private ImageView mIvLeft;
    private TextView mTvTime;
    private ImageView mIvRight;
    /**
     * Holds the "stockname" intent extra, which is sent as the code parameter of every request.
     */
    private String code;
    /**
     * Null until the first successful time-0 response; both arrows and the cache keys are indexed
     * into it.
     */
    private List<StockHolderBean.ResultBean.DateBean> date;
    /**
     * Position in date of the period on screen; after the first load it is date.size() - 1, and
     * the arrow handlers keep it within 0 to date.size() - 1.
     */
    private int index;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_stock_holder;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected void initViews() {
        Log.e("TAG", "StockHolderFrg  initViews");
        code = getLifecycleActivity().getIntent().getStringExtra("stockname");
        lv_content = (ReviewsListView) mView.findViewById(R.id.lv_content);
        // The header holds the arrows and the period label, and adding it as a list header shifts
        // every row down by one position.
        View inflate = View.inflate(getLifecycleActivity(), R.layout.stock_holoder_header, null);
        mIvLeft = (ImageView) inflate.findViewById(R.id.iv_left);
        mTvTime = (TextView) inflate.findViewById(R.id.tv_time);
        mIvRight = (ImageView) inflate.findViewById(R.id.iv_right);
        View footer = View.inflate(getLifecycleActivity(), R.layout.stock_holoder_footer, null);
        lv_content.addHeaderView(inflate);
        lv_content.addFooterView(footer);
        lv_content.setFocusable(false);
        // time 0 asks for the default period; initData treats that response as the one that also
        // delivers the period list.
        initData(code, true, 0);
        initListener();
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 点击事件
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_left) {
            // Moves left only when an earlier period exists; both arrows are first shown active,
            // and the left arrow is dimmed again if index reaches 0.
            if (index > 0) {
                index--;
                mIvLeft.setImageResource(R.mipmap.iv_left_click);
                mIvRight.setImageResource(R.mipmap.iv_right_click);
                mTvTime.setText(date.get(index).getShow());
                // Cache hit: rows stored by an earlier response for this index are shown again
                // without a network request.
                String string = PreferenceHelper.getString("stockholder" + index, null);
                if (string != null) {
                    List<StockHolderBean.ResultBean.ResBean> stockHolder = new Gson().fromJson(string, new TypeToken<List<StockHolderBean.ResultBean.ResBean>>() {
                    }.getType());
                    initList(stockHolder);
                } else {
                    // Cache miss: the period's getOri value is parsed to an int and sent as the
                    // time parameter.
                    initData(code, true, Integer.parseInt(date.get(index).getOri()));
                }
                if (index == 0) {
                    mIvLeft.setImageResource(R.mipmap.iv_left_no_click);
                }
            }
        } else if (i == R.id.iv_right) {
            // date is checked because it stays null until the first successful load, so the right
            // arrow does nothing before then.
            if (date != null && date.size() > 0 && index < date.size() - 1) {
                index++;
                mIvRight.setImageResource(R.mipmap.iv_right_click);
                mIvLeft.setImageResource(R.mipmap.iv_left_click);
                mTvTime.setText(date.get(index).getShow());
                String string = PreferenceHelper.getString("stockholder" + index, null);
                if (string != null) {
                    List<StockHolderBean.ResultBean.ResBean> stockHolder = new Gson().fromJson(string, new TypeToken<List<StockHolderBean.ResultBean.ResBean>>() {
                    }.getType());
                    initList(stockHolder);
                } else {
                    initData(code, true, Integer.parseInt(date.get(index).getOri()));
                }
                // Example: with 4 periods, stepping from index 2 to 3 reaches the last entry and
                // dims the right arrow.
                if (index == date.size() - 1) {
                    mIvRight.setImageResource(R.mipmap.iv_right_no_click);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "走了吗");
        // Removes one cache key per known period, so cached rows do not outlive this fragment.
        if (date != null) {
            for (int i = 0; i < date.size(); i++) {
                PreferenceHelper.remove("stockholder" + i);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "StockHolderFrg  onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TAG", "StockHolderFrg  onHiddenChanged");
        // When the fragment is shown again and no period list has loaded yet, the default request
        // is retried.
        if (!hidden) {
            if (date == null || date.size() <= 0) {
                initData(code, true, 0);
            }
        }
    }

    private void initListener() {
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list != null && list.size() > 0) {
                    // Position 0 is the header and position list.size() + 1 is the footer, so only
                    // positions 1 to list.size() map to rows; with 3 rows, positions 1 to 3 open
                    // rows 0 to 2. The row's name goes into the "code" extra, and a
                    // FinishEvent(false) is then posted on EventBus.
                    if (position > 0 && position < list.size() + 1) {
                        Intent intent = new Intent(getLifecycleActivity(), OutInvestAct.class);
                        intent.putExtra("code", list.get(position - 1).getName());
                        getLifecycleActivity().startActivity(intent);
                        EventBus.getDefault().post(new FinishEvent(false));
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData(String code, boolean isShowLoading, int time) {
        // Snapshot of index when the request is sent; the user may step to another period before
        // the response arrives, and comparing against this value tells whether the rows still
        // belong to the period on screen.
        final int requestIndex = index;
        DealDataTool.getInstance().getStockholder(code, getLifecycleActivity(), isShowLoading, time, new VolleyCallBack<StockHolderBean>() {
            @Override
            public void loadSucceed(StockHolderBean bean) {
                String message = bean.getMessage();
                if (bean.isSucc()) {
                    lv_content.setVisibility(View.VISIBLE);
                    if (bean != null) {
                        // Only a time-0 response rebuilds the period list and resets the arrows.
                        if (time == 0) {
                            date = bean.getResult().getDate();
                            if (date != null) {
                                // Reversed in place, after which index is set to the last entry,
                                // so the default view starts at the end of the reversed list with
                                // the right arrow dimmed.
                                Collections.reverse(date);
                            }
                            if (date != null && date.size() > 0) {
                                // Clears the cached rows for every index of the new list, so rows
                                // cached under an earlier list cannot be shown for the new
                                // periods.
                                for (int i = 0; i < date.size(); i++) {
                                    PreferenceHelper.remove("stockholder" + i);
                                }
                                index = date.size() - 1;
                                mTvTime.setText(date.get(index).getShow());
                            }
                            // With a single period both arrows are dimmed; otherwise only the left
                            // arrow is active.
                            if (index == 0) {
                                mIvRight.setImageResource(R.mipmap.iv_right_no_click);
                                mIvLeft.setImageResource(R.mipmap.iv_left_no_click);
                            } else {
                                mIvRight.setImageResource(R.mipmap.iv_right_no_click);
                                mIvLeft.setImageResource(R.mipmap.iv_left_click);
                            }
                        }
                        // Stores the result URL in preferences under "investmap_url"; nothing in
                        // this class reads it.
                        PreferenceHelper.putString("investmap_url", bean.getResult().getUrl());
                        List<StockHolderBean.ResultBean.ResBean> res = bean.getResult().getRes();
                        // Default loads always render. A period load renders only if the user is
                        // still on the index it was requested for; for example, a request sent at
                        // index 2 and answered after stepping to 1 is cached but not shown.
                        if (time == 0 || requestIndex == index) {
                            initList(res);
                        }
                        String json = new Gson().toJson(res);
                        // The rows are cached under the index the request was made for, so the
                        // key matches the period that was asked for.
                        PreferenceHelper.putString("stockholder" + (time == 0 ? index : requestIndex), json);
                    }
                } else {
                    // An unsuccessful response hides the list and shows the server's message as a
                    // toast.
                    lv_content.setVisibility(View.GONE);
                    Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            // A failed request is ignored: the list, label and arrows keep their previous state.
            @Override
            public void loadFailed(VolleyError e) {

            }
        });
    }

    /**
     * 赋值
     */
    private void initList(List<StockHolderBean.ResultBean.ResBean> res) {
        // The shared list is refilled in place for the click handler, while the new adapter
        // receives res itself.
        list.clear();
        list.addAll(res);
        stockHolderAdapter = new StockHolderAdapter(getLifecycleActivity(), res);
        lv_content.setAdapter(stockHolderAdapter);
    }
}
