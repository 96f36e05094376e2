/*
 * Shows relation rows for the stock name passed in the activity intent, with a header for stepping
 * through dates. It follows the same flow as the investment list: a first load with time 0 fetches
 * and reverses the date list and sets index to its last entry. Every reply's rows are cached in
 * PreferenceHelper under "relemap" plus an index, and the arrows in onClick show cached rows or
 * request a date by its ori. The cache keys are cleared on a first load and in onDestroy, and rows
 * here have no tap handling.
 */
package com.syteria.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.adapter.RelMapAdapter;
import com.syteria.base.BaseFragment;
import com.syteria.bean.RelMapBean;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReleMapFrg extends BaseFragment {
    private ListView lv_content;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvTime;
    /**
     * Copy of the rows shown, refilled by initList alongside the adapter.
     */
    private List<RelMapBean.ResultBean.ResBean> list = new ArrayList<>();
    private RelMapAdapter relMapAdapter;
    private String code;
    /**
     * Index of the shown date in date; 0 until dates load, then kept within 0 to date.size() - 1
     * by onClick.
     */
    private int index;
    private List<RelMapBean.ResultBean.DateBean> date;

    private void initData(String code, boolean isfirst, final int time) {
        DealDataTool dealDataTool = DealDataTool.getInstance();
        // Taken before the request so a reply for an earlier arrow tap is cached under the index
        // it was made for.
        final int reqIndex = index;
        dealDataTool.getRelMap(code, getLifecycleActivity(), isfirst, time, new VolleyCallBack<RelMapBean>() {
            @Override
            public void loadSucceed(RelMapBean bean) {
                if (bean != null) {
                    String message = bean.getMessage();
                    boolean succ = bean.isSucc();
                    if (succ) {
                        if (bean != null) {
                            if (time == 0) {
                                date = bean.getResult().getDate();
                                //将得到的时间顺序翻转
                                if (date != null) Collections.reverse(date);
                                if (date != null && date.size() > 0) {
                                    // Example: four dates clear relemap0 to relemap3 and set index
                                    // to 3, the last entry after reversal.
                                    for (int i = 0; i < date.size(); i++) {
                                        PreferenceHelper.remove("relemap" + i);
                                    }
                                    index = date.size() - 1;
                                    mTvTime.setText(date.get(index).getShow());
                                }

                                // With index on the last date the right arrow is disabled; the
                                // left one is too when there is only one date or none.
                                if (index == 0) {
                                    mIvRight.setImageResource(R.mipmap.iv_right_no_click);
                                    mIvLeft.setImageResource(R.mipmap.iv_left_no_click);
                                } else {
                                    mIvRight.setImageResource(R.mipmap.iv_right_no_click);
                                    mIvLeft.setImageResource(R.mipmap.iv_left_click);
                                }
                            }
                            // Runs for every load. The rows for a stepped-to date are cached under
                            // the index the request was made for, and shown only if still current.
                            List<RelMapBean.ResultBean.ResBean> res = bean.getResult().getRes();
                            int key = time == 0 ? index : reqIndex;
                            if (key == index) initList(res);
                            Gson gson = new Gson();
                            String s = gson.toJson(res);
                            //将结果按当前日期索引缓存到sharepreference
                            PreferenceHelper.putString("relemap" + key, s);
                        }
                    } else {
                        // The server marked the request failed: its message is toasted and no rows
                        // are cached.
                        Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError e) {

            }
        });
    }

    //填充ListView
    private void initList(List<RelMapBean.ResultBean.ResBean> res) {
        list.clear();
        list.addAll(res);
        // A fresh adapter replaces the old one on every call.
        relMapAdapter = new RelMapAdapter(getLifecycleActivity(), res);
        lv_content.setAdapter(relMapAdapter);
    }

    private void initListener() {
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_rele_map;
    }

    @Override
    protected void initViews() {
        Log.e("TAG","ReleMapFrg  initViews");
        // The stock name extra, not a code, is what this fragment sends as the request key.
        code = getLifecycleActivity().getIntent().getStringExtra("stockname");
        lv_content = (ListView) mView.findViewById(R.id.lv_content);
        View inflate = View.inflate(getLifecycleActivity(), R.layout.rele_map_header, null);
        mIvLeft = (ImageView) inflate.findViewById(R.id.iv_left);
        mTvTime = (TextView) inflate.findViewById(R.id.tv_time);
        mIvRight = (ImageView) inflate.findViewById(R.id.iv_right);

        View inflate1 = View.inflate(getLifecycleActivity(), R.layout.stock_holoder_footer, null);

        // The header holds the arrows and date label that initListener wires to onClick.
        lv_content.addHeaderView(inflate);
        lv_content.addFooterView(inflate1);
        lv_content.setFocusable(false);
        initData(code, true, 0);
        initListener();
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            // index > 0 is only possible after a first load filled date with two or more entries,
            // so date is set here.
            if (index > 0) {
                index--;
                mIvLeft.setImageResource(R.mipmap.iv_left_click);
                mIvRight.setImageResource(R.mipmap.iv_right_click);
                mTvTime.setText(date.get(index).getShow());
                //读取缓存
                String relemap = PreferenceHelper.getString("relemap" + index, null);
                if (relemap != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<RelMapBean.ResultBean.ResBean>>() {
                    }.getType();
                    List<RelMapBean.ResultBean.ResBean> resBeans = gson.fromJson(relemap, type);
                    initList(resBeans);
                } else {
                    initData(code, true, Integer.parseInt(date.get(index).getOri()));
                }
                // Both arrows were set clickable above; this disables the left one at the first
                // date.
                if (index == 0) {
                    mIvLeft.setImageResource(R.mipmap.iv_left_no_click);
                }
            }
        } else if (id == R.id.iv_right) {
            // The upper bound is date.size() - 1; reaching it disables the right arrow below.
            if (date != null && date.size() > 0) {
                if (index < date.size() - 1) {
                    index++;
                    mIvRight.setImageResource(R.mipmap.iv_right_click);
                    mIvLeft.setImageResource(R.mipmap.iv_left_click);
                    mTvTime.setText(date.get(index).getShow());
                    String relemap = PreferenceHelper.getString("relemap" + index, null);
                    if (relemap != null) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<RelMapBean.ResultBean.ResBean>>() {
                        }.getType();
                        List<RelMapBean.ResultBean.ResBean> resBeans = gson.fromJson(relemap, type);
                        initList(resBeans);
                    } else {
                        initData(code, true, Integer.parseInt(date.get(index).getOri()));
                    }
                    if (index == date.size() - 1) {
                        mIvRight.setImageResource(R.mipmap.iv_right_no_click);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears one key per date index so cached rows do not outlive the fragment.
        if (date != null) {
            for (int i = 0; i < date.size(); i++) {
                PreferenceHelper.remove("relemap" + i);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TAG","ReleMapFrg  onHiddenChanged");
        if (!hidden) {
            // When shown again with no dates loaded, the first load is retried.
            if (date == null || date.size() <= 0) {
                initData(code, true, 0);
            }
        }
    }

}
