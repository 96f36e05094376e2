/*
 * Connects the US market fragment layout to an EthUSMarketFragment. The constructor maps twelve
 * view slots, creates five ClickPositionListener objects numbered 1 to 5 that point back to this
 * binding, and calls invalidateAll. On the next rebind, executeBindings sees bit 0x2 and attaches
 * those listeners to actionText and the four TextViews in slots 1 to 4. A click then arrives in
 * onItemClick, which picks the fragment action by number. setFragment records the fragment and
 * sets bit 0x1, which executeBindings does not test, because the click handling reads mFragment
 * when the click happens.
 */
package com.braritor.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;

import com.braritor.quotes.BR;
import app.ui.listener.ClickPositionListener;

public class FragmentEthUSMarketBindingImpl extends FragmentEthUSMarketBinding implements ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        // Slots 0 to 5 are not id-mapped here. The root refresh layout takes slot 0 and the five
        // clickable TextViews take slots 1 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.indexs_fragment_us, 6);
        sViewsWithIds.put(R.id.king_kong_view, 7);
        sViewsWithIds.put(R.id.industry_recyclerview, 8);
        sViewsWithIds.put(R.id.us_brand, 9);
        sViewsWithIds.put(R.id.cn_us_brand, 10);
        sViewsWithIds.put(R.id.tech_brand, 11);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback4;

    public FragmentEthUSMarketBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // 12 slots cover indexes 0 to 11, the highest being tech_brand at 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FragmentEthUSMarketBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (com.valbetor.quolib.widget.EthMarketIndexGroup) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.braritor.litecommonlib.widget.KingKongView) bindings[7]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[0]
            , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[11]
            , (com.braritor.quotes.market.view.EthMarketBrandListGroup) bindings[9]
            );
        // Clears the tag that mapBindings used to find this view. The same is done for each view
        // that gets a listener and for the root.
        this.actionText.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickPositionListener(this, 5);
        mCallback1 = new ClickPositionListener(this, 3);
        mCallback2 = new ClickPositionListener(this, 4);
        mCallback5 = new ClickPositionListener(this, 1);
        mCallback4 = new ClickPositionListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind and is the only bit executeBindings tests.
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
        if (BR.fragment == variableId) {
            setFragment((com.braritor.quotes.market.fragment.EthUSMarketFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.braritor.quotes.market.fragment.EthUSMarketFragment Fragment) {
        // Bit 0x1 marks the fragment as changed. notifyPropertyChanged informs observers of
        // BR.fragment, and requestRebind schedules executeBindings.
        mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock. A change made while bindings run then
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind. The 0x1 bit from setFragment alone leaves
        // them as they are.
        if ((dirtyFlags & 0x2L) != 0) {
                this.actionText.setOnClickListener(mCallback3);
                this.mboundView1.setOnClickListener(mCallback5);
                this.mboundView2.setOnClickListener(mCallback4);
                this.mboundView3.setOnClickListener(mCallback1);
                this.mboundView4.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int id, android.view.View view0) {
        // localize variables for thread safety
        com.braritor.quotes.market.fragment.EthUSMarketFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // For example, mboundView2 holds mCallback4, which was built with 2, so tapping it lands
        // in case 2 and calls openRankingList14. An id outside 1 to 5 matches no case and does
        // nothing.
        switch (id) {
            case 1: {

                // If no fragment has been set yet, the tap is dropped silently.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.openConceptIndustries();
                }
                break;
            }
            case 2: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.openRankingList14();
                }
                break;
            }
            case 3: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.openRankingList15();
                }
                break;
            }
            case 4: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.openRankingList16();
                }
                break;
            }
            case 5: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.openHelpCenter();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
