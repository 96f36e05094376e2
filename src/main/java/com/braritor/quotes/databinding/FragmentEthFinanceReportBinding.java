/*
 * Holds typed references to the views of the finance report layout, plus a bindable slot for the
 * owning EthFinanceReportFragment. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, which returns the concrete binding. That binding's constructor
 * resolves the views and passes them to the constructor here, which stores each one in a final
 * field. The views come in repeated sets of a CombinedChart, an EmptyTipsView and a three- or
 * four-column table view (for example profitChart, profitChartEmpty, profitTable), alongside
 * TextViews, RecyclerViews, ImageViews and a PieChart. Callers read the fields directly, and
 * mFragment is read back through getFragment.
 */
package com.braritor.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.braritor.quotes.detail.fragment.EthFinanceReportFragment;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.widget.f10.table.FourItemTableView;
import com.valbetor.quolib.widget.f10.table.ThreeItemTableView;

/**
 * Being abstract, it is created through a subclass such as the Impl, which supplies
 * executeBindings, setVariable and the dirty-flag handling; this class only stores what the
 * subclass hands it.
 */
public abstract class FragmentEthFinanceReportBinding extends ViewDataBinding {
    @NonNull
    public final TextView assetLiabilityRatio;
    @NonNull
    public final RelativeLayout assetsArea;
    @NonNull
    public final CombinedChart assetsChart;
    @NonNull
    public final EmptyTipsView assetsChartEmpty;
    @NonNull
    public final TextView assetsDebtTitle;
    @NonNull
    public final ImageView assetsMore;
    /**
     * The assets and profit sections use FourItemTableView, while the cash and core index sections
     * use ThreeItemTableView; code that fills these tables must match the column count of each
     * type.
     */
    @NonNull
    public final FourItemTableView assetsTable;
    @NonNull
    public final RelativeLayout cashArea;
    @NonNull
    public final CombinedChart cashChart;
    @NonNull
    public final EmptyTipsView cashChartEmpty;
    @NonNull
    public final RecyclerView cashFlowRecyclerView;
    @NonNull
    public final TextView cashFlowSelectType;
    @NonNull
    public final TextView cashFlowTitle;
    @NonNull
    public final ImageView cashMore;
    @NonNull
    public final ThreeItemTableView cashTable;
    @NonNull
    public final PieChart compositionPieChart;
    @NonNull
    public final CombinedChart coreIndexChart;
    @NonNull
    public final EmptyTipsView coreIndexChartEmpty;
    @NonNull
    public final TextView coreIndexGrowthRate;
    @NonNull
    public final RecyclerView coreIndexRecyclerView;
    @NonNull
    public final TextView coreIndexSelectType;
    @NonNull
    public final ThreeItemTableView coreIndexTable;
    @NonNull
    public final LinearLayout financeRoot;
    @NonNull
    public final TextView growthRate;
    @NonNull
    public final ImageView operationRevenueIcon;
    @NonNull
    public final ImageView profitIcon;
    @NonNull
    public final LinearLayout compositionContainer;
    @NonNull
    public final TextView netProfitRatio;
    @NonNull
    public final TextView operatingReceipt;
    @NonNull
    public final RelativeLayout profitArea;
    @NonNull
    public final CombinedChart profitChart;
    @NonNull
    public final EmptyTipsView profitChartEmpty;
    @NonNull
    public final ImageView profitMore;
    @NonNull
    public final FourItemTableView profitTable;
    @NonNull
    public final TextView profitTitle;
    @NonNull
    public final TextView retainedProfits;
    @NonNull
    public final RecyclerView revenueRecyclerView;
    @NonNull
    public final TextView totalAssets;
    @NonNull
    public final TextView totalLiability;
    @NonNull
    public final TextView compositionReportType;
    @NonNull
    public final TextView tvCoreIndex;
    @NonNull
    public final TextView tvCoreIndexUnit;
    @NonNull
    public final TextView operationRevenueRate;
    @NonNull
    public final TextView operationRevenueTitle;
    @NonNull
    public final TextView operationRevenueValue;
    @NonNull
    public final TextView profitRate;
    @NonNull
    public final TextView profitLabel;
    @NonNull
    public final TextView profitValue;
    @NonNull
    public final TextView reportType;
    @NonNull
    public final TextView selectReportType;
    @NonNull
    public final TextView updateDate;
    @Bindable
    public EthFinanceReportFragment mFragment;

    /**
     * Arguments are positional and many share the TextView type, so a subclass call with two
     * arguments swapped still compiles but stores the wrong view in a field. The assignments below
     * use the parameter names, so each field gets the argument of the same name whatever order the
     * list has.
     */
    public FragmentEthFinanceReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView assetLiabilityRatio, RelativeLayout assetsArea, CombinedChart assetsChart,
            EmptyTipsView assetsChartEmpty, TextView assetsDebtTitle, ImageView assetsMore,
            FourItemTableView assetsTable, RelativeLayout cashArea, CombinedChart cashChart,
            EmptyTipsView cashChartEmpty, RecyclerView cashFlowRecyclerView, TextView cashFlowSelectType,
            TextView cashFlowTitle, ImageView cashMore, ThreeItemTableView cashTable,
            PieChart compositionPieChart, CombinedChart coreIndexChart, EmptyTipsView coreIndexChartEmpty,
            TextView coreIndexGrowthRate, RecyclerView coreIndexRecyclerView, TextView coreIndexSelectType,
            ThreeItemTableView coreIndexTable, LinearLayout financeRoot, TextView growthRate,
            ImageView operationRevenueIcon, ImageView profitIcon, LinearLayout compositionContainer,
            TextView netProfitRatio, TextView operatingReceipt, RelativeLayout profitArea,
            CombinedChart profitChart, EmptyTipsView profitChartEmpty, ImageView profitMore,
            FourItemTableView profitTable, TextView profitTitle, TextView retainedProfits,
            RecyclerView revenueRecyclerView, TextView totalAssets, TextView totalLiability,
            TextView compositionReportType, TextView tvCoreIndex, TextView tvCoreIndexUnit,
            TextView operationRevenueRate, TextView operationRevenueTitle, TextView operationRevenueValue,
            TextView profitRate, TextView profitLabel, TextView profitValue, TextView reportType,
            TextView selectReportType, TextView updateDate) {
        // The super call must come first, so ViewDataBinding holds the binding component and root
        // view before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.assetLiabilityRatio = assetLiabilityRatio;
        this.assetsArea = assetsArea;
        this.assetsChart = assetsChart;
        this.assetsChartEmpty = assetsChartEmpty;
        this.assetsDebtTitle = assetsDebtTitle;
        this.assetsMore = assetsMore;
        this.assetsTable = assetsTable;
        this.cashArea = cashArea;
        this.cashChart = cashChart;
        this.cashChartEmpty = cashChartEmpty;
        this.cashFlowRecyclerView = cashFlowRecyclerView;
        this.cashFlowSelectType = cashFlowSelectType;
        this.cashFlowTitle = cashFlowTitle;
        this.cashMore = cashMore;
        this.cashTable = cashTable;
        this.compositionPieChart = compositionPieChart;
        this.coreIndexChart = coreIndexChart;
        this.coreIndexChartEmpty = coreIndexChartEmpty;
        this.coreIndexGrowthRate = coreIndexGrowthRate;
        this.coreIndexRecyclerView = coreIndexRecyclerView;
        this.coreIndexSelectType = coreIndexSelectType;
        this.coreIndexTable = coreIndexTable;
        this.financeRoot = financeRoot;
        this.growthRate = growthRate;
        this.operationRevenueIcon = operationRevenueIcon;
        this.profitIcon = profitIcon;
        this.compositionContainer = compositionContainer;
        this.netProfitRatio = netProfitRatio;
        this.operatingReceipt = operatingReceipt;
        this.profitArea = profitArea;
        this.profitChart = profitChart;
        this.profitChartEmpty = profitChartEmpty;
        this.profitMore = profitMore;
        this.profitTable = profitTable;
        this.profitTitle = profitTitle;
        this.retainedProfits = retainedProfits;
        this.revenueRecyclerView = revenueRecyclerView;
        this.totalAssets = totalAssets;
        this.totalLiability = totalLiability;
        this.compositionReportType = compositionReportType;
        this.tvCoreIndex = tvCoreIndex;
        this.tvCoreIndexUnit = tvCoreIndexUnit;
        this.operationRevenueRate = operationRevenueRate;
        this.operationRevenueTitle = operationRevenueTitle;
        this.operationRevenueValue = operationRevenueValue;
        this.profitRate = profitRate;
        this.profitLabel = profitLabel;
        this.profitValue = profitValue;
        this.reportType = reportType;
        this.selectReportType = selectReportType;
        this.updateDate = updateDate;
    }

    /**
     * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
     * parameters for the inflated root view, and the caller must add that view to a container
     * itself.
     */
    @NonNull
    public static FragmentEthFinanceReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentEthFinanceReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (FragmentEthFinanceReportBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_eth_finance_report, root, attachToRoot, component);
    }

  /**
   * Returns the last reference stored in mFragment, or null if none has been set; it neither
   * copies nor checks the value.
   */
  @Nullable
  public EthFinanceReportFragment getFragment() {
    return mFragment;
  }
}
