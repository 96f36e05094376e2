package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Stand-in for X2C's data binding entry, which no registry serves: X2C would build a layout from
 * code generated at compile time. No such code is generated here, so the layout is inflated from
 * its XML and bound by {@link DataBindingUtil}, which gives the same binding.
 */
public class DataBindingX2C {

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
