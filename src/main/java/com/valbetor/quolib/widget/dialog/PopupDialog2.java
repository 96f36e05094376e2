/*
 * Shows a vertical menu of option rows in a PopupWindow above an anchor view. The Builder collects
 * OptionInfo entries (label, optional icon, click listener). Its show method creates the popup and
 * places it at the anchor's screen x, raised above the anchor by an offset that depends on the
 * option count. init inflates the container and adds one themed row per option through
 * addPopupOption, hiding the divider on the last row. A tap on a row dismisses the popup and then
 * runs that row's listener, and a tap on the container or outside the popup also dismisses it.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

public class PopupDialog2 extends PopupWindow {

    public static final int TRIANGLE_LEFT = 0;//三角形位于左边
    public static final int TRIANGLE_MIDDLE= 1;//三角形位于中间
    public static final int TRIANGLE_RIGHT = 2;//三角形位于右边
    private Context mContext;
    private ThemeManager themeManager;
    private int height;
    /**
     * Uses the right-hand triangle constant and no dismiss listener.
     */
    public PopupDialog2(Context context, List<OptionInfo> list) {
        this(context,list, TRIANGLE_RIGHT, null);
    }

    public PopupDialog2(Context context, List<OptionInfo> list, int position,
                         OnDismissListener onDismissListener){
        this(context,list, TRIANGLE_RIGHT,onDismissListener,false);
    }
    /**
     * Builds the content first, then installs the dismiss listener, which may be null.
     */
    public PopupDialog2(Context context, List<OptionInfo> list, int position, OnDismissListener onDismissListener,boolean towardUp) {
        init(context,list,position);
        setOnDismissListener(onDismissListener);
    }

    /**
     * Inflates one row and shows its icon only for a positive iconId; the Builder passes -1 when
     * there is none. It colours the row, divider and text from the current theme's attributes and
     * appends the row to the layout.
     */
    private void addPopupOption(LinearLayout layout,final OptionInfo optionInfo, boolean isLast) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.quo_popup_dialog_item, null);
        final TextView txt = itemView.findViewById(R.id.txt);
        txt.setText(optionInfo.value);
        ImageView arrow = itemView.findViewById(R.id.icon);
        if (optionInfo.iconId > 0) {
            arrow.setImageResource(optionInfo.iconId);
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }

        // dismiss runs before the option's listener, so the popup is already closing when the
        // listener fires; with a null listener the tap only closes it.
        itemView.setOnClickListener(v -> {
            dismiss();
            if (optionInfo.listener != null) {
                optionInfo.listener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        View line = itemView.findViewById(R.id.line);

        itemView.setBackgroundColor(themeManager.getThemeColor(mContext,R.attr.com_foreground_color, UIUtils.getTheme(themeManager)));
        line.setBackgroundColor(themeManager.getThemeColor(mContext,R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        txt.setTextColor(themeManager.getThemeColor(mContext,com.valbetor.common.R.attr.com_b_w_txt_color,UIUtils.getTheme(themeManager)));

        // The divider only separates rows, so the last row has none.
        if (isLast) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        layout.addView(itemView);
    }

    private void init(Context context, List<OptionInfo> list, int position) {
        this.mContext = context;
        themeManager = ThemeManager.getInstance();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a tap outside the popup, or the back key,
        // dismiss it.
        setFocusable(true);
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.quo_popup_dialog_layout2,null);
        mLayout.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setTouchable(true);
        setOutsideTouchable(true);
        // An empty list gives a popup with no rows; a single option is treated as the last row.
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() -1) {
                addPopupOption(mLayout,list.get(i), true);
            } else {
                addPopupOption(mLayout,list.get(i), false);
            }
        }
        setContentView(mLayout);
        setBackgroundDrawable(new PaintDrawable());
        height = mLayout.getMeasuredHeight();

    }

    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(measureSpec), mode);
    }

    public static class Builder {
        private Context mContext;
        /**
         * Each addOption appends to this list in call order, which becomes the row order from top
         * to bottom.
         */
        private List<OptionInfo> mOptions = new ArrayList<>();
        private int mPosition = TRIANGLE_RIGHT;
        private View anchorView ;
        private boolean towardUp = false;
        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTrianglePosition(int position) {
            this.mPosition = position;
            return this;
        }

        public Builder setTowardUp(boolean up){
            this.towardUp = up;
            return this;
        }

        public Builder setView(View v) {
            anchorView = v;
            return this;
        }

        /**
         * Overloads without an icon pass -1, which addPopupOption treats as having no icon.
         */
        public Builder addOption(String option, View.OnClickListener listener) {
            return addOption(option, -1, listener);
        }

        public Builder addOption(int resid, View.OnClickListener listener) {
            return addOption(mContext.getString(resid), -1, listener);
        }

        public Builder addOption(int resid, int iconId, View.OnClickListener listener) {
            return addOption(mContext.getString(resid), iconId, listener);
        }

        public Builder addOption(String option, int iconId, View.OnClickListener listener) {
            OptionInfo info = new OptionInfo(option, iconId, listener);
            mOptions.add(info);
            return this;
        }

        /**
         * Replaces the gathered options with the given list object itself, so later addOption
         * calls append to that same list.
         */
        public Builder addOptions(List<OptionInfo> options) {
            this.mOptions = options;
            return this;
        }

        public PopupDialog2 create(OnDismissListener onDismissListener) {
            return new PopupDialog2(mContext, mOptions,mPosition,onDismissListener,towardUp);

        }

        /**
         * Requires mContext to be an Activity, since it is cast to read display metrics, and an
         * anchor set through setView. The popup's left edge is placed at the anchor's left on
         * screen.
         */
        public void show(OnDismissListener onDismissListener) {
            DisplayMetrics dm = new DisplayMetrics();
            Activity activity = (Activity) mContext;
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int[] outLocation = new int[2];
            anchorView.getLocationOnScreen(outLocation);
            PopupWindow popupWindow = create(onDismissListener);
            // The upward offset is 90 dp for exactly two options and 172 dp otherwise, and it is
            // subtracted together with getHeight() from the anchor's top. E.g. at density 3, a
            // two-option popup over an anchor at y 1500 goes to 1500 - getHeight() - 270.
            if (mOptions.size() == 2) {
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, outLocation[0], (int) (outLocation[1] - popupWindow.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, dm)));
            } else {
                popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, outLocation[0], (int) (outLocation[1] - popupWindow.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172, dm)));
            }
        }
    }

    /**
     * One menu row: its label, a drawable resource id (zero or negative for no icon) and a click
     * listener that may be null.
     */
    public static class OptionInfo {
        public String value;
        public int iconId;
        public View.OnClickListener listener;
        public OptionInfo(String value, int iconId,View.OnClickListener listener) {
            this.value = value;
            this.iconId = iconId;
            this.listener = listener;
        }
    }
}
