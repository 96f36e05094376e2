package app.view.x2c.inflate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for X2C's view entry, which no registry serves: X2C would build a layout from code
 * generated at compile time. No such code is generated here, so the layout is inflated from its
 * XML, which gives the same views.
 */
public class PrecompiledInflater {

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attachToParent);
    }
}
