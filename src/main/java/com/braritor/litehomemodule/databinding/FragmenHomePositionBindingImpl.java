/*
 * Binds the home position screen and routes a click on its action button to the host fragment.
 * Construction maps fourteen view slots, passes the typed views to the superclass, keeps the
 * action button itself, and creates one PositionClickListener that calls back into this object.
 * invalidateAll sets bit 0x8, and executeBindings attaches that listener only when that bit is
 * set. On a click, onPositionClick reads the current fragment and asks it to open the bank area;
 * stock item and position are stored but not read by any binding here.
 */
package com.braritor.litehomemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litehomemodule.R;

import com.braritor.litehomemodule.BR;
import app.view.click.PositionClickListener;

public class FragmenHomePositionBindingImpl extends FragmenHomePositionBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 13 come from ids; slot 0 is the root layout and slot 1 the action button,
        // which has no entry in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.optionTopTitle, 2);
        sViewsWithIds.put(R.id.position_market_value, 3);
        sViewsWithIds.put(R.id.position_indicate, 4);
        sViewsWithIds.put(R.id.position_profit_and_loss, 5);
        sViewsWithIds.put(R.id.position_day_profit_and_loss, 6);
        sViewsWithIds.put(R.id.mChart, 7);
        sViewsWithIds.put(R.id.timeIndicator, 8);
        sViewsWithIds.put(R.id.linechart_profit, 9);
        sViewsWithIds.put(R.id.tabs, 10);
        sViewsWithIds.put(R.id.tv_profit_des, 11);
        sViewsWithIds.put(R.id.optionBottomTitle, 12);
        sViewsWithIds.put(R.id.position_buy, 13);
    }
    // views
    @NonNull
    public final android.widget.TextView actionButton;
    // variables
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public FragmenHomePositionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, sViewsWithIds));
    }
    public FragmenHomePositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot 9, the profit line chart, is
        // passed first.
        super(bindingComponent, root, 0, (com.github.mikephil.charting.charts.LineChart) bindings[9]
            , (com.braritor.litehomemodule.customview.PositionChart) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.flyco.tablayout.CommonTabLayout) bindings[10]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        this.actionButton = (android.widget.TextView) bindings[1];
        this.actionButton.setTag(null);
        // Here root is the inherited layout field from slot 0, not the constructor parameter; its
        // tag is cleared, and then the parameter is registered by setRootTag.
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new PositionClickListener(this, 1);
        // Runs after the listener exists, so the first pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.braritor.litehomemodule.fragment.HomePositionFragment) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.stockItem == variableId) {
            setStockItem((com.braritor.litecommonlib.http.databean.StockItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.braritor.litehomemodule.fragment.HomePositionFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings; the click callback reads the fragment
            // field at click time, so a new fragment takes effect without rebinding the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    /**
     * Stores only: no dirty bit is set and no rebind is requested, and nothing in this class reads
     * position.
     */
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
    }

    public void setStockItem(@Nullable com.braritor.litecommonlib.http.databean.StockItemData StockItem) {
        this.stockItem = StockItem;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the click listener is bound only on a full rebind
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(clickListener);
        }
    }
    // callback impl for the action button
    @Override
    public final void onPositionClick(int cbClickPostion, android.view.View cbClickView){
        // localize variable for thread-safety
        com.braritor.litehomemodule.fragment.HomePositionFragment fragment = this.fragment;
        if (fragment != null) {
            fragment.openBankArea();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
