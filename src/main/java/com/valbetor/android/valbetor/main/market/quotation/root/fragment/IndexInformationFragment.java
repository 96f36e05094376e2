/*
 * Shows the constituent stocks of an index in a list, with tabs that choose the sort order, and
 * for two asset ids a further tab that lists derivatives with sortable price and change columns.
 * initViews binds the views and wires the listeners; initData then reads the fragment arguments,
 * creates both adapters and loads the first list through refresh, so initViews must run first. A
 * tab change sets the shared sort fields, swaps the adapter and the header and footer views, and
 * triggers either loadIndexStocks or loadTurboList. Both loaders fill the list on success and
 * otherwise put a message into the loading TextView in child 0 of the ViewSwitcher, while child 1
 * holds the list.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import app.theme.ThemeColorHelper;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.ScrollListView;
import com.valbetor.android.valbetor.common.root.widget.StkTextView;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.IndexInformationAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.adapter.TurboInformationAdapter;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.DetailTurboVo;
import com.valbetor.android.valbetor.main.market.root.activity.TurboBullBearActivity;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexInformationFragment extends BaseFragment implements IRefreshable {
    //排序字段与排序方向
    private int sortField = 0;
    /**
     * Sent as sortDir by loadIndexStocks; the tabs set only "D" or "A", and it starts as "D" to
     * match the first tab with sortField 0.
     */
    private String sortDir = "D";
    private int pagerPosition = -1;
    private int pagerTotalPages = 1;
    /**
     * Set from the "stockbasebean" argument in initData; its asset id goes into every request and
     * into the footer click, so it must be non-null before any load.
     */
    private StockBaseBean stockBean = null;

    /**
     * Millisecond timestamps that loadIndexStocks uses to keep the loading state on screen for at
     * least 500 ms.
     */
    private long requestStartTime = 0;
    private long responseTime = 0;

    /**
     * adapter serves the three stock tabs; turboAdapter serves the derivative tab, whose rows sit
     * below a header view.
     */
    private IndexInformationAdapter adapter;
    private TurboInformationAdapter turboAdapter;

    @InjectView(R.id.stock_detial_stks_up)
    RadioButton stockDetialStksUp;
    @InjectView(R.id.stock_detial_stks_down)
    RadioButton stockDetialStksDown;
    @InjectView(R.id.stock_detial_stks_change)
    RadioButton stockDetialStksChange;
    @InjectView(R.id.stock_detial_info_radiogroup)
    RadioGroup stockDetialInfoRadiogroup;
    @InjectView(R.id.listview)
    ScrollListView listview;
    @InjectView(R.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @InjectView(R.id.stock_detial_a_info_loading)
    TextView stockDetialAInfoLoading;
    /**
     * Found by plain findViewById rather than injection, so ButterKnife.reset in onDestroyView
     * leaves it set.
     */
    private RadioButton turboRadio;


    @Override
    protected int getLayoutId() {
        return R.layout.stock_detial_index_infomation_fragment;
    }

    /**
     * Inflated once in initHeaderViews, and attached to the list only while the derivative tab is
     * selected.
     */
    private View headView;
    private View footerView;
    private StkTextView turboChangeView;
    private StkTextView turboPriceView;

    /**
     * 0 while the list shows adapter, 1 while it shows turboAdapter with the header; onItemClick
     * uses it to decide whether to offset the position for the header.
     */
    private int listMode = 0;
    private View rootView;
    private View tabBottomLine;
    private View headLine;

    @Override
    protected void initViews(View rootView) {
        // Kept for updateTheme, which colours the root background.
        this.rootView = rootView;
        ButterKnife.inject(this, rootView);
        tabBottomLine = rootView.findViewById(R.id.tab_bottom_line);
        turboRadio = (RadioButton) rootView.findViewById(R.id.stock_detail_turbo);
        // Must run before the listeners below and before updateTheme, which both use headView,
        // footerView and the two sort column views.
        initHeaderViews();

        //设置监听事件
        stockDetialInfoRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.stock_detial_stks_up://sortField为0降序，移除headerView与footerView
                        sortField = 0;
                        sortDir = "D";
                        // Setting adapter again replaces turboAdapter when coming back from the
                        // derivative tab; refresh then reloads with the new sortField and sortDir.
                        adapter.setDisplayMode(0);
                        listview.setAdapter(adapter);
                        listMode = 0;

                        refresh();

                        // ListView returns false and changes nothing when these views are not
                        // attached, so the header and footer are gone whichever tab was active
                        // before.
                        listview.removeHeaderView(headView);
                        listview.removeFooterView(footerView);

                        break;
                    case R.id.stock_detial_stks_down://sortField为0升序，移除headerView与footerView
                        sortDir = "A";
                        sortField = 0;
                        adapter.setDisplayMode(0);
                        listview.setAdapter(adapter);
                        listMode = 0;

                        refresh();

                        listview.removeHeaderView(headView);
                        listview.removeFooterView(footerView);

                        break;
                    case R.id.stock_detial_stks_change://sortField为1降序，移除headerView与footerView
                        sortField = 1;
                        sortDir = "D";
                        adapter.setDisplayMode(1);
                        listview.setAdapter(adapter);
                        listMode = 0;

                        refresh();

                        listview.removeHeaderView(headView);
                        listview.removeFooterView(footerView);

                        break;
                    case R.id.stock_detail_turbo://涡轮 添加HeaderView与FooterView 设置listview的模式
                        sortField = 1;
                        sortDir = "D";
                        adapter.setDisplayMode(1);
                        listview.setAdapter(turboAdapter);
                        listMode = 1;

                        // Sets the column statuses and turboSortState to the change-descending
                        // combination of case 2 in updateTurboSortUi, so the first derivative load
                        // sorts by changePct with direction 1.
                        turboPriceView.setStatus(2);
                        turboChangeView.setStatus(1);
                        turboSortState = 2;
                        loadTurboList("changePct", 1);

                        // The other tabs remove the header and footer again, so leaving and
                        // re-entering this tab does not stack them.
                        listview.addHeaderView(headView);
                        listview.addFooterView(footerView);

                        break;
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                //跳转
                if (listMode == 1) {
                    //涡轮列表有headview，所以必须position-1
                    if (position > 0) {
                        // Example: tapping the first derivative row gives position 1, so item 0 is
                        // opened; position 0 is the header and is ignored.
                        DetailTurboVo.Derivative bean = (DetailTurboVo.Derivative) turboAdapter.getItem(position - 1);
                        if (bean != null) {
                            StockDetailFragmentActivity.startWithAsset(baseActivity, bean.getDvtCode(), bean.getDvtName(), bean.getSecType());
                        }
                    }
                } else {
                    // Without a header, the position maps directly to the adapter index.
                    JFStockVo bean = (JFStockVo) adapter.getItem(position);
                    if (bean != null) {
                        JFUtils.openStock(getActivity(), bean);
                    }
                }
            }
        });
    }

    /**
     * A click on a column header either flips the direction on that column or switches to it; for
     * example, from state 2 a click on price goes to 0 and a click on change goes to 3.
     */
    private View.OnClickListener turboSortClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Any id other than the two columns leaves turboSortState unchanged, but
            // updateTurboSortUi still reloads the list.
            switch (v.getId()) {
                case R.id.turbo_price:
                    if (turboSortState == 0) {
                        turboSortState = 1;
                    } else
                        turboSortState = 0;
                    break;
                case R.id.turbo_change:
                    if (turboSortState == 2) {
                        turboSortState = 3;
                    } else
                        turboSortState = 2;
                    break;
            }
            updateTurboSortUi();
        }
    };

    /**
     * Encodes both column and direction: 0 and 1 sort by lastPrice with direction 1 and 0, and 2
     * and 3 sort by changePct with direction 1 and 0; updateTurboSortUi turns it into column
     * statuses and a request.
     */
    private int turboSortState = 0;

    private void initHeaderViews() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.detail_turbo_head, null);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.detail_turbo_footer, null);

        headLine = headView.findViewById(R.id.line6);
        turboChangeView = (StkTextView) headView.findViewById(R.id.turbo_change);
        turboChangeView.setOnClickListener(turboSortClickListener);

        turboPriceView = (StkTextView) headView.findViewById(R.id.turbo_price);
        turboPriceView.setOnClickListener(turboSortClickListener);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Relies on initData having set stockBean; it passes 1 and this asset id to the
                // started activity.
                TurboBullBearActivity.start(baseActivity, 1, stockBean.getAssetId());
            }
        });
    }

    private void updateTurboSortUi() {
        // Both columns go back to status 2 first, so afterwards only the active column shows
        // status 1 or 0.
        turboPriceView.setStatus(2);
        turboChangeView.setStatus(2);
        switch (turboSortState) {
            case 0:
                turboPriceView.setStatus(1);
                loadTurboList("lastPrice", 1);
                break;
            case 1:
                turboPriceView.setStatus(0);
                loadTurboList("lastPrice", 0);
                break;
            case 2:
                turboChangeView.setStatus(1);
                loadTurboList("changePct", 1);
                break;
            case 3:
                turboChangeView.setStatus(0);
                loadTurboList("changePct", 0);
                break;
        }
    }

    @Override
    public void initData() {
        // getArguments must hold these three keys; a missing stockbasebean leaves stockBean null,
        // and the getAssetId calls below then throw.
        stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        pagerPosition = getArguments().getInt("pagerposition");
        pagerTotalPages = getArguments().getInt("pagertotalpages");
        // Both adapters start with null items and get their lists from setItems after a response.
        adapter = new IndexInformationAdapter(getActivity(), null);
        turboAdapter = new TurboInformationAdapter(getActivity(), null);
        listview.setAdapter(adapter);
        listview.setFocusable(false);
        // Only these two asset ids offer the derivative tab; for every other asset it is hidden.
        if ("HSI.IDX.HK".equals(stockBean.getAssetId()) || "HSCEI.IDX.HK".equals(stockBean.getAssetId())) {
            turboRadio.setVisibility(View.VISIBLE);
        } else {
            turboRadio.setVisibility(View.GONE);
        }
        refresh();
    }

    @Override
    public void refresh() {
        loadIndexStocks();
    }

    public void loadIndexStocks() {
        // Marks the start of the minimum 500 ms loading display checked in onSuccess; child 0 is
        // the loading text.
        requestStartTime = System.currentTimeMillis();
        stockDetialAInfoLoading.setText(R.string.loading_data_in_child);
        viewSwitcher.setDisplayedChild(0);

        JSONObject param = new JSONObject();
        ReqParamUtils.putString(param, "indAssetId", stockBean.getAssetId());
        ReqParamUtils.putInt(param, "sortField", sortField);
        ReqParamUtils.putString(param, "sortDir", sortDir);

        String url = APIConfig.buildMarketUrl("/mktinfo_api/fetch_ind_stk_list");
        HttpUtils.request(getActivity(), url, ReqParamUtils.buildRequestWithDefaultId(param),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(final JSONObject response) {
                        // The response can arrive after the fragment is detached, and the views
                        // are not touched then.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            responseTime = System.currentTimeMillis();
                            //加载状态至少显示500毫秒
                            if (responseTime - requestStartTime > 500L) {
                                showStocks(response.optJSONArray("data"));
                            } else {
                                // Example: a response after 120 ms is shown after a further 380
                                // ms, so the loading text stays up for 500 ms in total; the
                                // runnable checks isAdded and getView again because the view may
                                // be destroyed during the delay.
                                UIUtil.postDelayed2(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isAdded() || getView() == null) {
                                            return;
                                        }
                                        try {
                                            showStocks(response.optJSONArray("data"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // A parse failure turns the loading text into a retry
                                            // button that calls loadIndexStocks again.
                                            stockDetialAInfoLoading.setText(R.string.loading_fail_in_child);
                                            stockDetialAInfoLoading.setClickable(true);
                                            stockDetialAInfoLoading.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                @Instrumented
                                                public void onClick(View v) {
                                                    VdsAgent.onClick(this, v);
                                                    loadIndexStocks();
                                                }
                                            });
                                            JFUtils.showError(getActivity(), -3, "数据解析失败");
                                        }
                                    }
                                }, 500L - (responseTime - requestStartTime));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isAdded()) {
                                stockDetialAInfoLoading.setText(R.string.loading_fail_in_child);
                                stockDetialAInfoLoading.setClickable(true);
                                stockDetialAInfoLoading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        loadIndexStocks();
                                    }
                                });
                            }
                            JFUtils.showError(getActivity(), -3, "数据解析失败");
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String msg, JSONObject response) {
                        // A network failure shows the failure text and the server's code and
                        // message, and sets no retry listener.
                        if (isAdded()) {
                            stockDetialAInfoLoading.setText(R.string.loading_fail_in_child);
                            JFUtils.showError(getActivity(), errorCode, msg);
                        }
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the seven injected view fields through the injector's reset; turboRadio, headView
        // and the other views looked up by hand are kept.
        ButterKnife.reset(this);
    }

    private void showStocks(JSONArray array) throws Exception {

        // A null or empty array leaves the loading child visible with a no-data message that is
        // not clickable, which also disables any earlier retry click.
        if (array == null || array.length() == 0) {
            viewSwitcher.setDisplayedChild(0);
            stockDetialAInfoLoading.setText(getString(R.string.quotation_no_data));
            stockDetialAInfoLoading.setClickable(false);
            return;
        }

        viewSwitcher.setDisplayedChild(1);
        List<JFStockVo> beans = new ArrayList<JFStockVo>();
        for (int i = 0; i < array.length(); i++) {
            // Each row is a positional array: 0 asset id, 1 name, 2 price, 3 change percent, 4
            // turnover rate, 5 type, 6 status; a row that is not an array gives null here, the
            // next call throws, and the caller turns that into the failure state.
            JSONArray row = array.optJSONArray(i);
            JFStockVo bean = new JFStockVo();
            bean.setAssetId(row.optString(0, ""));
            bean.setStkName(row.optString(1, "0"));
            bean.setPrice(row.optString(2, "0"));
            // optDouble without a default gives NaN when field 3 is missing or not numeric.
            bean.setChangePct(row.optDouble(3));
            // A missing field 4 yields -999999.99, which the list shows as "--".
            bean.setTurnoverRate(row.optDouble(4, -999999.99));
            // Field 5 fills both the stype and stkType properties.
            bean.setStype(row.optInt(5));
            bean.setStkType(row.optInt(5));
            bean.setStatus(row.optInt(6));
            beans.add(bean);
        }
        listview.setFocusable(false);
        adapter.setItems(beans);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // One background colour goes to the loading text, the tabs, the header, the footer and the
        // root, so they all match the current theme.
        int loadBgColor = ThemeColorHelper.getColor(getContext(), ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        stockDetialAInfoLoading.setBackgroundColor(loadBgColor);

        stockDetialStksUp.setBackgroundColor(loadBgColor);
        stockDetialStksDown.setBackgroundColor(loadBgColor);
        stockDetialStksChange.setBackgroundColor(loadBgColor);
        turboRadio.setBackgroundColor(loadBgColor);
        headView.setBackgroundColor(loadBgColor);
        footerView.setBackgroundColor(loadBgColor);
        rootView.setBackgroundColor(loadBgColor);

        // A state list, so checked and unchecked tabs each get their own text colour.
        ColorStateList colorStateList = ThemeColorHelper.getColorStateList(getContext(), R.attr.tab_text_color);
        stockDetialStksUp.setTextColor(colorStateList);
        stockDetialStksDown.setTextColor(colorStateList);
        stockDetialStksChange.setTextColor(colorStateList);
        turboRadio.setTextColor(colorStateList);


        int themeTextColor = ThemeColorHelper.getColor(getContext(), ThemeItems.COMMON_TEXT_COLOR);
        stockDetialAInfoLoading.setTextColor(themeTextColor);

        ColorDrawable divider = new ColorDrawable(ThemeColorHelper.getColor(getContext(), ThemeItems.COMMON_LINE_COLOR));
        listview.setDivider(divider);
        // A 0.5 dp divider, converted to pixels.
        listview.setDividerHeight(UIUtil.dpToPx(0.5f));

        int themeLineColor = ThemeColorHelper.getColor(getContext(), ThemeItems.COMMON_LINE_COLOR);
        tabBottomLine.setBackgroundColor(themeLineColor);

        // headLine is the divider inside the header, and it is themed even while the header is
        // detached.
        headLine.setBackgroundColor(ThemeColorHelper.getColor(baseActivity, ThemeItems.COMMON_LINE_COLOR));
    }


    /**
     * The parameters shadow the sortField and turboSortState fields, which stay unchanged, and the
     * second argument is sent as sortDir. The request asks for page 1 with 5 derivatives of the
     * current asset, and unlike loadIndexStocks it does not show the loading child first.
     */
    public void loadTurboList(String sortField, int turboSortState) {
        final JSONObject param = new JSONObject();
        ReqParamUtils.putString(param, "assetId", stockBean.getAssetId());
        ReqParamUtils.putInt(param, "page", 1);
        ReqParamUtils.putInt(param, "count", 5);
        ReqParamUtils.putString(param, "sortField", sortField);
        ReqParamUtils.putInt(param, "sortDir", turboSortState);
        ReqParamUtils.putInt(param, "funcId", 1);

        String url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_derivative_list");
        HttpUtils.request(getActivity(), url, ReqParamUtils.buildRequestWithDefaultId(param),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(final JSONObject response) {
                        if (!isAdded()) return;
                        try {
                            // Gson maps the whole response into DetailTurboVo; a null derivative
                            // list throws in the size check below and ends in the catch.
                            DetailTurboVo turboVo = (DetailTurboVo) GsonManager.getGson()
                                    .fromJson(response.toString(), new TypeToken<DetailTurboVo>() {}.getType());
                            if (turboVo == null || turboVo.getDerivative().size() == 0) {
                                // With no derivatives, the no-data message is shown instead of the
                                // list.
                                viewSwitcher.setDisplayedChild(0);
                                stockDetialAInfoLoading.setText(getString(R.string.quotation_no_data));
                                stockDetialAInfoLoading.setClickable(false);
                                return;
                            }
                            viewSwitcher.setDisplayedChild(1);
                            turboAdapter.setItems(turboVo.getDerivative());
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isAdded()) {
                                stockDetialAInfoLoading.setText(R.string.loading_fail_in_child);
                                stockDetialAInfoLoading.setClickable(true);
                                stockDetialAInfoLoading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(View v) {
                                        VdsAgent.onClick(this, v);
                                        // The retry rebuilds the column and direction from
                                        // turboSortState, which may have changed since the failed
                                        // call, and requests again.
                                        updateTurboSortUi();
                                    }
                                });
                            }
                            JFUtils.showError(getActivity(), -3, "数据解析失败");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, JSONObject response) {
                        if (isAdded()) {
                            stockDetialAInfoLoading.setText(R.string.loading_fail_in_child);
                            JFUtils.showError(getActivity(), errorCode, msg);
                        }
                    }
                });
    }
}
