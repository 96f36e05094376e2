package com.braritor.litememodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.ManagerInfo;
import com.braritor.litememodule.R;

import app.url.BR2;
import app.binding.BindingAdapters;

/**
 * Binds a ManagerInfo to the account-manager dialog. It loads the portrait and QR code images,
 * sets the phone text, and shows or hides the title and phone views together. setManagerInfo sets
 * flag 0x1, notifies observers and requests a rebind. executeBindings snapshots and clears the
 * flags under the lock, reads four fields, and applies them when flag 0x1 or the "all" flag 0x2 is
 * set.
 */
public class DialogAcountManagerBindingImpl extends DialogAcountManagerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views have ids but no expressions, so they take slots 5 to 7, after the
        // expression-bound views in slots 0 to 4.
        sViewsWithIds.put(R.id.contentLayout, 5);
        sViewsWithIds.put(R.id.savePic, 6);
        sViewsWithIds.put(R.id.showContent, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ImageView portraitView;
    @NonNull
    public final android.widget.TextView phoneView;
    @NonNull
    public final android.widget.ImageView qrCodeView;

    public DialogAcountManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the five bound views and the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogAcountManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // titleView carries a visibility expression, so it comes from slot 2 instead of an id
        // slot.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Its layout tag is cleared like the other expression-bound views.
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.portraitView = (android.widget.ImageView) bindings[1];
        this.portraitView.setTag(null);
        this.phoneView = (android.widget.TextView) bindings[3];
        this.phoneView.setTag(null);
        this.qrCodeView = (android.widget.ImageView) bindings[4];
        this.qrCodeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the "all" flag, and it falls inside the 0x3 mask used by executeBindings.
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
        if (BR2.managerInfo == variableId) {
            setManagerInfo((ManagerInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManagerInfo(@Nullable ManagerInfo managerInfo) {
        this.managerInfo = managerInfo;
        synchronized(this) {
            // Flag 0x1 makes the next executeBindings read all four fields again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.managerInfo);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String managerInfoPortraitUrl = null;
        int managerInfoShowViewGONEViewVISIBLE = 0;
        java.lang.String managerInfoPhone = null;
        com.braritor.litecommonlib.http.databean.ManagerInfo managerInfo = this.managerInfo;
        int managerInfoShow = 0;
        java.lang.String managerInfoQrCodeUrl = null;
        boolean managerInfoShowViewVISIBLEViewGONE = false;

        // Mask 0x3 is managerInfo (0x1) plus "all" (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null managerInfo, both URLs and the phone stay null and show stays 0,
                // which makes the title and phone VISIBLE. isShow() returning 0 gives VISIBLE, and
                // any nonzero value gives GONE.
                if (managerInfo != null) {
                    // read managerInfo.portraitUrl
                    managerInfoPortraitUrl = managerInfo.getPortraitUrl();
                    // read managerInfo.phone
                    managerInfoPhone = managerInfo.getPhone();
                    // read managerInfo.show
                    managerInfoShow = managerInfo.isShow();
                    // read managerInfo.qrCodeUrl
                    managerInfoQrCodeUrl = managerInfo.getQrCodeUrl();
                }


                // read !managerInfo.show
                managerInfoShowViewVISIBLEViewGONE = managerInfoShow == 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(managerInfoShowViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read !managerInfo.show ? View.VISIBLE : View.GONE
                managerInfoShowViewGONEViewVISIBLE = ((managerInfoShowViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The title and phone always receive the same visibility value.
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleView.setVisibility(managerInfoShowViewGONEViewVISIBLE);
            // Passes the portrait URL, which is null when managerInfo is null, to
            // BindingAdapters.loadImage.
            BindingAdapters.loadImage(this.portraitView, managerInfoPortraitUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, managerInfoPhone);
            this.phoneView.setVisibility(managerInfoShowViewGONEViewVISIBLE);
            BindingAdapters.loadImage(this.qrCodeView, managerInfoQrCodeUrl);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): managerInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): managerInfo.show ? View.VISIBLE : View.GONE
        flag 3 (0x8L): !managerInfo.show ? View.VISIBLE : View.GONE
    flag mapping end*/
}
