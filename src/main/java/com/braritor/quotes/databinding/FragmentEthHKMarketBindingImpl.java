/*
 * Ties an inflated market layout to an EthHKMarketFragment and turns taps on eight views into
 * calls on that fragment. The constructor takes its views from the array mapBindings fills, clears
 * their binding tags, builds eight ClickPositionListener objects and marks the binding fully
 * dirty. executeBindings attaches those listeners only when the full-rebind bit 0x2 is set, while
 * setFragment stores the fragment and sets bit 0x1. onItemClick reads mFragment when a tap
 * arrives, so replacing the fragment needs no re-wiring. mDirtyFlags is the shared state, and
 * every method here that reads or changes it does so inside synchronized(this).
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;

import app.ui.listener.ClickPositionListener;

public class FragmentEthHKMarketBindingImpl extends FragmentEthHKMarketBinding implements ClickPositionListener.OnItemClickListener {

    /**
     * No included layouts here. sViewsWithIds maps nine ids to bindings slots 9 to 17, for views
     * found by id alone rather than by a binding tag.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hq_delay_layout, 9);
        sViewsWithIds.put(R.id.indexs_fragment_hk, 10);
        sViewsWithIds.put(R.id.king_kong_view, 11);
        sViewsWithIds.put(R.id.market_radio_group, 12);
        sViewsWithIds.put(R.id.industry_recyclerview, 13);
        sViewsWithIds.put(R.id.hk_brand, 14);
        sViewsWithIds.put(R.id.main_brand, 15);
        sViewsWithIds.put(R.id.gem_brand, 16);
        sViewsWithIds.put(R.id.warr_brand, 17);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback15;
    @Nullable
    public final android.view.View.OnClickListener mCallback11;
    @Nullable
    public final android.view.View.OnClickListener mCallback16;
    @Nullable
    public final android.view.View.OnClickListener mCallback12;
    @Nullable
    public final android.view.View.OnClickListener mCallback13;
    @Nullable
    public final android.view.View.OnClickListener mCallback17;
    @Nullable
    public final android.view.View.OnClickListener mCallback14;
    @Nullable
    public final android.view.View.OnClickListener mCallback18;

    public FragmentEthHKMarketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the length of the array mapBindings fills: slots 0 to 8 hold tagged views and
        // slots 9 to 17 the ids above, so adding an id past slot 17 means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public FragmentEthHKMarketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valbetor.quolib.widget.EthMarketBearRadioView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[16]
            , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[14]
            , (com.braritor.litecommonlib.widget.HKQuotoesDelayLayout) bindings[9]
            , (com.valbetor.quolib.widget.EthMarketIndexGroup) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (com.braritor.litecommonlib.widget.KingKongView) bindings[11]
            , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[15]
            , (com.braritor.quotes.market.view.EthMarketRadioGroup) bindings[12]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[0]
            , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[17]
            );
        // Clears the binding tags mapBindings used to find these views; setRootTag then records
        // this binding on the root view.
        this.bearRadioView.setTag(null);
        this.textView.setTag(null);
        this.secondTextView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new ClickPositionListener(this, 7);
        // Each second argument matches a case in onItemClick: 1 and 2 call openQuoInfo, 3 calls
        // openMoreIndustry, 4 calls openHelpCenter, and 5, 6, 7 and 8 call the fall, rise,
        // turnover and volume list methods.
        mCallback11 = new ClickPositionListener(this, 2);
        mCallback16 = new ClickPositionListener(this, 8);
        mCallback12 = new ClickPositionListener(this, 3);
        mCallback13 = new ClickPositionListener(this, 1);
        mCallback17 = new ClickPositionListener(this, 5);
        mCallback14 = new ClickPositionListener(this, 4);
        mCallback18 = new ClickPositionListener(this, 6);
        // Must come after the listeners exist. It replaces the all-ones start value of mDirtyFlags
        // with 0x2, and that bit is what makes the first executeBindings attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1 bit, which loses nothing because
                // executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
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
        // Only BR.fragment is handled. Other ids return false so the caller can tell the variable
        // is not in this layout, and an object of the wrong type fails the cast.
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.market.fragment.EthHKMarketFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.market.fragment.EthHKMarketFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Only the fragment bit is added; the existing listeners stay, since they look up
            // mFragment at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the super constructor was told there are 0 local fields.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change arriving while bindings run sets a new bit
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full rebind, such as the one the constructor requests; after
        // setFragment alone the flags are 0x1 and this block is skipped. Traced: bearRadioView
        // gets the listener made with 2 (openQuoInfo), and textView gets the one made with 8
        // (openHkVolumeList).
        if ((dirtyFlags & 0x2L) != 0) {
            this.bearRadioView.setOnClickListener(mCallback11);
            this.textView.setOnClickListener(mCallback16);
            this.secondTextView.setOnClickListener(mCallback12);
            this.mboundView1.setOnClickListener(mCallback13);
            this.mboundView4.setOnClickListener(mCallback14);
            this.mboundView5.setOnClickListener(mCallback17);
            this.mboundView6.setOnClickListener(mCallback18);
            this.mboundView7.setOnClickListener(mCallback15);
        }
    }

    // dispatches a click by the id its listener was created with
    @Override
    public final void onItemClick(int position, android.view.View v) {
        // localize variables for thread safety
        com.braritor.quotes.market.fragment.EthHKMarketFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = (fragment) != (null);
        // The fragment is read once into a local, so the null test and the call use the same
        // object even if setFragment runs in between. With no fragment set, a tap does nothing.
        switch (position) {
            // Cases 1 and 2 make the same call, so mboundView1 and bearRadioView act alike.
            case 1:
                if (fragmentJavaLangObjectNull) {
                    fragment.openQuoInfo();
                }
                break;
            case 2:
                if (fragmentJavaLangObjectNull) {
                    fragment.openQuoInfo();
                }
                break;
            case 3:
                if (fragmentJavaLangObjectNull) {
                    fragment.openMoreIndustry();
                }
                break;
            case 4:
                if (fragmentJavaLangObjectNull) {
                    fragment.openHelpCenter();
                }
                break;
            case 5:
                if (fragmentJavaLangObjectNull) {
                    fragment.openHkFallList();
                }
                break;
            case 6:
                if (fragmentJavaLangObjectNull) {
                    fragment.openHkRiseList();
                }
                break;
            case 7:
                if (fragmentJavaLangObjectNull) {
                    fragment.openHkTurnoverList();
                }
                break;
            case 8:
                if (fragmentJavaLangObjectNull) {
                    fragment.openHkVolumeList();
                }
                break;
            default:
                break;
        }
    }
    // dirty flag: bit 0 (0x1L) fragment changed, bit 1 (0x2L) full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
