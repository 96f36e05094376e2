/*
 * Shows a drop-down popup listing the stock holdings of one fund account, with two sortable
 * columns (market value and profit/loss) and an arrow aimed at the view it is shown under. The
 * constructor builds and themes the content view and dims the host activity. showAtAnchor places
 * the arrow, shows the window, then starts an asynchronous holdings query whose callback switches
 * between the loading, empty and list views. Header taps cycle one column's sort state and reset
 * the other, then reorder the adapter through one comparator that reads sortType and the order
 * fields at compare time.
 */
package com.valbetor.android.valbetor.trade.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SortView;
import com.valbetor.android.valbetor.common.root.widget.TriangleView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.adapter.CashAccountPositionAdapter;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.UIUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class HoldPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener{

    // Sort states: original order, ascending, descending
    private static final int NoneOrder = 2;
    /**
     * The values 2, 3 and 4 are passed unchanged to SortView.setSortStatus, so they also serve as
     * the header icons' states.
     */
    private static final int AscendOrder = 3;
    private static final int DecendOrder = 4;

    private Context context;
    private ListView listView;
    private SortView marketValueSort;
    private SortView profitLossSort;
    private TriangleView triangleView;
    private View noDataView;
    private View loadingView;
    private TextView noDataText;
    private CashAccountPositionAdapter adapter;
    /**
     * Starts as an empty list handed to the adapter; the query callback replaces the reference
     * with the returned list, which may be null, and onItemClick reads rows from whichever list is
     * current.
     */
    private List<StockHoldingVO> holdings = new ArrayList<>();

    /**
     * Each column cycles None → Descend → Ascend → None on repeated taps, and toggling one column
     * resets the other to None.
     */
    private int marketValueOrder = NoneOrder;
    private int profitLossOrder = NoneOrder;
    /**
     * -1 until the first header tap; 0 selects market value and 1 profit/loss, and any other value
     * makes the comparator treat all rows as equal.
     */
    private int sortType = -1;
    private FundAccountInfo fundAccountInfo;


    /**
     * The context must be an Activity, since initView ends with setWindowAlpha, which casts it to
     * reach its window.
     */
    public HoldPopupWindow(Context context, FundAccountInfo fundAccountInfo){
        this.context = context;
        this.fundAccountInfo = fundAccountInfo;
        initView();
    }

    private void initView() {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(UIUtils.dip2px(260));
        // A non-null background together with outside-touchable lets taps outside the popup
        // dismiss it; the empty BitmapDrawable draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);

        View convertView = LayoutInflater.from(context).inflate(R.layout.hold_popupwindow,null);
        listView = (ListView) convertView.findViewById(R.id.hole_list);
        adapter = new CashAccountPositionAdapter(context, holdings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        marketValueSort = (SortView) convertView.findViewById(R.id.market_value);
        marketValueSort.setOnClickListener(this);
        profitLossSort = (SortView) convertView.findViewById(R.id.profit_loss);
        profitLossSort.setOnClickListener(this);
        marketValueSort.setSortName("市值/现价");
        profitLossSort.setSortName("盈亏");
        triangleView = (TriangleView) convertView.findViewById(R.id.triangle_view);
        noDataView = convertView.findViewById(R.id.no_data_view);
        loadingView = convertView.findViewById(R.id.loading);
        noDataText = (TextView) convertView.findViewById(R.id.no_data_txt);
        triangleView.applyTheme();

        convertView.findViewById(R.id.root_view_pop).setBackground(ThemeManager.getInstance().getThemeDrawable(context, R.attr.pop_bg_color));
        convertView.findViewById(R.id.pop_line).setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_LINE_COLOR));
        ((ImageView) convertView.findViewById(R.id.empty_img)).setImageResource(ThemeManager.getInstance().getThemeResourceId(context, R.attr.benben_empty_icon));
        setContentView(convertView);
        // The host window is dimmed to half opacity when the popup is constructed, not when it is
        // shown.
        setWindowAlpha(0.5f);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.market_value:
                toggleMarketValueSort();
                break;
            case R.id.profit_loss:
                toggleProfitLossSort();
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Ignores taps while the list is null or empty; otherwise the row at position goes to the
        // subclass, and the popup does not dismiss itself here.
        if(holdings == null || holdings.size() <= 0) return;
        onHoldingSelected(holdings.get(position));
    }

    public void showAtAnchor(View anchor){
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Arrow margin is the anchor's on-screen centre minus 7dp; for an anchor at x=100px, 200px
        // wide, at density 2: 100 + 100 − 14 = 186px.
        int offsetX = location[0] + anchor.getWidth() / 2 - UIUtils.dip2px(7);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) triangleView.getLayoutParams();
        // The params object is changed in place before the window is shown, so the first layout of
        // the content uses the new margin.
        layoutParams.leftMargin = offsetX;
        if (!(this instanceof PopupWindow)) {
            showAsDropDown(anchor);
        } else {
            VdsAgent.showAsDropDown((PopupWindow) this, anchor);
        }
        // The query starts after showing, so the loading view is visible while it runs.
        loadHoldings();
    }


    private void loadHoldings(){
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        // On success the holdings field is replaced by the result cast to a StockHoldingVO list;
        // on error the no-data text is shown.
        TradeUtils.queryStockHoldings(context, fundAccountInfo, new TradeUtils.CallBack() {
            @Override
            public void onSuccess(Object result) {
                holdings = (List<StockHoldingVO>) result;
                showHoldings(holdings);
            }

            @Override
            public void onError(String code, String msg) {
                showNoData();
            }
        });
    }

    private void showHoldings(List<StockHoldingVO> holdings){
        loadingView.setVisibility(View.GONE);
        // A null or empty result shows the no-holdings text and leaves the adapter untouched.
        if(holdings == null || holdings.size() == 0) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noDataText.setText("暂无持仓");
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            adapter.setHoldings(holdings);
        }
    }

    private void showNoData(){
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataText.setText("暂无数据");
    }


    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(params);
    }

    private void toggleMarketValueSort(){
        setSortType(0);
        profitLossOrder = NoneOrder;

        // Example: the first tap on this column gives Descend, the second Ascend, the third None,
        // which restores the original order.
        switch (marketValueOrder) {
            case NoneOrder:
                marketValueOrder = DecendOrder;
                break;
            case AscendOrder:
                marketValueOrder = NoneOrder;
                break;
            case DecendOrder:
                marketValueOrder = AscendOrder;
                break;
            default:
                break;
        }

        // The order fields are updated before sorting, because the comparator reads them during
        // the sort.
        adapter.sort(comparator);
        refreshSortViews();
    }

    private void toggleProfitLossSort(){
        setSortType(1);
        marketValueOrder = NoneOrder;
        switch (profitLossOrder) {
            case NoneOrder:
                profitLossOrder = DecendOrder;
                break;
            case AscendOrder:
                profitLossOrder = NoneOrder;
                break;
            case DecendOrder:
                profitLossOrder = AscendOrder;
                break;
            default:
                break;
        }
        adapter.sort(comparator);
        refreshSortViews();
    }

    private void setSortType(int type) {
        if (sortType != type) {
            sortType = type;
        }
    }


    private Comparator<StockHoldingVO> comparator = new Comparator<StockHoldingVO>() {
        @Override
        public int compare(StockHoldingVO lhs, StockHoldingVO rhs) {

            return compareSelected(lhs, rhs);
        }

        // Dispatches on sortType; with no column chosen every pair compares equal.
        private int compareSelected(StockHoldingVO lhs, StockHoldingVO rhs) {
            int ret = 0;
            switch (sortType) {
                case 0:
                    ret = compareByMarketValue(lhs, rhs);
                    break;
                case 1:
                    ret = compareByIncome(lhs, rhs);
                    break;

                default:
                    break;
            }
            return ret;
        }
    };

    private int compareByMarketValue(StockHoldingVO lhs, StockHoldingVO rhs) {
        double left = 0;
        double right = 0;
        // Descending swaps the operands: lhs 10 and rhs 20 give Double.compare(20, 10) > 0, so lhs
        // sorts after rhs.
        if (marketValueOrder == DecendOrder) {
            left = StringUtils.toDouble(rhs.getMarketValue());
            right = StringUtils.toDouble(lhs.getMarketValue());
        } else if(marketValueOrder == AscendOrder){
            left = StringUtils.toDouble(lhs.getMarketValue());
            right = StringUtils.toDouble(rhs.getMarketValue());
        } else {
            // In the None state the stored order index puts rows back in their original order.
            left = lhs.getmOrderIndex();
            right = rhs.getmOrderIndex();
        }
        return Double.compare(left, right);
    }

    private void refreshSortViews() {
        // Clears the inactive column's icon and shows the active column's state; with sortType -1
        // neither view changes.
        if(sortType == 0){
            profitLossSort.resetIcon();
            marketValueSort.setSortStatus(marketValueOrder);
        } else if(sortType == 1){
            marketValueSort.resetIcon();
            profitLossSort.setSortStatus(profitLossOrder);
        }
    }

    private int compareByIncome(StockHoldingVO lhs, StockHoldingVO rhs) {
        double left = 0;
        double right = 0;
        if (profitLossOrder == DecendOrder) {
            left = StringUtils.toDouble(rhs.getIncomeBalance());
            right = StringUtils.toDouble(lhs.getIncomeBalance());
        } else if (profitLossOrder == AscendOrder) {
            left = StringUtils.toDouble(lhs.getIncomeBalance());
            right = StringUtils.toDouble(rhs.getIncomeBalance());
        } else {
            left = lhs.getmOrderIndex();
            right = rhs.getmOrderIndex();
        }
        return Double.compare(left, right);
    }


    public abstract void onHoldingSelected(StockHoldingVO holding);


}
