/*
 * Shows, for the code passed in the activity intent, a list of companies with a header for
 * stepping through dates one at a time. A first load with time 0 fetches the date list and one
 * date's rows, reverses the dates and starts index on the last one. Each reply's rows are cached
 * in PreferenceHelper under "outinvest" plus a date index, so the arrows in onClick either show
 * cached rows or request that date's rows by its ori value. Those cache keys are cleared on a
 * first load and in onDestroy, and tapping a row opens MyStockDetailAct.
 */
package com.syteria.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.syteria.activity.MyStockDetailAct;
import com.syteria.adapter.StockHolderAdapter;
import com.syteria.base.BaseFragment;
import com.syteria.bean.FinishEvent;
import com.syteria.bean.StockHolderBean;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OutInvestFrg extends BaseFragment {
    private ListView lv_content;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvTime;
    private TextView mTvNumber;
    private TextView mTvTitle;

    /**
     * Rows currently shown, refilled by initList; onItemClick maps ListView positions to these
     * rows.
     */
    private List<StockHolderBean.ResultBean.ResBean> list = new ArrayList<>();
    private StockHolderAdapter stockHolderAdapter;
    private String code;
    /**
     * Position of the shown date in date, kept from 0 to date.size() - 1 once dates have loaded;
     * it stays 0 until then and doubles as the cache key suffix.
     */
    private int index;
    /**
     * Set only by a load with time 0 and reversed in place, so index order is the reverse of the
     * server's order.
     */
    private List<StockHolderBean.ResultBean.DateBean> date;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_out_invest;
    }

    @Override
    protected void initViews() {
        Log.e("TAG","OutInvestFrg  initViews");
        // The same extra is shown as the title and sent with every request from this fragment.
        code = getLifecycleActivity().getIntent().getStringExtra("code");
        lv_content = (ListView) mView.findViewById(R.id.lv_content);
        View inflate = View.inflate(getLifecycleActivity(), R.layout.out_invest_header, null);
        mIvLeft = (ImageView) inflate.findViewById(R.id.iv_left);
        mTvTime = (TextView) inflate.findViewById(R.id.tv_time);
        mIvRight = (ImageView) inflate.findViewById(R.id.iv_right);
        mTvNumber = (TextView) inflate.findViewById(R.id.tv_number);
        mTvTitle = (TextView) inflate.findViewById(R.id.tv_title);

        mTvTitle.setText(code);

        View inflate1 = View.inflate(getLifecycleActivity(), R.layout.stock_holoder_footer, null);
        // The header takes ListView position 0, so data rows sit at positions 1 to list.size(),
        // which onItemClick relies on.
        lv_content.addHeaderView(inflate);
        lv_content.addFooterView(inflate1);
        lv_content.setFocusable(false);
        initData(code, true, 0);
        initListener();
    }

    //初始化数据
    private void initData(String code, boolean isfirst, final int time) {
        //得到数据访问对象的实例
        DealDataTool dealDataTool = DealDataTool.getInstance();
        // Captured now because the reply arrives later, after further arrow taps may have moved
        // index.
        final int requested = index;
        dealDataTool.getOutInvest(code, getLifecycleActivity(), isfirst, time, new VolleyCallBack<StockHolderBean>() {

            @Override
            public void loadSucceed(StockHolderBean bean) {
                //如果网络返回数据成功
                if (bean != null) {
                    String message = bean.getMessage();
                    boolean succ = bean.isSucc();
                    //判断数据请求是否有效
                    if (succ) {
                        if (bean != null) {
                            // time 0 marks the first load, which replaces the date list; any other
                            // value is a date's ori, sent to get that date's rows.
                            if (time == 0) {
                                date = bean.getResult().getDate();
                                if (date != null && date.size() > 0) {
                                    Collections.reverse(date);
                                    // Example: five dates remove keys outinvest0 to outinvest4 and
                                    // set index to 4, so rows cached for an earlier date list
                                    // can't show under the new indices.
                                    for (int i = 0; i < date.size(); i++) {
                                        PreferenceHelper.remove("outinvest" + i);
                                    }
                                    index = date.size() - 1;
                                    mTvTime.setText(date.get(index).getShow());
                                }
                                //右侧按钮不可点击，只有一个日期时左侧按钮也不可点击
                                if (index == 0) {
                                    mIvRight.setImageResource(R.mipmap.iv_right_no_click);
                                    mIvLeft.setImageResource(R.mipmap.iv_left_no_click);
                                } else {
                                    mIvRight.setImageResource(R.mipmap.iv_right_no_click);
                                    mIvLeft.setImageResource(R.mipmap.iv_left_click);
                                }
                            }
                            List<StockHolderBean.ResultBean.ResBean> res = bean.getResult().getRes();
                            // Example: a tap from 3 to 2 sends a request with requested 2; if the
                            // user taps on to 1 before the reply arrives, key 2 differs from index
                            // 1, so the rows are cached but not shown.
                            int key = time == 0 ? index : requested;
                            //填充ListView
                            if (key == index) {
                                initList(res);
                            }
                            //缓存数据
                            Gson gson = new Gson();
                            String s = gson.toJson(res);
                            // onClick moves index before fetching, and the rows are cached under
                            // the index current when the request was made. For example, stepping
                            // from 3 to 2 stores them as "outinvest2".
                            PreferenceHelper.putString("outinvest" + key, s);
                        }
                    } else {
                        // The server marked the request failed: its message is shown and nothing
                        // is cached or displayed.
                        Toast.makeText(getLifecycleActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Network errors are ignored, so no cache entry is written and the next visit to that
            // date requests it again.
            @Override
            public void loadFailed(VolleyError e) {

            }
        });
    }

    //填充ListView
    private void initList(List<StockHolderBean.ResultBean.ResBean> res) {
        // The adapter is built on res, not on list; both hold the same elements after these two
        // calls.
        list.clear();
        list.addAll(res);
        // Example: ten rows give a header text ending in 前10家上市公司.
        mTvNumber.setText("直接参股比例最高的前" + res.size() + "家上市公司");
        // A new adapter replaces the old one on every call.
        stockHolderAdapter = new StockHolderAdapter(getLifecycleActivity(), res);
        lv_content.setAdapter(stockHolderAdapter);
    }

    private void initListener() {
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        //ListView条目点击事件
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断数据是否有效，position>0是跳过ListView的头部视图
                if (list != null && list.size() > 0 && position > 0 && position < list.size() + 1) {
                    Intent intent = new Intent(getLifecycleActivity(), MyStockDetailAct.class);
                    intent.putExtra("stockname", list.get(position - 1).getName());
                    intent.putExtra("stockcode", list.get(position - 1).getCode());
                    intent.putExtra("inmyself", list.get(position - 1).getInmyself());
                    intent.putExtra("stocktab", "InvestMap");
                    getLifecycleActivity().startActivity(intent);
                    // Posted on the default bus right after the detail activity is started.
                    EventBus.getDefault().post(new FinishEvent(true));
                }
                // Tracked for every tap, including taps on the header and footer.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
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
            //上一日按钮
            if (index > 0) {
                index--;
                // Both arrows are made clickable first; the left one is disabled again below if
                // index reaches 0.
                mIvLeft.setImageResource(R.mipmap.iv_left_click);
                mIvRight.setImageResource(R.mipmap.iv_right_click);
                mTvTime.setText(date.get(index).getShow());
                //从sharepreference获取暂时的缓存
                String outinvest = PreferenceHelper.getString("outinvest" + index, null);
                if (outinvest != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<StockHolderBean.ResultBean.ResBean>>() {
                    }.getType();
                    List<StockHolderBean.ResultBean.ResBean> resBeans = gson.fromJson(outinvest, type);
                    initList(resBeans);
                } else {
                    // An ori that parses to 0 is handled in the callback as a first load,
                    // replacing date and resetting index.
                    initData(code, true, Integer.parseInt(date.get(index).getOri()));
                }

                if (index == 0) {
                    mIvLeft.setImageResource(R.mipmap.iv_left_no_click);
                }
            }
        } else if (id == R.id.iv_right) {
            //下一日按钮
            if (date != null && date.size() > 0) {
                if (index < date.size() - 1) {
                    index++;
                    mIvRight.setImageResource(R.mipmap.iv_right_click);
                    mIvLeft.setImageResource(R.mipmap.iv_left_click);
                    mTvTime.setText(date.get(index).getShow());
                    String outinvest = PreferenceHelper.getString("outinvest" + index, null);
                    if (outinvest != null) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<StockHolderBean.ResultBean.ResBean>>() {
                        }.getType();
                        List<StockHolderBean.ResultBean.ResBean> resBeans = gson.fromJson(outinvest, type);
                        initList(resBeans);
                    } else {
                        initData(code, true, Integer.parseInt(date.get(index).getOri()));
                    }

                    // Reaching the last index disables the right arrow again.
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
        //销毁时清理sharepreference缓存
        if (date != null) {
            for (int i = 0; i < date.size(); i++) {
                PreferenceHelper.remove("outinvest" + i);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("TAG","OutInvestFrg  onHiddenChanged");
        if (!hidden) {
            // Retries the first load when shown again if no dates have arrived, for example after
            // a failed or empty first reply.
            if (date == null || date.size() <= 0) {
                initData(code, true, 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG","OutInvestFrg  onResume");
    }
}
