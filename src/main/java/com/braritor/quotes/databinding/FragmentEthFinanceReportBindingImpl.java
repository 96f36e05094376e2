/*
 * Concrete binding for the finance report layout. It turns the inflated view tree into the array
 * of views the parent constructor needs, keeps five container views that have no field in the
 * parent, and tracks pending work in a dirty-flag word. mapBindings fills a 56-slot array:
 * sViewsWithIds places the views with ids in slots 5 to 55, and slots 0 to 4 hold the root and
 * four LinearLayouts. The second constructor then casts each slot to the matching parent
 * parameter. No values are bound into the views here, because executeBindings only clears the
 * flags.
 */
package com.braritor.quotes.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.quotes.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.widget.f10.table.FourItemTableView;
import com.valbetor.quolib.widget.f10.table.ThreeItemTableView;

import com.braritor.quotes.BR;

public class FragmentEthFinanceReportBindingImpl extends FragmentEthFinanceReportBinding {

    /**
     * Null because the layout has no bound included layouts for mapBindings to nest.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots start at 5 because 0 to 4 hold
     * the views kept in mboundView0 to mboundView4. For example, R.id.asset_liability_ratio maps
     * to 52, and the constructor passes bindings[52] as assetLiabilityRatio.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.financeRoot, 5);
        sViewsWithIds.put(R.id.tv_report_type, 6);
        sViewsWithIds.put(R.id.tv_select_report_type, 7);
        sViewsWithIds.put(R.id.tv_update_date, 8);
        sViewsWithIds.put(R.id.tv_operation_revenue_title, 9);
        sViewsWithIds.put(R.id.tv_operation_revenue_value, 10);
        sViewsWithIds.put(R.id.iv_operation_revenue, 11);
        sViewsWithIds.put(R.id.tv_operation_revenue_rate, 12);
        sViewsWithIds.put(R.id.tv_profit_title, 13);
        sViewsWithIds.put(R.id.tv_profit_value, 14);
        sViewsWithIds.put(R.id.iv_profit, 15);
        sViewsWithIds.put(R.id.tv_profit_rate, 16);
        sViewsWithIds.put(R.id.profit_area, 17);
        sViewsWithIds.put(R.id.profit_title, 18);
        sViewsWithIds.put(R.id.profitMore, 19);
        sViewsWithIds.put(R.id.retained_profits, 20);
        sViewsWithIds.put(R.id.operating_receipt, 21);
        sViewsWithIds.put(R.id.net_profit_ratio, 22);
        sViewsWithIds.put(R.id.profitChart, 23);
        sViewsWithIds.put(R.id.profitTable, 24);
        sViewsWithIds.put(R.id.profitChartEmpty, 25);
        sViewsWithIds.put(R.id.ll_composition_container, 26);
        sViewsWithIds.put(R.id.tv_composition_report_type, 27);
        sViewsWithIds.put(R.id.compositionPieChart, 28);
        sViewsWithIds.put(R.id.revenueRecyclerView, 29);
        sViewsWithIds.put(R.id.tv_core_index, 30);
        sViewsWithIds.put(R.id.tv_core_index_unit, 31);
        sViewsWithIds.put(R.id.coreIndexRecyclerView, 32);
        sViewsWithIds.put(R.id.core_index_select_type, 33);
        sViewsWithIds.put(R.id.core_index_growth_rate, 34);
        sViewsWithIds.put(R.id.coreIndexChart, 35);
        sViewsWithIds.put(R.id.coreIndexTable, 36);
        sViewsWithIds.put(R.id.coreIndexChartEmpty, 37);
        sViewsWithIds.put(R.id.cash_area, 38);
        sViewsWithIds.put(R.id.cash_flow_title, 39);
        sViewsWithIds.put(R.id.cashMore, 40);
        sViewsWithIds.put(R.id.cashFlowRecyclerView, 41);
        sViewsWithIds.put(R.id.cash_flow_select_type, 42);
        sViewsWithIds.put(R.id.growth_rate, 43);
        sViewsWithIds.put(R.id.cashChart, 44);
        sViewsWithIds.put(R.id.cashTable, 45);
        sViewsWithIds.put(R.id.cashChartEmpty, 46);
        sViewsWithIds.put(R.id.assets_area, 47);
        sViewsWithIds.put(R.id.assets_debt_title, 48);
        sViewsWithIds.put(R.id.assetsMore, 49);
        sViewsWithIds.put(R.id.total_assets, 50);
        sViewsWithIds.put(R.id.total_liability, 51);
        sViewsWithIds.put(R.id.asset_liability_ratio, 52);
        sViewsWithIds.put(R.id.assetsChart, 53);
        sViewsWithIds.put(R.id.assetsTable, 54);
        sViewsWithIds.put(R.id.assetsChartEmpty, 55);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Slots 1 to 4 are LinearLayouts that the parent has no fields for; they are kept here so the
     * constructor can clear their tags.
     */
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final LinearLayout mboundView2;
    @NonNull
    public final LinearLayout mboundView3;
    @NonNull
    public final LinearLayout mboundView4;

    /**
     * 56 is the array size, covering slots 0 through 55 as read in the constructor below.
     */
    public FragmentEthFinanceReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is cast from a fixed slot, so the slot numbers must agree with sViewsWithIds;
     * for instance bindings[5] becomes financeRoot and bindings[6] becomes reportType. Passing 0
     * to super means no observable fields are tracked, which matches onFieldChange returning false
     * for every change.
     */
    public FragmentEthFinanceReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[52]
            , (RelativeLayout) bindings[47]
            , (CombinedChart) bindings[53]
            , (EmptyTipsView) bindings[55]
            , (TextView) bindings[48]
            , (ImageView) bindings[49]
            , (FourItemTableView) bindings[54]
            , (RelativeLayout) bindings[38]
            , (CombinedChart) bindings[44]
            , (EmptyTipsView) bindings[46]
            , (RecyclerView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[39]
            , (ImageView) bindings[40]
            , (ThreeItemTableView) bindings[45]
            , (PieChart) bindings[28]
            , (CombinedChart) bindings[35]
            , (EmptyTipsView) bindings[37]
            , (TextView) bindings[34]
            , (RecyclerView) bindings[32]
            , (TextView) bindings[33]
            , (ThreeItemTableView) bindings[36]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[43]
            , (ImageView) bindings[11]
            , (ImageView) bindings[15]
            , (LinearLayout) bindings[26]
            , (TextView) bindings[22]
            , (TextView) bindings[21]
            , (RelativeLayout) bindings[17]
            , (CombinedChart) bindings[23]
            , (EmptyTipsView) bindings[25]
            , (ImageView) bindings[19]
            , (FourItemTableView) bindings[24]
            , (TextView) bindings[18]
            , (TextView) bindings[20]
            , (RecyclerView) bindings[29]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (TextView) bindings[27]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        // Slot 0 is the layout root; this cast fails with ClassCastException if the root is not a
        // NestedScrollView.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the binding tag that mapBindings read to place this view, which frees the view's
        // tag for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Records this binding on the root view, so DataBindingUtil.getBinding on that root
        // returns this instance.
        setRootTag(root);
        // Runs last, after every field is assigned, so the pending bind it schedules never sees an
        // unset view.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 instead of OR-ing it in, which drops any other pending bit. The
     * lock guards mDirtyFlags, and requestRebind runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true whenever any flag bit is set. After construction the value is 0x2 until
     * executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.fragment, and any other id leaves the binding unchanged. A value
     * under BR.fragment that is not an EthFinanceReportFragment throws ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.detail.fragment.EthFinanceReportFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference; it sets no dirty bit and requests no rebind, so no view changes
     * as a result.
     */
    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.EthFinanceReportFragment Fragment) {
        this.mFragment = Fragment;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears every flag under the lock and binds nothing, so a scheduled rebind finishes as a
     * no-op and hasPendingBindings then returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
