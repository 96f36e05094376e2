/*
 * Base for the novice status header item: it keeps references to the root layout, the two
 * connector lines, the header image and the status icon, plus the bindable NoviceProgress.
 * Subclasses implement setProgress; getProgress only returns the stored value, which may be null.
 */
package com.braritor.litehomemodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.braritor.litecommonlib.http.databean.NoviceProgress;

public abstract class AdapterHomeHeaderstatusItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View leftLine;
    @NonNull
    public final View rightLine;
    @NonNull
    public final ImageView statusHeaderImg;
    @NonNull
    public final ImageView statusIcon;
    /**
     * Stored by the subclass setter, which also schedules the rebind that reads its name.
     */
    @Bindable
    public NoviceProgress mProgress;

    public AdapterHomeHeaderstatusItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , View leftLine
        , View rightLine
        , ImageView statusHeaderImg
        , ImageView statusIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.leftLine = leftLine;
        this.rightLine = rightLine;
        this.statusHeaderImg = statusHeaderImg;
        this.statusIcon = statusIcon;
    }
    public abstract void setProgress(@Nullable NoviceProgress progress);

    @Nullable
    public NoviceProgress getProgress() {
        return mProgress;
    }
}
