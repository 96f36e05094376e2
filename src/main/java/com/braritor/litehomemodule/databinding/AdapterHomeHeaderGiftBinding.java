/*
 * Base of the gift header item binding: it holds only the bindable Mission, whose setter a
 * subclass implements, and keeps no views found by id.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.Mission;

public abstract class AdapterHomeHeaderGiftBinding extends ViewDataBinding {
    @Bindable
    public Mission mMission;

    public AdapterHomeHeaderGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setMission(@Nullable Mission mission);
}
