package com.valbetor.common.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.TriangleView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * The name the library's callers use for com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog, which holds the logic.
 */
public class PopupDialog extends com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog {

    public PopupDialog(Context context, List<OptionInfo> options, int alignment, OnDismissListener listener, boolean upward, int selectedIndex) {
        super(context, options, alignment, listener, upward, selectedIndex);
    }
}
