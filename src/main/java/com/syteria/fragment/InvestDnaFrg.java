/*
 * Shows investment DNA results for the code passed in the activity intent, one period at a time,
 * with left and right arrows to step through the periods. initViews calls initData with time 0.
 * That first load gets the period list, reverses its order, points index at the last entry and
 * clears old cached keys. Each response's result list is stored as JSON and its sum as a string in
 * PreferenceHelper, keyed by period index. onClick moves index and shows the cached entry, or
 * requests that period when nothing is cached. onDestroy removes the keys again.
 */
package com.syteria.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.base.BaseFragment;
import com.syteria.bean.InvestDnaBean;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.PreferenceHelper;
import com.syteria.views.InvestDnaView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 投资DNA
 */
public class InvestDnaFrg extends BaseFragment {

    private LinearLayout ll_invest_dna;
    private TextView tv_time;
    private TextView tv_number;
    private InvestDnaView investdnaview;
    private ImageView iv_left, iv_right;
    private String isVip = "1";
    private String code;
    private int index;
    private List<InvestDnaBean.ResultBean.DateBean> date;
    private List<InvestDnaBean.ResultBean.ResBean> list = new ArrayList<>();

    /**
     * A time of 0 means the first load; any other value is a period's getOri parsed as an int.
     * reqIndex records the index when the request is sent, because a click can change index before
     * the response arrives.
     */
    private void initData(String code, boolean isFirst, final int time) {
        final int reqIndex = index;
        DealDataTool.getInstance().getInvestDna(code, getLifecycleActivity(), isFirst, time, new VolleyCallBack<InvestDnaBean>() {
            @Override
            public void loadSucceed(InvestDnaBean bean) {
                String message = bean.getMessage();
                if (bean.isSucc()) {
                    if (bean != null) {
                        if (time == 0) {
                            date = bean.getResult().getDate();
                            if (date != null && date.size() > 0) {
                                // Reversal is in place, so the date list that the arrows index is
                                // the reversed order. With 5 periods, index becomes 4, the last
                                // entry.
                                Collections.reverse(date);
                                for (int i = 0; i < date.size(); i++) {
                                    // Removes entries from an earlier load so a later arrow click
                                    // cannot read stale data for the same index.
                                    PreferenceHelper.remove("investdna" + i);
                                    PreferenceHelper.remove("investdnanumber" + i);
                                }
                                index = date.size() - 1;
                                tv_time.setText(date.get(index).getShow());
                            }
                            // At index 0 there is a single period, so both arrows are disabled.
                            // Otherwise the view is at the last entry, so only moving left is
                            // possible.
                            if (index == 0) {
                                iv_right.setImageResource(R.mipmap.iv_right_no_click);
                                iv_left.setImageResource(R.mipmap.iv_left_no_click);
                            } else {
                                iv_right.setImageResource(R.mipmap.iv_right_no_click);
                                iv_left.setImageResource(R.mipmap.iv_left_click);
                            }
                        }

                        String sum = bean.getResult().getSum();
                        List<InvestDnaBean.ResultBean.ResBean> res = bean.getResult().getRes();
                        // On the first load, the freshly set index is used, because reqIndex still
                        // holds the value from before the load. Example: a request sent at index 3
                        // that returns after the user moved to 2 gives key 3, which is not 2. The
                        // result is cached under 3 but not drawn.
                        int key = time == 0 ? index : reqIndex;
                        if (key == index) {
                            initList(res, sum);
                        }
                        String s = new Gson().toJson(res);
                        // The key uses the index the request was made for. For example,
                        // index 2 writes "investdna2" and "investdnanumber2". Arrow clicks read
                        // these keys back before making a request.
                        PreferenceHelper.putString("investdna" + key, s);
                        PreferenceHelper.putString("investdnanumber" + key, sum);
                    }
                } else {
                    Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void loadFailed(VolleyError exception) {
            }
        });
    }

    /**
     * Replaces the held list, shows the sum text and hands the same results to the chart view.
     * Both the network path and the cache path end here.
     */
    private void initList(List<InvestDnaBean.ResultBean.ResBean> res, String s) {
        list.clear();
        list.addAll(res);
        tv_number.setText(s);
        investdnaview.setData(res);
    }

    private void initListener() {
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_invest_dna;
    }

    @Override
    protected void initViews() {
        Log.e("TAG", "InvestDnaFrg  initViews");
        iv_left = (ImageView) mView.findViewById(R.id.iv_left);
        iv_right = (ImageView) mView.findViewById(R.id.iv_right);
        ll_invest_dna = (LinearLayout) mView.findViewById(R.id.ll_invest_dna);
        tv_time = (TextView) mView.findViewById(R.id.tv_time);
        tv_number = (TextView) mView.findViewById(R.id.tv_number);
        investdnaview = (InvestDnaView) mView.findViewById(R.id.investdnaview);

        // Every later request reuses this code, including the cache-miss requests from the arrows.
        code = getLifecycleActivity().getIntent().getStringExtra("code");
        initData(code, true, 0);

        initListener();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {//The left arrow
            // index can only be above 0 after the period list has loaded, so date is set here.
            // Both arrows are enabled first, and the left one is disabled again below when index
            // reaches 0. Example: index 1 becomes 0, and left is disabled.
            if (index > 0) {
                index = index - 1;
                iv_left.setImageResource(R.mipmap.iv_left_click);
                iv_right.setImageResource(R.mipmap.iv_right_click);
                tv_time.setText(date.get(index).getShow());
                String investdna = PreferenceHelper.getString("investdna" + index, null);
                String investdnanumber = PreferenceHelper.getString("investdnanumber" + index, null);
                // Both keys must be present to use the cache. A partial entry falls through to a
                // network request.
                if (investdna != null && investdnanumber != null) {
                    List<InvestDnaBean.ResultBean.ResBean> list = new Gson().fromJson(investdna, new TypeToken<List<InvestDnaBean.ResultBean.ResBean>>() {
                    }.getType());
                    initList(list, investdnanumber);
                } else {
                    // getOri must be numeric, or parseInt throws NumberFormatException. The
                    // response is shown only if index has not moved meanwhile.
                    initData(code, true, Integer.parseInt(date.get(index).getOri()));
                }
                if (index == 0) {
                    iv_left.setImageResource(R.mipmap.iv_left_no_click);
                }
            }
        } else if (id == R.id.iv_right) {// The right arrow
            // The right arrow guards date itself, because index alone cannot show whether the list
            // has loaded.
            if (date != null && date.size() > 0) {
                if (index < date.size() - 1) {
                    index = index + 1;
                    iv_right.setImageResource(R.mipmap.iv_right_click);
                    iv_left.setImageResource(R.mipmap.iv_left_click);
                    tv_time.setText(date.get(index).getShow());
                    String investdna = PreferenceHelper.getString("investdna" + index, null);
                    String investdnanumber = PreferenceHelper.getString("investdnanumber" + index, null);
                    if (investdna != null && investdnanumber != null) {
                        List<InvestDnaBean.ResultBean.ResBean> list = new Gson().fromJson(investdna, new TypeToken<List<InvestDnaBean.ResultBean.ResBean>>() {
                        }.getType());
                        initList(list, investdnanumber);
                    } else {
                        initData(code, true, Integer.parseInt(date.get(index).getOri()));
                    }
                    // Example: with 5 periods, stepping from 3 to 4 disables the right arrow
                    // again.
                    if (index == date.size() - 1) {
                        iv_right.setImageResource(R.mipmap.iv_right_no_click);
                    }
                }
            }

        }
        // Reports the click to the analytics SDK after handling, for either arrow or any other
        // view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears keys 0 to size minus 1, so cached periods do not outlive this screen.
        if (date != null) {
            for (int i = 0; i < date.size(); i++) {
                PreferenceHelper.remove("investdna" + i);
                PreferenceHelper.remove("investdnanumber" + i);
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TAG", "InvestDnaFrg  onHiddenChanged");

        if (hidden) {
            Log.e("TAG", "不在最前端显示");
            //不在最前端界面显示
        } else {
            //重新显示到最前端中
            Log.e("TAG", "在前端显示");
            // Reloads only when no periods are held, for example after a failed or empty first
            // load.
            if (date == null || date.size() <= 0) {
                initData(code, true, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "InvestDnaFrg  onResume");
    }

}
