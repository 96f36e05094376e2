/*
 * Shows finance commentators split into two groups, followed and not followed, and reloads both
 * groups from StrategyDataTool.getStockFamous on every onResume. The not-followed group fills the
 * main ListView. That list's first row is a header holding a collapsible list of the followed
 * group. A SideBar jumps the main list to the first entry whose spelling starts with the touched
 * letter. Both adapters get this fragment as their EmendationListener, and setEmendation moves an
 * item between the two lists, re-sorts them and refreshes both views. The two lists are cleared
 * and refilled in place and never reassigned, so the list objects first handed to the adapters
 * stay the current ones.
 */
package com.syteria.fragment;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.adapter.BigVInfoAdapter;
import com.syteria.adapter.FocusVAdaoter;
import com.syteria.base.BaseFragment;
import com.syteria.bean.EmendationListener;
import com.syteria.bean.StockFamous;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.views.ReviewsListView;
import com.syteria.views.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 财经KOL
 */

public class FinanceKOLFrg extends BaseFragment implements EmendationListener {


    /**
     * Main list of not-followed entries. Position 0 is the header view, so item k of bigVInfoList
     * sits at position k + 1.
     */
    private ListView lv_v_user;
    /**
     * Used only to delay hiding the centre letter overlay in showToast.
     */
    private Handler mHandler = new Handler();
    private ReviewsListView lv_my_focus;
    private View header;
    private SideBar mIndexBar;
    private TextView mTextView;
    private BigVInfoAdapter bigVInfoAdapter;
    /**
     * Not-followed entries, kept sorted and shown by bigVInfoAdapter.
     */
    private List<StockFamous.ResultBean> bigVInfoList = new ArrayList<>();
    /**
     * Followed entries, kept sorted and shown by focusVAdaoter inside the header.
     */
    private List<StockFamous.ResultBean> focusList = new ArrayList<>();
    private FocusVAdaoter focusVAdaoter;
    private RelativeLayout rl_my_focus;
    /**
     * Tracks whether the followed list in the header is expanded. It starts false, so the first
     * tap expands it.
     */
    private boolean isShow = false;
    private TextView tv_show;


    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_finance_kol;
    }

    @Override
    protected void initViews() {
        lv_v_user = (ListView) mView.findViewById(R.id.lv_v_user);
        mIndexBar = (SideBar) mView.findViewById(R.id.bar);//右边sidebar
        mTextView = (TextView) mView.findViewById(R.id.tv_center);//中间显示的textview
        // The header is added here, before any adapter is set, because the adapter is only
        // attached later in fillAdapter once data arrives.
        header = View.inflate(getLifecycleActivity(), R.layout.item_finance_kol_header, null);
        rl_my_focus = (RelativeLayout) header.findViewById(R.id.rl_my_focus);
        tv_show = (TextView) header.findViewById(R.id.tv_show);
        lv_my_focus = (ReviewsListView) header.findViewById(R.id.lv_my_focus);
        lv_v_user.addHeaderView(header);
        initClick();
    }

    private void initClick() {
        //sidebar的接口回调
        mIndexBar.setOnLetterUpdateListener(new SideBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                showToast(letter);//显示正在点击的字母在屏幕中心
                String first;
                // Example: with spellings "Anna" then "Bob", letter "B" fails at i = 1 ("A") and
                // matches at i = 2, the position of "Bob" under the header.
                for (int i = 0; i <= bigVInfoList.size(); i++) {
                    // Position 0 always stands for the "↑" entry and is the header added in
                    // initViews. Position i holds item i - 1 of bigVInfoList.
                    if (i == 0) {//第0项对应置顶符号
                        first = "↑";
                    } else {
                        // Every item needs a non-empty spelling, or charAt(0)
                        // throws. The comparison with the sidebar letter is case-sensitive.
                        first = bigVInfoList.get(i - 1).getBigVSpelling().charAt(0) + "";
                    }
                    //判断索引的字符和item中的字符是否相等，相等就跳到相应的位置
                    if (TextUtils.equals(letter, first)) {
                        // Because the list is sorted, the loop stops at the first matching entry,
                        // which is the top of that letter's group. "↑" matches i = 0 and scrolls
                        // to the header.
                        lv_v_user.setSelection(i);//跳到指定位置
                        break;
                    }
                }
            }
        });
        rl_my_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The list is hidden first. showChoose makes it visible again, so only the expand
                // path shows it.
                lv_my_focus.setVisibility(View.GONE);
                if (isShow) {
                    hideChoose();
                } else {
                    showChoose();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The first successful load creates the adapter. Later loads only notify it, because initData
     * refills the same bigVInfoList object.
     */
    private void fillAdapter(List<StockFamous.ResultBean> resultBeans) {
        //网络请求是异步的，适配器可能尚未创建，所以这里先做是否为空的判断
        if (bigVInfoAdapter == null) {
            bigVInfoAdapter = new BigVInfoAdapter(getLifecycleActivity(), resultBeans, this);
            lv_v_user.setAdapter(bigVInfoAdapter);
        } else {
            bigVInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern as fillAdapter, but for the followed list inside the header.
     */
    private void fillFocusList(List<StockFamous.ResultBean> resultBeans) {
        if (focusVAdaoter == null) {
            focusVAdaoter = new FocusVAdaoter(getLifecycleActivity(), resultBeans, this);
            lv_my_focus.setAdapter(focusVAdaoter);
        } else {
            focusVAdaoter.notifyDataSetChanged();
        }
    }

    /**
     * Loading is driven by onResume instead, so this hook stays empty.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up follow changes made on other screens.
        initData();
    }

    private void initData() {
        StrategyDataTool.getInstance().getStockFamous(false, getLifecycleActivity(), new VolleyCallBack<StockFamous>() {
            @Override
            public void loadSucceed(StockFamous result) {
                // A null or unsuccessful response leaves both lists and views unchanged.
                if (result != null && result.isSucc() == true) {
                    bigVInfoList.clear();
                    focusList.clear();
                    for (int i = 0; i < result.getResult().size(); i++) {
                        // Only an is_follow value of exactly "1" counts as followed. Any other
                        // value puts the entry in the main list.
                        if (result.getResult().get(i).getIs_follow().equals("1")) {
                            focusList.add(new StockFamous.ResultBean(result.getResult().get(i)));
                        } else {
                            bigVInfoList.add(new StockFamous.ResultBean(result.getResult().get(i)));
                        }
                    }
                    // Sorting follows ResultBean's compareTo. The sidebar's first-match jump
                    // depends on this order.
                    Collections.sort(bigVInfoList);
                    Collections.sort(focusList);
                    fillAdapter(bigVInfoList);
                    fillFocusList(focusList);

                }

            }

            // Failures are ignored, so the previous lists stay on screen.
            @Override
            public void loadFailed(VolleyError error) {

            }
        });
    }

    /**
     * "add" moves the entry from the main list to the followed list. Any other value moves it
     * back. Removal relies on ResultBean equality. Both adapters are dereferenced, so this must
     * only run after a successful load has created them.
     */
    @Override
    public void setEmendation(String ischange, StockFamous.ResultBean resultBean) {
        if (ischange.equals("add")) {
            bigVInfoList.remove(resultBean);
            focusList.add(resultBean);
        } else {
            bigVInfoList.add(resultBean);
            focusList.remove(resultBean);
        }
        Collections.sort(bigVInfoList);
        Collections.sort(focusList);
        bigVInfoAdapter.notifyDataSetChanged();
        focusVAdaoter.notifyDataSetChanged();
    }

    /**
     * 调节字母的显示和隐藏
     *
     * @param text 字母
     */
    private void showToast(String text) {
        mTextView.setText(text);
        mTextView.setVisibility(View.VISIBLE);
        // Cancelling the pending hide keeps the letter visible for 500 ms after the last update.
        // Letters at 0 ms and 300 ms hide at 800 ms, not at 500 ms.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextView.setVisibility(View.INVISIBLE);
            }
        }, 500);
    }

    private void showChoose() {
        lv_my_focus.setVisibility(View.VISIBLE);
        isShow = true;
        Drawable nav_up = getLifecycleActivity().getResources().getDrawable(R.mipmap.icon_post_up);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its size
        // first. Without them the icon would not appear.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_show.setCompoundDrawables(null, null, nav_up, null);
        // The text and the up arrow show that tapping again will collapse the list.
        tv_show.setText("收起");
    }

    private void hideChoose() {
        lv_my_focus.setVisibility(View.GONE);
        isShow = false;
        Drawable nav_up = getLifecycleActivity().getResources().getDrawable(R.mipmap.icon_post_down);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        tv_show.setCompoundDrawables(null, null, nav_up, null);
        tv_show.setText("展开");
    }
}
