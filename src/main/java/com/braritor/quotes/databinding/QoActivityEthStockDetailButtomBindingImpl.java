/*
 * Binds the bottom bar to a NewEthStockDetailFragment. Each of the eight tab texts and the buttons
 * frame gets a ClickPositionListener built with this binding and a number from 1 to 9, and
 * onItemClick dispatches on that number to a fragment method. The buttons frame's visibility
 * follows the fragment's observable expanded field, which is re-registered as local field 0 on
 * every bind, so setting it marks 0x1 and triggers a rebind. Flag 0x2 marks a replaced fragment
 * and 0x4 a full invalidation; click listeners are attached only on a pass that carries 0x4.
 */
package com.braritor.quotes.databinding;

import com.braritor.quotes.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.braritor.quotes.R;


public class QoActivityEthStockDetailButtomBindingImpl extends QoActivityEthStockDetailButtomBinding implements app.ui.listener.ClickPositionListener.OnItemClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 10 to 12 are plain id lookups; slots 0 to 9 are views that carry listeners or
        // expressions, with 0 being the root bottomBar.
        sViewsWithIds.put(R.id.bottomTabContainer, 10);
        sViewsWithIds.put(R.id.normal_buttom, 11);
        sViewsWithIds.put(R.id.index_buttom, 12);
    }
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;

    public QoActivityEthStockDetailButtomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover the root, the nine bound views and the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public QoActivityEthStockDetailButtomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for fragment.expanded, which executeBindings registers.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            );
        this.bottomBar.setTag(null);
        this.tabTextOne.setTag(null);
        this.tabTextTwo.setTag(null);
        this.tabTextThree.setTag(null);
        this.tabTextFour.setTag(null);
        this.tabTextFive.setTag(null);
        this.tabTextSix.setTag(null);
        this.tabTextSeven.setTag(null);
        this.tabTextEight.setTag(null);
        this.bottomButtonsFrame.setTag(null);
        // setRootTag stores this binding on root after the bound views' tags are cleared.
        setRootTag(root);
        // listeners
        mCallback3 = new app.ui.listener.ClickPositionListener(this, 3);
        mCallback1 = new app.ui.listener.ClickPositionListener(this, 1);
        mCallback9 = new app.ui.listener.ClickPositionListener(this, 9);
        mCallback6 = new app.ui.listener.ClickPositionListener(this, 6);
        mCallback4 = new app.ui.listener.ClickPositionListener(this, 4);
        mCallback2 = new app.ui.listener.ClickPositionListener(this, 2);
        mCallback8 = new app.ui.listener.ClickPositionListener(this, 8);
        mCallback7 = new app.ui.listener.ClickPositionListener(this, 7);
        mCallback5 = new app.ui.listener.ClickPositionListener(this, 5);
        // Called after the listeners exist, because the first bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x4 and 0x7 masks, so a full invalidation attaches the
                // listeners and recomputes visibility.
                mDirtyFlags = 0x4L;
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
            // The value must be a NewEthStockDetailFragment or null; any other type throws
            // ClassCastException.
            setFragment((com.braritor.quotes.detail.fragment.NewEthStockDetailFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.braritor.quotes.detail.fragment.NewEthStockDetailFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // The OR keeps a pending 0x1, and 0x2 is enough to re-read expanded from the new
            // fragment under the 0x7 mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is ever registered, and it always holds the expanded field, which is
                // why this cast to ObservableField<Boolean> is made.
                return onChangeFragmentExpanded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFragmentExpanded(androidx.databinding.ObservableField<java.lang.Boolean> FragmentExpanded, int fieldId) {
        // ObservableField.set notifies with BR._all, so any set call on expanded marks 0x1 and
        // returns true to request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean fragmentExpanded = null;
        com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
        boolean fragmentExpandedGet = false;
        int fragmentIBottomButtonIsVisible = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> fragmentExpanded1 = null;

        // Any of the three bits (expanded changed, fragment replaced, full invalidation) causes
        // expanded to be re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                // With a null fragment, fragmentExpanded1 stays null.
                if (fragment != null) {
                    // read fragment.expanded
                    fragmentExpanded1 = fragment.getExpanded();
                }
                // Passing null drops the previous registration, and passing a field moves the
                // listener to it, so only the current fragment's field is observed.
                updateRegistration(0, fragmentExpanded1);


                if (fragmentExpanded1 != null) {
                    // read fragment.expanded.get()
                    fragmentExpanded = fragmentExpanded1.get();
                }


                // read ViewDataBinding.safeUnbox(fragment.expanded.get())
                fragmentExpandedGet = androidx.databinding.ViewDataBinding.safeUnbox(fragmentExpanded);
            if((dirtyFlags & 0x7L) != 0) {
                if(fragmentExpandedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read ViewDataBinding.safeUnbox(fragment.expanded.get()) ? View.VISIBLE : View.GONE
                fragmentIBottomButtonIsVisible = ((fragmentExpandedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full invalidation; setFragment does not need to
        // reattach them because each click reads mFragment at that moment.
        if ((dirtyFlags & 0x4L) != 0) {

            // Number mapping: tabTextOne 1, tabTextTwo 6, tabTextThree 3, tabTextFour 2,
            // tabTextFive 8, tabTextSix 5, tabTextSeven 7, tabTextEight 4, and the buttons frame
            // 9.
            this.tabTextOne.setOnClickListener(mCallback1);
            this.tabTextTwo.setOnClickListener(mCallback6);
            this.tabTextThree.setOnClickListener(mCallback3);
            this.tabTextFour.setOnClickListener(mCallback2);
            this.tabTextFive.setOnClickListener(mCallback8);
            this.tabTextSix.setOnClickListener(mCallback5);
            this.tabTextSeven.setOnClickListener(mCallback7);
            this.tabTextEight.setOnClickListener(mCallback4);
            this.bottomButtonsFrame.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applied under the same 0x7 mask as the value computed above, so the visibility
            // matches the latest expanded reading.
            this.bottomButtonsFrame.setVisibility(fragmentIBottomButtonIsVisible);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Each case reads mFragment at click time, so a fragment set after binding is used, and a
        // null one makes the click do nothing. Example: a tap on tabTextTwo reaches case 6 and
        // calls openSimulatedTrading.
        switch(callbackArg_0) {
            case 1: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onTradeClick();
                }
                break;
            }
            case 2: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openConditionPage();
                }
                break;
            }
            // Numbers 3 and 6 both call openSimulatedTrading; likewise 4 and 7 both call
            // shareScreenshot, and 5 and 8 both call openKLineIndicator.
            case 3: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openSimulatedTrading();
                }
                break;
            }
            case 4: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.shareScreenshot();
                }
                break;
            }
            case 5: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openKLineIndicator();
                }
                break;
            }
            case 6: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openSimulatedTrading();
                }
                break;
            }
            case 7: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.shareScreenshot();
                }
                break;
            }
            case 8: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.openKLineIndicator();
                }
                break;
            }
            // Number 9 belongs to bottomButtonsFrame.
            case 9: {
                com.braritor.quotes.detail.fragment.NewEthStockDetailFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.toggleHandicapMore();
                }
                break;
            }
            // Any other number is ignored.
            default:
                break;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment.expanded
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
