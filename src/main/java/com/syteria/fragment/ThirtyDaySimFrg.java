package com.syteria.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syteria.R;
import com.syteria.activity.MyStockDetailAct;
import com.syteria.base.BaseFragment;
import com.syteria.bean.SimilarKlineBean;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.views.SimilarKLineView;

import java.util.List;

/**
 * 30天的页面
 */
public class ThirtyDaySimFrg extends BaseFragment {
    private LinearLayout ll_no_data;
    private LinearLayout ll_data;
    private TextView mTvName;
    private TextView mTvTimeCycle;
    private SimilarKLineView mSimilarKLineView;
    private TextView mTvSimilar;
    private TextView mTvNameNow;
    private TextView mTvTimeCycleNow;
    private TextView mTvTimeCycleHistory;
    private SimilarKLineView mSimilarKLineViewNow;
    private SimilarKLineView mSimilarKLineViewHistory;
    private TextView mTvNameHistory;
    private TextView mTvSimilarHistory;
    private String code, name;
    private TextView mTvTitleNow;
    private TextView mTvTitleHis;
    private String stcok_code, stcok_name, inmyself, inmyself1, inmyself2;
    private String stcok_code_now, stcok_name_now;
    private String stcok_code_his, stcok_name_his;
    private List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> k_line;
    private TextView tv_no_kline;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_thirtysim_list;
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected void initViews() {
        Log.e("TAG", "ThirtyDaySimFrg  initViews");
        // The stock code and name come from the host activity's intent. The chart click listeners
        // pass the same keys when they open MyStockDetailAct.
        code = getLifecycleActivity().getIntent().getStringExtra("stockcode");
        name = getLifecycleActivity().getIntent().getStringExtra("stockname");
        //第一个K线图
        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        mTvTimeCycle = (TextView) mView.findViewById(R.id.tv_time_cycle);
        mSimilarKLineView = (SimilarKLineView) mView.findViewById(R.id.similarKLineView);
        //第二个K线图
        mTvSimilar = (TextView) mView.findViewById(R.id.tv_similar);
        mTvNameNow = (TextView) mView.findViewById(R.id.tv_name_now);
        mTvTimeCycleNow = (TextView) mView.findViewById(R.id.tv_time_cycle_now);
        mTvTimeCycleHistory = (TextView) mView.findViewById(R.id.tv_time_cycle_history);
        mSimilarKLineViewNow = (SimilarKLineView) mView.findViewById(R.id.similarKLineView_now);

        //第三个K线图
        mTvNameHistory = (TextView) mView.findViewById(R.id.tv_name_history);
        mTvSimilarHistory = (TextView) mView.findViewById(R.id.tv_similar_history);

        mTvTitleNow = (TextView) mView.findViewById(R.id.tv_title_now);
        mTvTitleHis = (TextView) mView.findViewById(R.id.tv_title_his);

        ll_no_data = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        ll_data = (LinearLayout) mView.findViewById(R.id.ll_data);
        tv_no_kline = (TextView) mView.findViewById(R.id.tv_no_kline);
        mSimilarKLineViewHistory = (SimilarKLineView) mView.findViewById(R.id.similarKLineView_history);
        initListener();
    }

    /**
     * 赋值监听的事件
     */
    private void initListener() {
        // Tapping the similar-stock chart opens its detail page. The current activity is finished,
        // so the new page replaces it instead of stacking on top.
        mSimilarKLineViewNow.setOnViewListener(new SimilarKLineView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                //跳转到新的页面
                if (stcok_code_now != null && stcok_name_now != null) {
                    Intent intent = new Intent(getLifecycleActivity(), MyStockDetailAct.class);
                    intent.putExtra("stockcode", stcok_code_now);
                    intent.putExtra("stockname", stcok_name_now);
                    intent.putExtra("inmyself", inmyself);
                    getLifecycleActivity().startActivity(intent);
                    getLifecycleActivity().finish();
                }
            }
        });
        mSimilarKLineViewHistory.setOnViewListener(new SimilarKLineView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                //跳转到新的页面
                if (stcok_code_his != null && stcok_name_his != null) {
                    Intent intent = new Intent(getLifecycleActivity(), MyStockDetailAct.class);
                    intent.putExtra("stockcode", stcok_code_his);
                    intent.putExtra("stockname", stcok_name_his);
                    // The history chart passes the inmyself value from the "his" section, and the
                    // chart above passes the one from "sim".
                    intent.putExtra("inmyself", inmyself1);
                    getLifecycleActivity().startActivity(intent);
                    getLifecycleActivity().finish();
                }
            }
        });
    }


    /**
     * This is left empty on purpose, because loading is started from onResume.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "ThirtyDaySimFrg  onResume");
        // A request is sent only while the base K-line list is missing or empty. After one
        // non-empty load, later resumes do not fetch again, while a failed or empty load is
        // retried on the next resume.
        if (k_line == null || k_line.size() <= 0) {
            // "30" is the day window sent with the request; the loading indicator is shown.
            initData(code, name, "30", true);
        }
    }

    /**
     * 获取30天的数据
     */
    private void initData(String code, String name, String day, boolean isShowLoading) {
        DealDataTool.getInstance().getSimilarKLine(code, name, getLifecycleActivity(), day, isShowLoading, new VolleyCallBack<SimilarKlineBean>() {
            @Override
            public void loadSucceed(SimilarKlineBean bean) {
                // A null bean is ignored, and the views keep whatever they showed before.
                if (bean != null) {
                    if (bean.isSucc()) {
                        ll_no_data.setVisibility(View.GONE);
                        ll_data.setVisibility(View.VISIBLE);
                        inmyself2 = bean.getResult().getBase().getInmyself();
                        //第一个K线图
                        stcok_code = bean.getResult().getBase().getStcok_code();
                        stcok_name = bean.getResult().getBase().getStcok_name();
                        mTvName.setText(stcok_name + "(" + stcok_code + ")");
                        String stcok_period = bean.getResult().getBase().getStcok_period();
                        mTvTimeCycle.setText(stcok_period);
                        // The base K-line list is kept in a field because onResume checks it to
                        // decide whether to reload.
                        k_line = bean.getResult().getBase().getK_line();
                        // The base chart passes false as the second argument, and the two
                        // comparison charts pass true.
                        mSimilarKLineView.setKlineData(k_line, false);

                        //第二个K线图
                        stcok_code_now = bean.getResult().getSim().getStcok_code();
                        stcok_name_now = bean.getResult().getSim().getStcok_name();
                        inmyself = bean.getResult().getSim().getInmyself();
                        String stcok_similar = bean.getResult().getSim().getStcok_similar();
                        String stcok_period1 = bean.getResult().getSim().getStcok_period();
                        String title = bean.getResult().getSim().getTitle();
                        List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> k_line1 = bean.getResult().getSim().getK_line();
                        mTvNameNow.setText(stcok_name_now + "(" + stcok_code_now + ")");
                        mTvSimilar.setText(stcok_similar);
                        mTvTimeCycleNow.setText(stcok_period1);
                        mTvTitleNow.setText(title);
                        mSimilarKLineViewNow.setKlineData(k_line1, true);

                        //第三个K线图
                        stcok_code_his = bean.getResult().getHis().getStcok_code();
                        stcok_name_his = bean.getResult().getHis().getStcok_name();
                        inmyself1 = bean.getResult().getHis().getInmyself();
                        String stcok_similar1 = bean.getResult().getHis().getStcok_similar();
                        String stcok_period2 = bean.getResult().getHis().getStcok_period();
                        String title1 = bean.getResult().getHis().getTitle();
                        List<SimilarKlineBean.ResultBean.BaseBean.KLineBean> k_line2 = bean.getResult().getHis().getK_line();
                        mTvNameHistory.setText(stcok_name_his + "(" + stcok_code_his + ")");
                        mTvSimilarHistory.setText(stcok_similar1);
                        mTvTimeCycleHistory.setText(stcok_period2);
                        mTvTitleHis.setText(title1);
                        // Only the history list is checked for content. If it is empty, its chart
                        // is hidden and the "no K-line" text is shown instead.
                        if (k_line2 != null && k_line2.size() > 0) {
                            mSimilarKLineViewHistory.setVisibility(View.VISIBLE);
                            tv_no_kline.setVisibility(View.GONE);
                            mSimilarKLineViewHistory.setKlineData(k_line2, true);
                        } else {
                            //没有K线图
                            mSimilarKLineViewHistory.setVisibility(View.GONE);
                            tv_no_kline.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //无数据
                        ll_no_data.setVisibility(View.VISIBLE);
                        ll_data.setVisibility(View.GONE);
                    }
                }
            }

            // Failures change no views. k_line keeps its previous value, so onResume retries only
            // if no data has loaded yet.
            @Override
            public void loadFailed(VolleyError e) {

            }
        });
    }
}
