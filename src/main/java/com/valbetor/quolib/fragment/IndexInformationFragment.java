/*
 * Shows the constituents of a stock index ranked by three criteria and, for two specific index
 * asset ids, a fourth tab listing turbo derivatives. The radio-group listener set up in
 * initRadiogroup records the chosen tab in sortField, sortDir and typeAdaptor, swaps the list
 * adapter and its header and footer, then calls refresh. refresh passes those fields to the
 * presenter, which reports back through updateOtherView, updateTurboView or loadFailed. On the
 * turbo tab, taps on the price and change headers cycle currentTurboSortMode and request the data
 * again in the new order. initData reads views assigned in initView, so initView must run first.
 */
package com.valbetor.quolib.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.TurboBullBearActivity;
import com.valbetor.quolib.adapter.IndexInformationAdapter;
import com.valbetor.quolib.adapter.TurboInformationAdapter;
import com.valbetor.quolib.presenter.IndexInformationPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IIndexInformationView;
import com.valbetor.quolib.vo.DetailTurboVO;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.common.widget.StkTextView;

import java.util.List;

public class IndexInformationFragment extends BaseFragment implements IIndexInformationView, View.OnClickListener {
    private EmptyTipsView emptyTipsView;
    private ScrollListView listview;
    private ViewSwitcher viewSwitcher;
    private RadioGroup radiogroup;
    private RadioButton stockDetialStksUp;
    private RadioButton stockDetialStksDown;
    private RadioButton stockDetialStksChange;
    private RadioButton stockTurbo;
    private View tab_bottom_line;
    private TextView tvLoading;

    private View rootView;
    private IndexInformationAdapter indexInformationAdapter;
    private TurboInformationAdapter turboInformationAdapter;
    private IndexInformationPresenter presenter;
    private JFStockVo stockVo;
    private View titleView;


    //Turbo对象列表头
    private View turbo_header;
    private View turbo_footer;
    /**
     * turbo_price and turbo_change are the turbo list's sortable column headers; setStatus(1)
     * marks descending, setStatus(0) ascending and setStatus(2) unselected, as paired with sortDir
     * in switchTurboSort.
     */
    private StkTextView turbo_price;
    private StkTextView turbo_change;
    //当前列表排序模式,0最新价从大到小,  1,最新价，从小到大，2,涨跌幅，从大到小，3,涨跌幅，从小到大;
    private int currentTurboSortMode = 0;

    /**
     * sortDir and sortField are sent with every presenter request. The tabs set the field codes
     * "D" or "A" for the index list, and the turbo headers set "lastPrice" or "changePct"; for the
     * turbo list, sortDir 1 goes with the descending modes.
     */
    private int sortDir = 0;
    private String sortField = "D";
    private static final int FIELD_CHANGE = 0;
    private static final int FIELD_RATE = 1;
    /**
     * Besides the adapter, this value picks the presenter call in refresh and how a tapped list
     * position maps to an adapter item.
     */
    private int typeAdaptor = 0;  //界面适配器切换，0:指数成分排名适配器，1:正股轮证情况适配器
    /**
     * One-shot flag: the next refresh shows the loading child and clears it. Re-sorting from the
     * turbo headers does not set it, so the current list stays visible while new data loads.
     */
    private boolean isShowLoading = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_index_info;
    }


    @Override
    protected void initData() {
        // Requires arguments holding a JFStockVo under this key; its asset id is read right below,
        // so missing arguments or a missing value fail here.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        presenter = new IndexInformationPresenter(this, stockVo);
        //恒生指数和恒生国企增加【轮证】tab
        if ("HSI.IDX.HK".equals(stockVo.getAssetId()) || "HSCEI.IDX.HK".equals(stockVo.getAssetId())) {
            stockTurbo.setVisibility(View.VISIBLE);
        } else {
            stockTurbo.setVisibility(View.GONE);
        }
        isShowLoading = true;
        // Values 0 to 3 select the matching tab. When that changes the checked button, the group
        // listener sets up sorting and requests data itself; any other value leaves the selection
        // as it is.
        int check_index = getArguments().getInt("extra_check_index", 0);
        switch (check_index) {
            case 0:
                radiogroup.check(R.id.stock_detial_stks_up);
                break;
            case 1:
                radiogroup.check(R.id.stock_detial_stks_down);
                break;
            case 2:
                radiogroup.check(R.id.stock_detial_stks_change);
                break;
            case 3:
                radiogroup.check(R.id.stock_detail_turbo);
                break;
            default:
                break;
        }
        // Runs even when the check above changed nothing, so the first load always happens. When
        // the listener has already refreshed, isShowLoading is false by now and the loading screen
        // is not shown again.
        refresh();
    }

    @Override
    protected void initView(View view) {
        rootView = view.findViewById(R.id.root_view);
        stockDetialStksUp = (RadioButton) view.findViewById(R.id.stock_detial_stks_up);
        stockDetialStksDown = (RadioButton) view.findViewById(R.id.stock_detial_stks_down);
        stockDetialStksChange = (RadioButton) view.findViewById(R.id.stock_detial_stks_change);
        radiogroup = (RadioGroup) view.findViewById(R.id.stock_detial_info_radiogroup);
        listview = (ScrollListView) view.findViewById(R.id.listview);
        viewSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher);
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.emptyTipsView);
        tvLoading = (TextView) view.findViewById(R.id.tvLoading);
        // Retry entry point: loadFailed makes this label clickable, and tapping it repeats the
        // last request with the current sort settings.
        tvLoading.setOnClickListener(v -> {
            refresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tab_bottom_line = view.findViewById(R.id.tab_bottom_line);
        stockTurbo = (RadioButton) view.findViewById(R.id.stock_detail_turbo);
        // The index header is attached at once because the default adapter is the index one. The
        // turbo header and footer are only inflated here and get attached when the turbo tab is
        // chosen.
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.quo_item_index_info_header, null);
        listview.addHeaderView(titleView);
        turbo_header = LayoutInflater.from(getContext()).inflate(R.layout.quo_index_turbo_head, null);
        turbo_footer = LayoutInflater.from(getContext()).inflate(R.layout.quo_more_footer, null);
        turbo_footer.setOnClickListener(v -> {
            TurboBullBearActivity.launch(activity, 1, stockVo.getAssetId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        turbo_change = turbo_header.findViewById(R.id.turbo_change);
        turbo_change.setOnClickListener(this);
        turbo_price = turbo_header.findViewById(R.id.turbo_price);
        turbo_price.setOnClickListener(this);
        turbo_footer.setOnClickListener(v -> {
            TurboBullBearActivity.launch(activity, 1, stockVo.getAssetId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initRadiogroup();
        indexInformationAdapter = new IndexInformationAdapter(activity, null);
        turboInformationAdapter = new TurboInformationAdapter(activity, null);
        listview.setAdapter(indexInformationAdapter);
        listview.setFocusable(false);
        // Position 0 is always the header, so a data row is looked up at position - 1. For
        // example, tapping the first row gives position 1, which maps to adapter item 0. Every
        // exit path still reports the click to the tracking helper.
        listview.setOnItemClickListener((parent, view1, position, id) -> {
            if (typeAdaptor == 1) {
                if (position > 0) {
                    DetailTurboVO.Derivative derivative = (DetailTurboVO.Derivative) turboInformationAdapter.getItem(position - 1);
                    if (derivative == null) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
                        return;
                    }
                    StockDetailActivity.start(activity, derivative.getDvtCode(), derivative.getDvtName(), derivative.getSecType());
                }
            } else {
                if (position == 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
                    return;
                }
                JFBaseStkVo vo = (JFBaseStkVo) indexInformationAdapter.getItem(position - 1);
                if (vo == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
                    return;
                }
                StockDetailActivity.start(activity, vo.getAssetId(), vo.getStkName(), vo.getStkType());
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
        });
    }

    @Override
    public void loadFailed(int errorCode, String errorMessage) {
        // The loading child stays displayed; its text becomes the failure message and it becomes
        // tappable for a retry.
        tvLoading.setText(R.string.quo_load_failed);
        tvLoading.setClickable(true);
    }

    /**
     * RadioButton状态切换监听
     */
    private void initRadiogroup() {
        // Each branch resets the sort, sets typeAdaptor before calling refresh so that refresh
        // calls the right presenter method, and rebuilds the header and footer. All candidates are
        // removed first, and removing a view that is not attached does nothing, so the list ends
        // up with exactly the views that match the tab.
        radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.stock_detial_stks_up) {
                sortDir = 0;
                sortField = "D";
                indexInformationAdapter.setShowType(0);
                listview.setAdapter(indexInformationAdapter);
                typeAdaptor = 0;
                isShowLoading = true;
                refresh();
                ((TextView) titleView.findViewById(R.id.tvPrice)).setText(R.string.quo_turbo_rise_fall);
                listview.removeHeaderView(titleView);
                listview.removeHeaderView(turbo_header);
                listview.removeFooterView(turbo_footer);
                listview.addHeaderView(titleView);
            } else if (checkedId == R.id.stock_detial_stks_down) {
                sortField = "A";
                sortDir = 0;
                indexInformationAdapter.setShowType(0);
                listview.setAdapter(indexInformationAdapter);
                typeAdaptor = 0;
                isShowLoading = true;
                refresh();
                ((TextView) titleView.findViewById(R.id.tvPrice)).setText(R.string.quo_turbo_rise_fall);
                listview.removeHeaderView(titleView);
                listview.removeHeaderView(turbo_header);
                listview.removeFooterView(turbo_footer);
                listview.addHeaderView(titleView);
            } else if (checkedId == R.id.stock_detial_stks_change) {
                // The third tab reuses field "D" with the opposite direction and switches the
                // adapter to show type 1, so the list and its header column show turnover rate
                // instead of change.
                sortDir = 1;
                sortField = "D";
                indexInformationAdapter.setShowType(1);
                listview.setAdapter(indexInformationAdapter);
                typeAdaptor = 0;
                isShowLoading = true;
                refresh();
                ((TextView) titleView.findViewById(R.id.tvPrice)).setText(R.string.quo_turnover_rate_label);
                listview.removeHeaderView(titleView);
                listview.removeHeaderView(turbo_header);
                listview.removeFooterView(turbo_footer);
                listview.addHeaderView(titleView);
            } else if (checkedId == R.id.stock_detail_turbo) {
                // The turbo tab always opens in mode 2, change percentage descending: both headers
                // are reset to unselected, then only the change header is marked, matching
                // sortField and sortDir.
                sortDir = 1;
                sortField = "changePct";
                indexInformationAdapter.setShowType(1);
                listview.setAdapter(turboInformationAdapter);
                typeAdaptor = 1;
                switchStatue();
                turbo_change.setStatus(1);
                currentTurboSortMode = 2;
                isShowLoading = true;
                refresh();
                listview.removeHeaderView(titleView);
                listview.removeHeaderView(turbo_header);
                listview.removeFooterView(turbo_footer);
                listview.addHeaderView(turbo_header);
                listview.addFooterView(turbo_footer);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.turbo_price) {
            if (currentTurboSortMode == 0) {
                currentTurboSortMode = 1;
            } else {
                currentTurboSortMode = 0;
            }
        } else if (id == R.id.turbo_change) {
            if (currentTurboSortMode == 2) {
                currentTurboSortMode = 3;
            } else {
                currentTurboSortMode = 2;
            }
        }
        switchStatue();
        switchTurboSort();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //重置排序按钮状态
    private void switchStatue() {
        turbo_price.setStatus(2);
        turbo_change.setStatus(2);
    }

    //请求相应排序的数据
    private void switchTurboSort() {
        // Even modes are descending (status 1, sortDir 1) and odd modes ascending (status 0,
        // sortDir 0). Any other value keeps the previous sort fields but still triggers a refresh.
        switch (currentTurboSortMode) {
            case 0:
                turbo_price.setStatus(1);
                sortField = "lastPrice";
                sortDir = 1;
                break;
            case 1:
                turbo_price.setStatus(0);
                sortField = "lastPrice";
                sortDir = 0;
                break;
            case 2:
                turbo_change.setStatus(1);
                sortField = "changePct";
                sortDir = 1;
                break;
            case 3:
                turbo_change.setStatus(0);
                sortField = "changePct";
                sortDir = 0;
                break;
        }
        refresh();
    }

    @Override
    public void refresh() {
        // Child 0 of the switcher is the loading/failure text and child 1 holds the list, which
        // the update callbacks display once data arrives.
        if (isShowLoading) {
            isShowLoading = false;
            tvLoading.setText(R.string.loading);
            viewSwitcher.setDisplayedChild(0);
        }
        if (typeAdaptor == 0) {
            presenter.loadData(activity, sortDir, sortField);
        } else {
            presenter.loadTurboData(activity, sortDir, sortField);
        }
    }

    @Override
    public void updateOtherView(List<JFBaseStkVo> vos) {
        // An empty result hides the whole switcher, including the loading text. The else branch
        // restores visibility, because a previous empty result may have hidden it.
        if (vos.size() == 0) {
            viewSwitcher.setVisibility(View.GONE);
            emptyTipsView.setVisibility(View.VISIBLE);
        } else {
            viewSwitcher.setVisibility(View.VISIBLE);
            emptyTipsView.setVisibility(View.GONE);
            viewSwitcher.setDisplayedChild(1);
            listview.setFocusable(false);
            indexInformationAdapter.replaceAll(vos);
        }
    }

    /**
     * Re-applies every themed color to views that are built in code and not styled by the layout,
     * such as the inflated header and footer. The background set last on each view is the one that
     * remains.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyTipsView.updateTheme(themeManager);
        int txtColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        tvLoading.setTextColor(txtColor);
        tvLoading.setBackgroundColor(txtColor);
        turbo_header.setBackgroundColor(txtColor);
        turbo_footer.setBackgroundColor(txtColor);
        int bgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        rootView.setBackgroundColor(bgColor);
        tvLoading.setBackgroundColor(bgColor);
        viewSwitcher.setBackgroundColor(bgColor);
        turbo_header.setBackgroundColor(bgColor);
        turbo_footer.setBackgroundColor(bgColor);
        ColorStateList textColorTheme = themeManager.getThemeColorStateList(getContext(), R.attr.quo_tab_text_color, QuoUtils.getTheme(themeManager));
        stockDetialStksUp.setTextColor(textColorTheme);
        stockDetialStksDown.setTextColor(textColorTheme);
        stockDetialStksChange.setTextColor(textColorTheme);
        stockTurbo.setTextColor(textColorTheme);
        int themeColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        tab_bottom_line.setBackgroundColor(themeColor);
        ColorDrawable drawable = new ColorDrawable(themeColor);
        // The divider height is set after setDivider because ListView takes the height from the
        // new drawable's intrinsic size, and a ColorDrawable has none; without this line the
        // divider would not show.
        listview.setDivider(drawable);
        listview.setDividerHeight(UIUtils.dip2px(activity, 0.5f));
        int textColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_text_color, UIUtils.getTheme(themeManager));
        ((TextView) turbo_header.findViewById(R.id.tvMoreLabel)).setTextColor(textColor);
        turbo_change.setTextColor(textColor);
        turbo_price.setTextColor(textColor);
        ((TextView) titleView.findViewById(R.id.tvStkCode)).setTextColor(textColor);
        ((TextView) titleView.findViewById(R.id.tvChange)).setTextColor(textColor);
        ((TextView) titleView.findViewById(R.id.tvPrice)).setTextColor(textColor);
    }

    @Override
    public void updateTurboView(DetailTurboVO vo) {
        // A null result, a null derivative list and an empty derivative list are all shown as the
        // empty state.
        if (vo == null || vo.getDerivative() == null || vo.getDerivative().size() == 0) {
            viewSwitcher.setVisibility(View.GONE);
            emptyTipsView.setVisibility(View.VISIBLE);
        } else {
            viewSwitcher.setVisibility(View.VISIBLE);
            emptyTipsView.setVisibility(View.GONE);
            viewSwitcher.setDisplayedChild(1);
            turboInformationAdapter.replaceAll(vo.getDerivative());
        }
    }
}
