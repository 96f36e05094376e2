/*
 * Wires the fragment_me_new layout to its two variables. The constructor resolves 46 view slots
 * (slots 0–8 found by tag, slots 9–45 by id), creates seven click listeners that each carry a
 * code, and marks the listener bind as pending. setFragment and setHomeData store a variable, set
 * its dirty bit and schedule a rebind. executeBindings later consumes those bits: it attaches the
 * listeners on the first pass and writes the nickname whenever home data changes. Each click
 * arrives at onPositionClick with its code, reads mFragment (and, for code 4, mHomeData) at that
 * moment, and forwards the click to one EthMeFragment method.
 */
package com.braritor.litememodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.setting.click.PositionClickListener;
import app.url.BR2;

import com.braritor.litememodule.R;

/**
 * Implements PositionClickCallback so that one method serves all seven listeners. The int each
 * PositionClickListener was built with tells the clicks apart.
 */
public class FragmentMeNewBindingImpl extends FragmentMeNewBinding implements PositionClickListener.PositionClickCallback {

    /**
     * Null because this binding maps no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array, covering slots 9–45. Slots 0–8 are left to
     * views that mapBindings finds by their binding tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.user_content_root, 9);
        sViewsWithIds.put(R.id.headerIcon, 10);
        sViewsWithIds.put(R.id.user_id, 11);
        sViewsWithIds.put(R.id.trade_user_id, 12);
        sViewsWithIds.put(R.id.customer_service_icon, 13);
        sViewsWithIds.put(R.id.customer_service_name, 14);
        sViewsWithIds.put(R.id.kingkong_root, 15);
        sViewsWithIds.put(R.id.king_kong_view, 16);
        sViewsWithIds.put(R.id.ad_root, 17);
        sViewsWithIds.put(R.id.ad_1, 18);
        sViewsWithIds.put(R.id.title_ad_1, 19);
        sViewsWithIds.put(R.id.sub_title_ad_1, 20);
        sViewsWithIds.put(R.id.image_ad_1, 21);
        sViewsWithIds.put(R.id.ad_2, 22);
        sViewsWithIds.put(R.id.title_ad_2, 23);
        sViewsWithIds.put(R.id.sub_title_ad_2, 24);
        sViewsWithIds.put(R.id.image_ad_2, 25);
        sViewsWithIds.put(R.id.stock_trade_services_root, 26);
        sViewsWithIds.put(R.id.item_deal_security_title, 27);
        sViewsWithIds.put(R.id.item_deal_security_arrows, 28);
        sViewsWithIds.put(R.id.item_deal_security_new_stock, 29);
        sViewsWithIds.put(R.id.item_deal_condition, 30);
        sViewsWithIds.put(R.id.item_deal_security_indent, 31);
        sViewsWithIds.put(R.id.item_deal_security_deposit, 32);
        sViewsWithIds.put(R.id.item_deal_security_trade, 33);
        sViewsWithIds.put(R.id.item_deal_quo_buy, 34);
        sViewsWithIds.put(R.id.item_deal_fund_note, 35);
        sViewsWithIds.put(R.id.item_deal_orders, 36);
        sViewsWithIds.put(R.id.stock_trade_services_root_sub, 37);
        sViewsWithIds.put(R.id.item_deal_security_title_sub, 38);
        sViewsWithIds.put(R.id.item_deal_security_arrows_sub, 39);
        sViewsWithIds.put(R.id.item_deal_security_trade_sub, 40);
        sViewsWithIds.put(R.id.item_deal_security_indent_sub, 41);
        sViewsWithIds.put(R.id.item_service_commission, 42);
        sViewsWithIds.put(R.id.item_deal_fund_note_sub, 43);
        sViewsWithIds.put(R.id.more_info, 44);
        sViewsWithIds.put(R.id.card_open, 45);
    }
    // bit 1: fragment, bit 2: homeData, bit 4: initial bind of the listeners
    public long mDirtyFlags = -1L;
    /**
     * Kept here rather than in the base class and taken from slot 3. A click on it opens
     * openPersonalInfo.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Each listener field holds a PositionClickListener whose int selects a case in
     * onPositionClick, and that int, not the field name, decides the target. For example,
     * headerIconClickListener carries 2, sits on moreIcon1, and opens openSettings.
     */
    @Nullable
    public final android.view.View.OnClickListener loginTextClickListener;
    @Nullable
    public final android.view.View.OnClickListener headerIconClickListener;
    @Nullable
    public final android.view.View.OnClickListener adOneClickListener;
    @Nullable
    public final android.view.View.OnClickListener moreInfoClickListener;
    @Nullable
    public final android.view.View.OnClickListener customerServiceClickListener;
    @Nullable
    public final android.view.View.OnClickListener userIdClickListener;
    @Nullable
    public final android.view.View.OnClickListener rootClickListener;

    /**
     * mapBindings walks the root's hierarchy and fills a 46-element array: the highest slot, 45,
     * plus one.
     */
    public FragmentMeNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of the matching base-class field. If the layout changes a
     * view's class, the cast throws ClassCastException at inflation.
     */
    public FragmentMeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.valbetor.common.widget.RatioImageView) bindings[21]
            , (com.valbetor.common.widget.RatioImageView) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[36]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[39]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[41]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (com.braritor.litecommonlib.widget.KingKongView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[44]
            , (com.valbetor.common.widget.refresh.JFRefreshLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags through which mapBindings found slots 0–8 (rootLayout included below),
        // since lookup is finished.
        this.titleText.setTag(null);
        this.userNameText.setTag(null);
        this.moreIcon1.setTag(null);
        this.moreIcon2.setTag(null);
        this.customerServiceRoot.setTag(null);
        // Assigned here because the base constructor has no parameter for this view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.loginText.setTag(null);
        this.nicknameText.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // listeners
        loginTextClickListener = new PositionClickListener(this, 6);
        headerIconClickListener = new PositionClickListener(this, 2);
        adOneClickListener = new PositionClickListener(this, 5);
        moreInfoClickListener = new PositionClickListener(this, 1);
        customerServiceClickListener = new PositionClickListener(this, 4);
        userIdClickListener = new PositionClickListener(this, 7);
        rootClickListener = new PositionClickListener(this, 3);
        // Runs last so that the listeners exist before the first bind is queued. The first
        // executeBindings then sees flags 0x4.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4 instead of OR-ing. Any pending bits 1 or 2 are dropped, yet
     * the nickname is still rewritten, because 0x4 falls inside the 0x6 mask used in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * After construction this stays true (flags 0x4) until the first executeBindings clears the
     * flags.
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
     * Dispatches on the BR2 id and returns false for ids this layout does not declare. An object
     * of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR2.fragment == variableId) {
            setFragment((com.braritor.litememodule.fragment.EthMeFragment) variable);
        }
        else if (BR2.homeData == variableId) {
            setHomeData((com.braritor.litecommonlib.http.databean.MeHomeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * notifyPropertyChanged informs registered property callbacks. Bit 1 on its own triggers no
     * view write in executeBindings, because the click handlers read mFragment when a click
     * happens.
     */
    @Override
    public void setFragment(@Nullable com.braritor.litememodule.fragment.EthMeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.fragment);
        super.requestRebind();
    }
    /**
     * Bit 2 falls inside the 0x6 mask, so the next pass rewrites the nickname.
     */
    @Override
    public void setHomeData(@Nullable com.braritor.litecommonlib.http.databean.MeHomeData HomeData) {
        this.mHomeData = HomeData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR2.homeData);
        super.requestRebind();
    }

    /**
     * The binding tracks no observable fields (count 0). A change made inside an already set
     * MeHomeData only shows after setHomeData is called again.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are copied and cleared under the lock. A setter that runs during this pass sets fresh
     * bits and schedules another pass, so its change is not lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from one value.
        com.braritor.litecommonlib.http.databean.MeHomeData homeData = mHomeData;
        java.lang.String homeDataLiteBaseUserInfoVONickName = null;
        com.braritor.litecommonlib.http.databean.LiteBaseUserInfoVO homeDataLiteBaseUserInfoVO = null;

        // Runs on a home-data change or on the first pass. Example: with flags 0x1 (only the
        // fragment set), 0x1 & 0x6 is 0, so the nickname is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null homeData leaves the user info, and so the nickname, null.
                if (homeData != null) {
                    // read homeData.liteBaseUserInfoVO
                    homeDataLiteBaseUserInfoVO = homeData.getLiteBaseUserInfoVO();
                }

                // A null user info leaves the nickname null.
                if (homeDataLiteBaseUserInfoVO != null) {
                    // read homeData.liteBaseUserInfoVO.nickName
                    homeDataLiteBaseUserInfoVONickName = homeDataLiteBaseUserInfoVO.getNickName();
                }
        }
        // Runs only on passes with bit 4, set by invalidateAll. The listener objects never change,
        // and they read the variables at click time, so they need no rebinding on a variable
        // change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.titleText.setOnClickListener(adOneClickListener);
            this.userNameText.setOnClickListener(userIdClickListener);
            this.moreIcon1.setOnClickListener(headerIconClickListener);
            this.moreIcon2.setOnClickListener(moreInfoClickListener);
            this.customerServiceRoot.setOnClickListener(customerServiceClickListener);
            this.rootLayout.setOnClickListener(rootClickListener);
            this.loginText.setOnClickListener(loginTextClickListener);
        }
        // Passes null to the adapter when homeData or its user info is null.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, homeDataLiteBaseUserInfoVONickName);
        }
    }

    /**
     * sourceId is the int a PositionClickListener was built with. An id with no case does nothing.
     * Each case reads the current fields, so a click always uses the latest variables.
     */
    @Override
    public final void onPositionClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Trace: with fragment and homeData set but user info null, agrValue ends false and
            // nothing is called. With user info set but a null manager id,
            // openManagerProfile(null) is still called.
            case 4: {
                com.braritor.litecommonlib.http.databean.MeHomeData homeData = mHomeData;
                com.braritor.litememodule.fragment.EthMeFragment fragment = mFragment;
                com.braritor.litecommonlib.http.databean.LiteBaseUserInfoVO homeDataLiteBaseUserInfoVO = null;
                boolean homeDataLiteBaseUserInfoVOJavaLangObjectNull = false;
                boolean homeDataJavaLangObjectNull = false;
                java.lang.String homeDataLiteBaseUserInfoVOCustomerManagerId = null;
                boolean agrValue;

                // Holds true when homeData is non-null.
                homeDataJavaLangObjectNull = (homeData) != (null);
                agrValue = ((fragment != null)) && ((homeDataJavaLangObjectNull));
                if (agrValue) {
                    // read homeData.getLiteBaseUserInfoVO()
                    homeDataLiteBaseUserInfoVO = homeData.getLiteBaseUserInfoVO();

                    homeDataLiteBaseUserInfoVOJavaLangObjectNull = (homeDataLiteBaseUserInfoVO) != (null);
                    // Overwrites agrValue with the check that includes user info. If the user info
                    // is null, the gate below fails even though the first check passed.
                    agrValue = ((fragment != null)) && (((homeData != null)) && ((homeDataLiteBaseUserInfoVOJavaLangObjectNull)));
                    if (agrValue) {
                        // read homeData.getLiteBaseUserInfoVO().getCustomerManagerId()
                        homeDataLiteBaseUserInfoVOCustomerManagerId = homeDataLiteBaseUserInfoVO.getCustomerManagerId();
                    }
                }

                // Sees the agrValue from whichever check ran last.
                if (agrValue) {
                    fragment.openManagerProfile(homeDataLiteBaseUserInfoVOCustomerManagerId);
                }
                break;
            }
            // Reached from moreInfoClickListener on moreIcon2. A null fragment ignores the click.
            case 1: {
                boolean fragmentJavaLangObjectNull = false;
                com.braritor.litememodule.fragment.EthMeFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openThemeChange();
                }
                break;
            }
            // Reached from userIdClickListener on userNameText.
            case 7: {
                boolean fragmentJavaLangObjectNull = false;
                com.braritor.litememodule.fragment.EthMeFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openHelpCenter();
                }
                break;
            }
            // Reached from headerIconClickListener on moreIcon1.
            case 2: {
                boolean fragmentJavaLangObjectNull = false;
                com.braritor.litememodule.fragment.EthMeFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openSettings();
                }
                break;
            }
            // Reached from rootClickListener on rootLayout.
            case 3: {
                boolean fragmentJavaLangObjectNull = false;
                com.braritor.litememodule.fragment.EthMeFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openPersonalInfo();
                }
                break;
            }
            // Reached from adOneClickListener on titleText.
            case 5: {
                boolean fragmentJavaLangObjectNull = false;
                com.braritor.litememodule.fragment.EthMeFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openWhyChooseUs();
                }
                break;
            }
            // Reached from loginTextClickListener on loginText.
            case 6: {
                boolean fragmentJavaLangObjectNull = false;
                com.braritor.litememodule.fragment.EthMeFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.openIntroduction();
                }
                break;
            }
        }
    }
}
