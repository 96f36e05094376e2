/*
 * Binds the stock trade layout to a StockTradeActivity: it collects the layout's views into
 * fields, turns seven observable Boolean fields of the activity into view visibility, wires
 * twenty-four click listeners back to activity methods and attaches a price text watcher to
 * stockNum. State flows through the mDirtyFlags bit mask: setActivity, invalidateAll and
 * onFieldChange set bits under the object's lock, requestRebind schedules executeBindings, and
 * executeBindings takes and clears the mask, reads only the fields whose bits are set and updates
 * only the views those bits cover. Clicks reach onPositionClick through PositionClickListener,
 * which turns each listener id into one activity call.
 */
package com.braritor.litemainmodule.databinding;

import com.braritor.litemainmodule.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.braritor.litemainmodule.R;
import com.braritor.litemainmodule.activity.StockTradeActivity;
import com.valbetor.common.widget.AutoScaleTextView;

/**
 * Implements PositionClickCallback so that every PositionClickListener created in the constructor
 * reports back to onPositionClick with its own integer id.
 */
public class LayoutStockTradeBindingImpl extends LayoutStockTradeBinding implements app.binding.action.PositionClickListener.PositionClickCallback {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 33 to 65 of the bindings array, for views that have no binding
     * expression and are found by id rather than by tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a view id with the array slot the constructor later casts from, so a slot
        // number here must match the index used in the constructor below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stock_name_group, 33);
        sViewsWithIds.put(R.id.stock_name, 34);
        sViewsWithIds.put(R.id.stock_lever, 35);
        sViewsWithIds.put(R.id.stock_code, 36);
        sViewsWithIds.put(R.id.delayedFlag, 37);
        sViewsWithIds.put(R.id.stock_time, 38);
        sViewsWithIds.put(R.id.stock_time_divider, 39);
        sViewsWithIds.put(R.id.trade_type_tv, 40);
        sViewsWithIds.put(R.id.lot_price_tip, 41);
        sViewsWithIds.put(R.id.stockPrice, 42);
        sViewsWithIds.put(R.id.price_divider, 43);
        sViewsWithIds.put(R.id.max_bug_error, 44);
        sViewsWithIds.put(R.id.handicap_divider, 45);
        sViewsWithIds.put(R.id.handicap_fl, 46);
        sViewsWithIds.put(R.id.amount_rl, 47);
        sViewsWithIds.put(R.id.trade_amount_tip, 48);
        sViewsWithIds.put(R.id.trade_amount, 49);
        sViewsWithIds.put(R.id.tra_order_max_amount, 50);
        sViewsWithIds.put(R.id.tra_order_max_can_amount, 51);
        sViewsWithIds.put(R.id.ll_after_before, 52);
        sViewsWithIds.put(R.id.tv_after_before, 53);
        sViewsWithIds.put(R.id.rg_after_before, 54);
        sViewsWithIds.put(R.id.after_before_allow, 55);
        sViewsWithIds.put(R.id.after_before_un_allow, 56);
        sViewsWithIds.put(R.id.trade_ll, 57);
        sViewsWithIds.put(R.id.max_buy_num, 58);
        sViewsWithIds.put(R.id.max_sell_num, 59);
        sViewsWithIds.put(R.id.after_before_tip, 60);
        sViewsWithIds.put(R.id.trade_status_tv, 61);
        sViewsWithIds.put(R.id.change_trade_tip, 62);
        sViewsWithIds.put(R.id.price_layout, 63);
        sViewsWithIds.put(R.id.price_plus_iv, 64);
        sViewsWithIds.put(R.id.trade_lock_iv, 65);
    }
    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final LinearLayout tradeLayout;
    @NonNull
    public final ImageView secondImageViewAlt;
    @NonNull
    public final ImageView thirdImageViewAlt;
    @NonNull
    public final ImageView closeIcon;
    // listeners
    @Nullable
    public final View.OnClickListener actionListener22;
    @Nullable
    public final View.OnClickListener actionListener10;
    @Nullable
    public final View.OnClickListener actionListener11;
    @Nullable
    public final View.OnClickListener actionListener23;
    @Nullable
    public final View.OnClickListener actionListener4;
    @Nullable
    public final View.OnClickListener actionListener20;
    @Nullable
    public final View.OnClickListener actionListener8;
    @Nullable
    public final View.OnClickListener actionListener3;
    @Nullable
    public final View.OnClickListener actionListener9;
    @Nullable
    public final View.OnClickListener actionListener21;
    @Nullable
    public final View.OnClickListener actionListener2;
    @Nullable
    public final View.OnClickListener actionListener18;
    @Nullable
    public final View.OnClickListener actionListener6;
    @Nullable
    public final View.OnClickListener actionListener14;
    @Nullable
    public final View.OnClickListener actionListener1;
    @Nullable
    public final View.OnClickListener actionListener7;
    @Nullable
    public final View.OnClickListener actionListener19;
    @Nullable
    public final View.OnClickListener actionListener12;
    @Nullable
    public final View.OnClickListener actionListener16;
    @Nullable
    public final View.OnClickListener actionListener24;
    @Nullable
    public final View.OnClickListener actionListener15;
    @Nullable
    public final View.OnClickListener actionListener5;
    @Nullable
    public final View.OnClickListener actionListener17;
    @Nullable
    public final View.OnClickListener actionListener13;
    /**
     * Created lazily in executeBindings and reused afterwards, so one watcher object serves every
     * rebind and only its activity reference changes.
     */
    public OnTextChangedImpl onTextChangedImpl;
    /**
     * Bits 0x1 to 0x40 stand for the observable fields by registration slot 0 to 6, 0x80 for the
     * activity variable and 0x100 for a full invalidation. The initial -1 marks everything pending
     * until the constructor's invalidateAll replaces it with 0x100.
     */
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills the array with every tagged view and
     * every id listed in sViewsWithIds, then hands it to the second constructor.
     */
    public LayoutStockTradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 66 is the size of the bindings array, indices 0 to 65. Indices 33 to 65 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the view type the base class declares for it; a slot holding a view
     * of another type throws ClassCastException here. The 7 passed to the base class is the number
     * of observable fields, matching the cases 0 to 6 in onFieldChange.
     */
    public LayoutStockTradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (RadioButton) bindings[55]
            , (View) bindings[27]
            , (TextView) bindings[60]
            , (RadioButton) bindings[56]
            , (LinearLayout) bindings[47]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[37]
            , (ImageView) bindings[9]
            , (View) bindings[45]
            , (FrameLayout) bindings[46]
            , (ImageView) bindings[26]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[52]
            , (TextView) bindings[31]
            , (TextView) bindings[41]
            , (TextView) bindings[32]
            , (TextView) bindings[44]
            , (TextView) bindings[58]
            , (TextView) bindings[59]
            , (AutoScaleTextView) bindings[13]
            , (AutoScaleTextView) bindings[14]
            , (AutoScaleTextView) bindings[15]
            , (AutoScaleTextView) bindings[16]
            , (AutoScaleTextView) bindings[17]
            , (AutoScaleTextView) bindings[18]
            , (AutoScaleTextView) bindings[19]
            , (AutoScaleTextView) bindings[20]
            , (AutoScaleTextView) bindings[21]
            , (AutoScaleTextView) bindings[22]
            , (AutoScaleTextView) bindings[23]
            , (AutoScaleTextView) bindings[24]
            , (ImageView) bindings[8]
            , (View) bindings[43]
            , (LinearLayout) bindings[6]
            , (RadioGroup) bindings[54]
            , (TextView) bindings[30]
            , (TextView) bindings[36]
            , (TextView) bindings[35]
            , (TextView) bindings[34]
            , (LinearLayoutCompat) bindings[33]
            , (AppCompatEditText) bindings[11]
            , (EditText) bindings[42]
            , (TextView) bindings[2]
            , (FrameLayout) bindings[38]
            , (View) bindings[39]
            , (AutoScaleTextView) bindings[50]
            , (AutoScaleTextView) bindings[51]
            , (AutoScaleTextView) bindings[49]
            , (TextView) bindings[48]
            , (LinearLayout) bindings[57]
            , (TextView) bindings[40]
            , (TextView) bindings[53]
            , (ImageView) bindings[5]
            );
        // Clearing the tag mapBindings used to find each bound view stops a later tag scan from
        // mistaking it for an unbound one.
        this.firstView.setTag(null);
        this.thirdTextView.setTag(null);
        this.buyBtn.setTag(null);
        this.firstImageView.setTag(null);
        this.secondImageView.setTag(null);
        this.thirdImageView.setTag(null);
        this.lockBtn.setTag(null);
        this.lotTv.setTag(null);
        // Slot 0 is the layout's root LinearLayout.
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.leftIcon = (ImageView) bindings[10];
        this.leftIcon.setTag(null);
        this.rightIcon = (ImageView) bindings[12];
        this.rightIcon.setTag(null);
        this.divider = (View) bindings[25];
        this.divider.setTag(null);
        this.tipText = (TextView) bindings[3];
        this.tipText.setTag(null);
        this.tradeLayout = (LinearLayout) bindings[4];
        this.tradeLayout.setTag(null);
        // Slots 61 to 63 come from sViewsWithIds; they are only looked up by id and carry no
        // binding tag to clear.
        this.tradeStatusTv = (TextView) bindings[61];
        this.changeTradeTip = (TextView) bindings[62];
        this.priceLayout = (LinearLayout) bindings[63];
        this.secondImageViewAlt = (ImageView) bindings[64];
        this.thirdImageViewAlt = (ImageView) bindings[65];
        this.closeIcon = (ImageView) bindings[7];
        this.closeIcon.setTag(null);
        this.positionText11.setTag(null);
        this.positionText12.setTag(null);
        this.positionText13.setTag(null);
        this.positionText14.setTag(null);
        this.positionText21.setTag(null);
        this.positionText22.setTag(null);
        this.positionText23.setTag(null);
        this.positionText24.setTag(null);
        this.positionText31.setTag(null);
        this.positionText32.setTag(null);
        this.positionText33.setTag(null);
        this.positionText34.setTag(null);
        this.secondImageViewAlt.setTag(null);
        this.tradeTypeLayout.setTag(null);
        this.sellBtn.setTag(null);
        this.stockNum.setTag(null);
        this.fifteenthTextView.setTag(null);
        this.thirdImageViewAlt.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        actionListener22 = new app.binding.action.PositionClickListener(this, 22);
        actionListener10 = new app.binding.action.PositionClickListener(this, 10);
        actionListener11 = new app.binding.action.PositionClickListener(this, 11);
        actionListener23 = new app.binding.action.PositionClickListener(this, 23);
        actionListener4 = new app.binding.action.PositionClickListener(this, 4);
        actionListener20 = new app.binding.action.PositionClickListener(this, 20);
        actionListener8 = new app.binding.action.PositionClickListener(this, 8);
        actionListener3 = new app.binding.action.PositionClickListener(this, 3);
        actionListener9 = new app.binding.action.PositionClickListener(this, 9);
        actionListener21 = new app.binding.action.PositionClickListener(this, 21);
        actionListener2 = new app.binding.action.PositionClickListener(this, 2);
        actionListener18 = new app.binding.action.PositionClickListener(this, 18);
        actionListener6 = new app.binding.action.PositionClickListener(this, 6);
        actionListener14 = new app.binding.action.PositionClickListener(this, 14);
        actionListener1 = new app.binding.action.PositionClickListener(this, 1);
        actionListener7 = new app.binding.action.PositionClickListener(this, 7);
        actionListener19 = new app.binding.action.PositionClickListener(this, 19);
        actionListener12 = new app.binding.action.PositionClickListener(this, 12);
        actionListener16 = new app.binding.action.PositionClickListener(this, 16);
        actionListener24 = new app.binding.action.PositionClickListener(this, 24);
        actionListener15 = new app.binding.action.PositionClickListener(this, 15);
        actionListener5 = new app.binding.action.PositionClickListener(this, 5);
        actionListener17 = new app.binding.action.PositionClickListener(this, 17);
        actionListener13 = new app.binding.action.PositionClickListener(this, 13);
        // Marks the binding fully dirty so the first executeBindings attaches the listeners and
        // computes every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x100 alone is enough, because every mask tested in
        // executeBindings includes 0x100.
        synchronized(this) {
                mDirtyFlags = 256L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a full invalidation, means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((StockTradeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable StockTradeActivity Activity) {
        // Setting 0x80 makes executeBindings reread every field from the new activity and
        // re-register its observers, since every field mask includes 0x80.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells property observers of this binding that the activity changed, then schedules a
        // rebind.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFlag0Changed((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onFlag1Changed((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onFlag2Changed((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onFlag3Changed((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onFlag4Changed((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onFlag5Changed((ObservableField<Boolean>) object, fieldId);
            case 6 :
                return onFlag6Changed((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onFlag0Changed(ObservableField<Boolean> Flag, int fieldId) {
        // ObservableField.set reports its change under BR._all, so only that id counts; returning
        // true tells the base class this binding now needs a rebind. The six handlers below follow
        // the same pattern, each setting the bit of its own slot.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlag1Changed(ObservableField<Boolean> Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlag2Changed(ObservableField<Boolean> Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlag3Changed(ObservableField<Boolean> Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlag4Changed(ObservableField<Boolean> Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlag5Changed(ObservableField<Boolean> Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFlag6Changed(ObservableField<Boolean> Flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask under the lock means a field change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StockTradeActivity activity = mActivity;
        boolean isQuoteFresh;
        int quoteFreshVisibility;
        int tradeLockedVisibility;
        int hasEntrustTypeVisibility;
        int handicapEmptyVisibility;
        boolean isEntrustEmpty;
        OnTextChangedImpl priceTextChanged;

        // 0x1ff covers all nine stored bits; when none is set, the else branch gives every local a
        // default and no view is touched, because every later setter needs one of those bits.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x1a1 includes 0x20, the special market slot, because the divider depends on both
            // quoteFresh and specialMarket and so must recompute when either changes.
            if ((dirtyFlags & 0x1a1L) != 0) {
                ObservableField<Boolean> isQuoteFreshField = null;
                if (activity != null) {
                    isQuoteFreshField = activity.getQuoteFresh();
                }
                // Registers an observer on the field in slot 0 so its later set calls come back
                // through onFieldChange; passing null when there is no activity drops any earlier
                // registration.
                updateRegistration(0, isQuoteFreshField);
                // safeUnbox turns a null field or a null value into false, so a missing activity
                // counts as a stale quote.
                isQuoteFresh = ViewDataBinding.safeUnbox(isQuoteFreshField != null ? isQuoteFreshField.get() : null);
                if ((dirtyFlags & 0x181L) != 0) {
                    // The bits recorded here and below from 0x200 upward exist only in this local
                    // copy; they note which branch a condition took so later steps know which
                    // dependent fields to read.
                    dirtyFlags |= isQuoteFresh ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x1a1L) != 0) {
                    if (isQuoteFresh) {
                        dirtyFlags |= 0x400000L;
                    }
                    else {
                        // 0x200000 marks a stale quote, and only that bit makes the special market
                        // field get read further down.
                        dirtyFlags |= 0x200000L;
                    }
                }
                // Example: with 0x100 set and quoteFresh false, firstView and thirdTextView become
                // GONE; with quoteFresh true they become VISIBLE.
                if ((dirtyFlags & 0x181L) != 0 && !isQuoteFresh) {
                    quoteFreshVisibility = View.GONE;
                }
                else {
                    quoteFreshVisibility = View.VISIBLE;
                }
            }
            else {
                isQuoteFresh = false;
                quoteFreshVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x182L) != 0) {
                ObservableField<Boolean> isTradeLockedField = null;
                if (activity != null) {
                    // The visibility for thirdImageViewAlt is driven by the activity's
                    // network-connected field: true hides it, false or null shows it.
                    isTradeLockedField = activity.getNetworkConnected();
                }
                updateRegistration(1, isTradeLockedField);
                boolean isTradeLocked = ViewDataBinding.safeUnbox(isTradeLockedField != null ? isTradeLockedField.get() : null);
                dirtyFlags |= isTradeLocked ? 0x400L : 0x200L;
                tradeLockedVisibility = isTradeLocked ? View.GONE : View.VISIBLE;
            }
            else {
                tradeLockedVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField<Boolean> hasEntrustTypeField = null;
                if (activity != null) {
                    hasEntrustTypeField = activity.getHasEntrustType();
                }
                updateRegistration(2, hasEntrustTypeField);
                boolean hasEntrustType = ViewDataBinding.safeUnbox(hasEntrustTypeField != null ? hasEntrustTypeField.get() : null);
                dirtyFlags |= hasEntrustType ? 0x40000L : 0x20000L;
                // Shown only when the value is true. A null field or value hides
                // tradeTypeLayout.
                hasEntrustTypeVisibility = !hasEntrustType ? View.GONE : View.VISIBLE;
            }
            else {
                hasEntrustTypeVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0x188L) != 0) {
                ObservableField<Boolean> isHandicapEmptyField = null;
                if (activity != null) {
                    isHandicapEmptyField = activity.getHandicapEmpty();
                }
                updateRegistration(3, isHandicapEmptyField);
                boolean isHandicapEmpty = ViewDataBinding.safeUnbox(isHandicapEmptyField != null ? isHandicapEmptyField.get() : null);
                dirtyFlags |= isHandicapEmpty ? 0x4000L : 0x2000L;
                // Example: handicapEmpty true gives VISIBLE for thirdImageView and
                // fifteenthTextView; false or a null field gives GONE.
                handicapEmptyVisibility = !isHandicapEmpty ? View.GONE : View.VISIBLE;
            }
            else {
                handicapEmptyVisibility = View.VISIBLE;
            }

            // 0x1d0 joins slot 4 (dark disk) and slot 6 (entrust empty), since lotTv depends on
            // both.
            if ((dirtyFlags & 0x1d0L) != 0) {
                ObservableField<Boolean> isEntrustEmptyField = null;
                if (activity != null) {
                    isEntrustEmptyField = activity.isEntrustEmpty();
                }
                updateRegistration(6, isEntrustEmptyField);
                isEntrustEmpty = ViewDataBinding.safeUnbox(isEntrustEmptyField != null ? isEntrustEmptyField.get() : null);
                // 0x800 marks a non-empty entrust list, and only that bit makes the dark disk
                // field get read below.
                if (isEntrustEmpty) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            else {
                isEntrustEmpty = false;
            }

            // The watcher needs an activity to forward to; with no activity priceTextChanged stays
            // null and stockNum ends up with no watcher.
            if ((dirtyFlags & 0x180L) != 0 && activity != null) {
                OnTextChangedImpl impl = onTextChangedImpl;
                if (impl == null) {
                    impl = new OnTextChangedImpl();
                    onTextChangedImpl = impl;
                }
                // setValue returns the same object once the activity is stored, so the watcher
                // always forwards to the activity current at this rebind.
                priceTextChanged = impl.setValue(activity);
            }
            else {
                priceTextChanged = null;
            }
        }
        else {
            isQuoteFresh = false;
            quoteFreshVisibility = View.VISIBLE;
            hasEntrustTypeVisibility = View.VISIBLE;
            tradeLockedVisibility = View.VISIBLE;
            handicapEmptyVisibility = View.VISIBLE;
            isEntrustEmpty = false;
            priceTextChanged = null;
        }

        // only read when the entrust list is not empty
        boolean isDarkDiskTrade;
        if ((dirtyFlags & 0x800L) != 0) {
            ObservableField<Boolean> isDarkDiskTradeField = null;
            if (activity != null) {
                isDarkDiskTradeField = activity.isDarkDiskTrade();
            }
            // Slot 4 is registered only when the entrust list is not empty; otherwise the earlier
            // registration in that slot stays.
            updateRegistration(4, isDarkDiskTradeField);
            isDarkDiskTrade = ViewDataBinding.safeUnbox(isDarkDiskTradeField != null ? isDarkDiskTradeField.get() : null);
        }
        else {
            isDarkDiskTrade = false;
        }

        // only read when the quote is not fresh
        boolean isSpecialMarket;
        if ((dirtyFlags & 0x200000L) != 0) {
            ObservableField<Boolean> isSpecialMarketField = null;
            if (activity != null) {
                isSpecialMarketField = activity.getSpecialMarket();
            }
            // Slot 5 is registered only when the quote is not fresh; a fresh quote already decides
            // the divider.
            updateRegistration(5, isSpecialMarketField);
            isSpecialMarket = ViewDataBinding.safeUnbox(isSpecialMarketField != null ? isSpecialMarketField.get() : null);
        }
        else {
            isSpecialMarket = false;
        }

        // isEntrustEmpty || isDarkDiskTrade
        int entrustOrDarkDiskVisibility;
        if ((dirtyFlags & 0x1d0L) != 0) {
            // Forcing true makes an empty entrust list alone enough to show lotTv. Example:
            // entrust empty gives VISIBLE; non-empty with dark disk false gives GONE; non-empty
            // with dark disk true gives VISIBLE.
            if (isEntrustEmpty) {
                isDarkDiskTrade = true;
            }
            dirtyFlags |= isDarkDiskTrade ? 0x10000L : 0x8000L;
            entrustOrDarkDiskVisibility = !isDarkDiskTrade ? View.GONE : View.VISIBLE;
        }
        else {
            entrustOrDarkDiskVisibility = View.VISIBLE;
        }

        // isQuoteFresh || isSpecialMarket
        int dividerVisibility;
        if ((dirtyFlags & 0x1a1L) != 0) {
            // Forcing true makes a fresh quote alone enough to show the divider. Example: fresh
            // false and special market true gives VISIBLE; both false gives GONE.
            if (isQuoteFresh) {
                isSpecialMarket = true;
            }
            dirtyFlags |= isSpecialMarket ? 0x1000000L : 0x800000L;
            dividerVisibility = isSpecialMarket ? View.VISIBLE : View.GONE;
        }
        else {
            dividerVisibility = View.VISIBLE;
        }

        if ((dirtyFlags & 0x181L) != 0) {
            this.firstView.setVisibility(quoteFreshVisibility);
            this.thirdTextView.setVisibility(quoteFreshVisibility);
        }
        // 0x100 is set only by invalidateAll, so listeners are attached after construction and
        // after each later full invalidation, not on every field change.
        if ((dirtyFlags & 0x100L) != 0) {
            this.buyBtn.setOnClickListener(actionListener22);
            this.firstImageView.setOnClickListener(actionListener6);
            this.secondImageView.setOnClickListener(actionListener21);
            this.thirdImageView.setOnClickListener(actionListener1);
            this.lockBtn.setOnClickListener(actionListener24);
            this.leftIcon.setOnClickListener(actionListener7);
            this.rightIcon.setOnClickListener(actionListener8);
            this.tipText.setOnClickListener(actionListener2);
            this.tradeLayout.setOnClickListener(actionListener3);
            this.closeIcon.setOnClickListener(actionListener4);
            this.positionText11.setOnClickListener(actionListener9);
            this.positionText12.setOnClickListener(actionListener10);
            this.positionText13.setOnClickListener(actionListener11);
            this.positionText14.setOnClickListener(actionListener12);
            this.positionText21.setOnClickListener(actionListener13);
            this.positionText22.setOnClickListener(actionListener14);
            this.positionText23.setOnClickListener(actionListener15);
            this.positionText24.setOnClickListener(actionListener16);
            this.positionText31.setOnClickListener(actionListener17);
            this.positionText32.setOnClickListener(actionListener18);
            this.positionText33.setOnClickListener(actionListener19);
            this.positionText34.setOnClickListener(actionListener20);
            this.secondImageViewAlt.setOnClickListener(actionListener5);
            this.sellBtn.setOnClickListener(actionListener23);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.thirdImageView.setVisibility(handicapEmptyVisibility);
            this.fifteenthTextView.setVisibility(handicapEmptyVisibility);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {
            this.lotTv.setVisibility(entrustOrDarkDiskVisibility);
        }
        if ((dirtyFlags & 0x1a1L) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.tradeTypeLayout.setVisibility(hasEntrustTypeVisibility);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Passes null for the before and after callbacks and the attribute listener, so only
            // onTextChanged is watched; the adapter removes the watcher it added earlier before
            // adding the new one, and with a null priceTextChanged it adds none.
            TextViewBindingAdapter.setTextWatcher(this.stockNum, null, priceTextChanged, null, null);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.thirdImageViewAlt.setVisibility(tradeLockedVisibility);
        }
    }

    // click callbacks, dispatched by listener id
    @Override
    public final void onPositionClick(int v, View view) {
        // Clicks are ignored while no activity is set.
        StockTradeActivity activity = mActivity;
        if (activity != null) {
                switch (v) {
                    case  1: {activity.toggleTimeView(); break;}
                    case  2: {activity.showEntrustTypeMenu(); break;}
                    case  3: {activity.showEntrustTypeMenu(); break;}
                    case  4: {activity.applyPriceStep(1); break;}
                    case  5: {activity.applyPriceStep(2); break;}
                    case  6: {activity.showTradeTypeMenu(); break;}
                    case  7: {activity.applyLotNum(1); break;}
                    case  8: {activity.applyLotNum(2); break;}
                    // Ids 9 to 20 cover a three-by-four grid: row is (id - 9) / 4 + 1 and column
                    // is (id - 9) % 4 + 1, so id 14 gives (2, 2) and id 20 gives (3, 4).
                    case  9: {activity.selectPositionNum(1,1); break;}
                    case  10: {activity.selectPositionNum(1,2); break;}
                    case  11: {activity.selectPositionNum(1,3); break;}
                    case  12: {activity.selectPositionNum(1,4); break;}
                    case  13: {activity.selectPositionNum(2,1); break;}
                    case  14: {activity.selectPositionNum(2,2); break;}
                    case  15: {activity.selectPositionNum(2,3); break;}
                    case  16: {activity.selectPositionNum(2,4); break;}
                    case  17: {activity.selectPositionNum(3,1); break;}
                    case  18: {activity.selectPositionNum(3,2); break;}
                    case  19: {activity.selectPositionNum(3,3); break;}
                    case  20: {activity.selectPositionNum(3,4); break;}
                    // Ids 22 to 24 come from buyBtn, sellBtn and lockBtn, giving order types 1, 2
                    // and 3.
                    case  21: {activity.showUsBeforeTip(); break;}
                    case  22: {activity.onOrderTypeSelected(1); break;}
                    case  23: {activity.onOrderTypeSelected(2); break;}
                    case  24: {activity.onOrderTypeSelected(3); break;}
                }
        }
    }

    /**
     * Adapts the activity's onPriceTextChanged to the data binding text watcher interface; value
     * holds the activity to forward to.
     */
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged {
        public StockTradeActivity value;
        public OnTextChangedImpl setValue(StockTradeActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setTextWatcher, which then adds no watcher.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Forwards the four arguments unchanged: the text, the start index, the count of
                // replaced characters and the count of new ones.
                this.value.onPriceTextChanged(arg0, arg1, arg2, arg3);
        }
    }
}
