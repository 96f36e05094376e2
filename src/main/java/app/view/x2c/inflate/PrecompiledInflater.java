package app.view.x2c.inflate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layout entry of the X2C-precompiled adapters: X2C would build a layout from code generated
 * at compile time. No such code is generated in this build, so the layout is inflated from its
 * XML, which gives the same views.
 */
public class PrecompiledInflater {

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToParent);
    }
}
