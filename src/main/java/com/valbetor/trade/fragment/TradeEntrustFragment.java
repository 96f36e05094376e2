/*
 * Shows the entrust records for one stock, passed in the fragment arguments, in a list that a
 * time-status menu can narrow. initData builds the adapter and a TradeInfoLoader. The adapter's
 * refresh listener, refresh and an EthFilterEventBean event each re-run the same queryFundAccount
 * call for the stock. allEntrustList holds the last full result, displayedEntrustList holds the
 * filtered view given to the adapter, and timeStatusIndex picks the filter. showList resets the
 * filter to index 0, while a menu pick re-filters the held records without a new query.
 */
package com.valbetor.trade.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braritor.litecommonlib.base.event.EthFilterEventBean;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.trade.adapter.CashAccountEntrustAdapter;
import com.valbetor.trade.vo.EF01100806VO;

import app.ui.LogUtil;
import app.ui.UiUtils;
import app.dialog2.OptionPopup;
import app.trade.order.TradeInfoLoader;
import app.quote.ui.TradeHelper;
import app.trade.view.ConditionListView;
import app.trade.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Entrust records fragment
 */
public class TradeEntrustFragment extends BaseFragment implements ConditionListView {

    public TextView stockTitle;

    public TextView stateTitle;

    public TextView numTitle;
    public TextView averageTitle;

    public TextView hintView;

    public ScrollListView recordsList;

    public CashAccountEntrustAdapter entrustAdapter;

    public JFStockVo stockInfo;

    /**
     * allEntrustList keeps the last non-null list passed to showList; displayedEntrustList is
     * cleared and refilled in place on each update and is the list handed to the adapter.
     */
    public List<EF01100806VO> allEntrustList = new ArrayList<>();
    public List<EF01100806VO> displayedEntrustList = new ArrayList<>();
    public TradeInfoLoader entrustPresenter;
    public EntrustNumListener entrustNumListener;

    /**
     * Index of the chosen time-status option; showList resets it to 0, and menu clicks store only
     * 0 to 3.
     */
    public int timeStatusIndex;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trade_entrust;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            stockInfo = (JFStockVo) bundle.getSerializable("extra_stock_info");
        }

        // Without the serialized stock under extra_stock_info the method returns before the
        // adapter and loader are built, so both fields stay null.
        if(stockInfo == null){
            return;
        }

        entrustAdapter = new CashAccountEntrustAdapter(getActivity(), new ArrayList<EF01100806VO>());
        entrustAdapter.setFromWhere(1);
        entrustAdapter.setCurrentAssetIds(stockInfo.getAssetId());
        // entrustPresenter is read only when onRefresh runs, not when the listener is created, so
        // assigning it just below is in time.
        entrustAdapter.setRefreshable(new RefreshListener() {
            @Override
            public void onRefresh() {
                entrustPresenter.queryFundAccount(getActivity(), stockInfo.getStkType(), stockInfo.getAssetId());
            }
        });
        // The fragment is passed as the loader's second argument; it implements ConditionListView,
        // whose showList and showError are overridden below.
        entrustPresenter = new TradeInfoLoader(getActivity(), this);
        entrustPresenter.queryFundAccount(getActivity(), stockInfo.getStkType(), stockInfo.getAssetId());
    }

    @Override
    public void initView(View view) {
        isNeedEventBus = true;
        stockTitle = (TextView) view.findViewById(R.id.stock_title);

        stateTitle = (TextView) view.findViewById(R.id.state_title);
        // Tapping the state title opens the time-status menu anchored to that same view.
        stateTitle.setOnClickListener(this::onStateTitleClicked);

        numTitle = (TextView) view.findViewById(R.id.num_title);
        averageTitle = (TextView) view.findViewById(R.id.average_title);
        hintView = (TextView) view.findViewById(R.id.hint);
        recordsList = (ScrollListView) view.findViewById(R.id.trade_records_list);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    private void onStateTitleClicked(View view) {
        showTimeStatusDialog();
    }

    @Override
    public void showList(List<EF01100806VO> entrustRecordsList) {
        try {
            // A null result keeps the previous records, but the filter is still reset and the view
            // redrawn from them.
            if (entrustRecordsList != null) {
                allEntrustList.clear();
                allEntrustList.addAll(entrustRecordsList);
            }

            displayedEntrustList.clear();
            displayedEntrustList.addAll(allEntrustList);

            stateTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getActivity().getResources().getDrawable(R.drawable.ic_tra_time_state_un_selected), null);
            // Index 0, the default title and the unselected icon are set together, so the menu's
            // highlighted option matches the unfiltered list now shown.
            timeStatusIndex = 0;
            stateTitle.setText(getActivity().getString(R.string.tra_statue_time));

            // The first argument is the record count. The second is the TradeHelper.countActiveOrders
            // result over all records, not over the filtered list.
            if (entrustNumListener != null) {
                int totalNum = TradeHelper.countActiveOrders(allEntrustList);
                entrustNumListener.onEntrustNumChanged(allEntrustList.size(), totalNum);
            }
            // The adapter is attached on every call, before the displayed list is set on it.
            recordsList.setAdapter(entrustAdapter);
            entrustAdapter.setList(displayedEntrustList);

            if (allEntrustList == null || allEntrustList.isEmpty()) {
                showEmptyState();
            } else {
                hintView.setVisibility(View.GONE);
                recordsList.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception is logged by message only and leaves the view as far as the method had
            // got.
            LogUtil.logInfo(e.getMessage());
        }

    }

    /**
     * 刷新当前的页面
     */
    @Override
    public void refresh() {
        super.refresh();
        // Re-runs the query with the same stock type and asset id as initData.
        entrustPresenter.queryFundAccount(getActivity(), stockInfo.getStkType(), stockInfo.getAssetId());
    }


    @Override
    public void showError(String errorMsg) {
        try {
            // Records already shown stay visible on error; the empty hint appears only when
            // nothing has been loaded before.
            if (allEntrustList.isEmpty())
                showEmptyState();
        } catch (Exception e) {
            LogUtil.logInfo(e.getMessage());
        }
    }

    /**
     * Adds the option at index of titles as an entry 100dp wide, converted to pixels; its click
     * stores the index and title, swaps the state icon, then re-filters.
     */
    public final void addTimeStatusOption(OptionPopup.Builder builder, final int index, final String[] titles) {
        builder.addOption(titles[index], -1, UiUtils.dpToPx(getActivity(), 100.0F), new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Index 0 shows the tra_statue_time string rather than titles[0]; an index above 3
                // changes neither the title nor timeStatusIndex but still re-filters with the
                // previous index.
                switch (index) {
                    case 0:
                        stateTitle.setText(getActivity().getString(R.string.tra_statue_time));
                        timeStatusIndex = 0;
                        break;
                    case 1:
                        stateTitle.setText(titles[1]);
                        timeStatusIndex = 1;
                        break;
                    case 2:
                        stateTitle.setText(titles[2]);
                        timeStatusIndex = 2;
                        break;
                    case 3:
                        stateTitle.setText(titles[3]);
                        timeStatusIndex = 3;
                        break;
                    default:
                        break;
                }
                // Any option other than 0 gets the selected icon; picking index 2, for example,
                // shows titles[2] with ic_tra_time_state_selected.
                if (index == 0) {
                    stateTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.ic_tra_time_state_un_selected), null);
                } else {
                    stateTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getActivity().getResources().getDrawable(R.drawable.ic_tra_time_state_selected), null);
                }
                updateRecordList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null when initData returned early for lack of stock info.
        if (entrustAdapter != null) {
            entrustAdapter.removeHandle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEthFilterEvent(EthFilterEventBean ethFilterEventBean) {
        if (entrustPresenter == null || stockInfo == null) {
            return;
        }
        entrustPresenter.queryFundAccount(getActivity(), stockInfo.getStkType(), stockInfo.getAssetId());
    }

    /**
     * Filters allEntrustList through TradeHelper.filterRecordsByTab without changing it, so each
     * menu pick filters the same held records; an empty result shows the hint instead of the list.
     */
    public final void updateRecordList() {
        displayedEntrustList.clear();
        List<EF01100806VO> filteredList = TradeHelper.filterRecordsByTab(timeStatusIndex, allEntrustList);
        displayedEntrustList.addAll(filteredList);

        if (displayedEntrustList.isEmpty()) {
            hintView.setVisibility(View.VISIBLE);
            recordsList.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.GONE);
            recordsList.setVisibility(View.VISIBLE);
        }

        // The null check covers the case where initData returned before creating the adapter.
        if (entrustAdapter != null) {
            entrustAdapter.setList(displayedEntrustList);
        }
    }

    public final void showEmptyState() {
        hintView.setVisibility(View.VISIBLE);
        recordsList.setVisibility(View.GONE);
    }

    public final void showTimeStatusDialog() {
        // Each entry of this array becomes one option, in order, and its position is the index
        // stored when it is clicked.
        String[] titles = getActivity().getResources().getStringArray(R.array.trade_status_time_dialog_title);

        OptionPopup.Builder builder = new OptionPopup.Builder(getActivity());
        // The arrow and the highlighted option both follow the current timeStatusIndex, so
        // reopening the menu marks the last pick.
        builder.setAnchor(stateTitle).setArrowPosition(timeStatusIndex);
        for (int i = 0; i < titles.length; i++) {
            addTimeStatusOption(builder, i, titles);
        }

        // The first offset is minus 40dp converted to pixels; the number of titles is passed with
        // it.
        builder.setSelectedIndex(timeStatusIndex)
                .showAtOffset(-UiUtils.dpToPx(getActivity(), 40.0F), titles.length);

    }

    public void setOnEntrustNumListener(EntrustNumListener entrustNumListener) {
        this.entrustNumListener = entrustNumListener;
    }

    /**
     * Set through setOnEntrustNumListener and called only from showList, not when the menu filter
     * changes.
     */
    public interface EntrustNumListener {
        void onEntrustNumChanged(int totalNum, int canCancelNum);
    }
}
