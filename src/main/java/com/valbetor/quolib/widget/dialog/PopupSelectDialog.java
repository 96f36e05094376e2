/*
 * Builds a full-width popup list of text options and shows it as a drop-down under an anchor view.
 * The Builder collects label/listener pairs into OptionInfo objects, and its create() passes them
 * to the main constructor. The constructor stores the selected index and direction flag, then runs
 * init(), which inflates the container and calls addPopupOption once per option in order. Tapping
 * an option runs its listener and then dismisses the popup. Tapping elsewhere in the content also
 * dismisses it. Colors for text, dividers and row backgrounds come from the shared ThemeManager.
 */
package com.valbetor.quolib.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupSelectDialog extends PopupWindow {
    private Context mContext;
    private View contentView;
    /**
     * Index of the option drawn as selected, with the highlight color and a visible tag. The
     * default of -1 matches no loop index, so no row is highlighted.
     */
    private int selectedIndex;
    /**
     * Set by the constructor before init() runs, because init() reads it.
     */
    private boolean reverse;
    private ThemeManager themeManager;

    /**
     * Inflates one row, sets its label and selected styling, wires its click, and appends it to
     * parentView. When isLastOne is false it also appends a divider, so rows and dividers
     * alternate in the container in call order.
     */
    private void addPopupOption(LinearLayout parentView, OptionInfo optionInfo, int index, boolean isLastOne) {
        View popupItemView = LayoutInflater.from(mContext).inflate(R.layout.quo_popup_select_item,null);
        TextView itemText = popupItemView.findViewById(R.id.item_text);
        ImageView itemTag = popupItemView.findViewById(R.id.item_tag);
        itemText.setText(optionInfo.value);

        // Only the row whose position equals selectedIndex gets the main color and the tag. Every
        // other row uses the themed text color and hides the tag, with GONE so the tag takes no
        // space.
        if(index == selectedIndex){
            itemText.setTextColor(ContextCompat.getColor(mContext,R.color.com_main_b_color));
            itemTag.setVisibility(View.VISIBLE);
        }else{
            itemText.setTextColor(themeManager.getThemeColor(mContext,R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager)));
            itemTag.setVisibility(View.GONE);
        }

        // The option's own listener runs first, then the popup closes. A null listener still
        // closes the popup.
        popupItemView.setOnClickListener(v->{
            if(optionInfo.listener != null){
                optionInfo.listener.onClick(v);
            }
            this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        parentView.addView(popupItemView);

        // The divider is 0.5dp high and full width, converted to pixels for the current screen
        // density.
        if(!isLastOne){
            View divider = new View(mContext);
            divider.setBackgroundColor(ThemeManager.getInstance().getThemeColor(mContext,com.valbetor.common.R.attr.com_divider_color,UIUtils.getTheme(themeManager)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext,0.5f));
            divider.setLayoutParams(layoutParams);
            parentView.addView(divider);
        }

        popupItemView.setBackground(themeManager.getThemeDrawable(mContext,com.valbetor.common.R.attr.com_foreground_color,UIUtils.getTheme(themeManager)));

    }

    /**
     * Expects reverse and selectedIndex to be set already, because the rows read selectedIndex as
     * they are built.
     */
    private void init(Context context, List<OptionInfo> options, int contentHeight) {
        mContext = context;
        themeManager = ThemeManager.getInstance();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(contentHeight);
        setFocusable(true);
        contentView = LayoutInflater.from(context).inflate(R.layout.quo_popup_select_layout, null);
        // A tap on the content view outside any row closes the popup. Rows have their own click
        // listeners, so taps on them are handled by those listeners instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setTouchable(true);
        setOutsideTouchable(true);
        // An empty background drawable is still set, because PopupWindow relies on having a
        // background to dismiss on outside touches and the back key on older API levels.
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        LinearLayout optionHolder = (LinearLayout) contentView.findViewById(R.id.option_holder);
        View headerLine = contentView.findViewById(R.id.header_line);
        headerLine.setBackgroundColor(themeManager.getThemeColor(context,com.valbetor.common.R.attr.com_divider_color,UIUtils.getTheme(themeManager)));
        // Only the last option skips its divider. With three options, indexes 0 and 1 get dividers
        // and index 2 does not. With one option, the i == 0 branch passes true, because that
        // option is also the last.
        for (int i = 0; i < options.size(); i++) {
            if (i == 0) {
                addPopupOption(optionHolder, options.get(i), i, options.size() == 1);
            } else if (i == options.size() - 1) {
                addPopupOption(optionHolder, options.get(i), i, true);
            } else {
                addPopupOption(optionHolder, options.get(i), i, false);
            }
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(reverse){
            layoutParams.addRule(RelativeLayout.BELOW,R.id.option_holder);
        }
        setContentView(contentView);
    }

    public PopupSelectDialog(Context context, List<OptionInfo> options) {
        this(context, options, null);
    }

    public PopupSelectDialog(Context context, List<OptionInfo> options, OnDismissListener dismissListener) {
        this(context, options, dismissListener, false, -1,0);
    }

    /**
     * Main constructor; the other two delegate here with no direction flag, no selection (-1) and
     * a height of 0.
     */
    public PopupSelectDialog(Context context, List<OptionInfo> options, OnDismissListener dismissListener, boolean toward, int currentIndex, int contentHeight) {
        super();
        reverse = toward;
        selectedIndex = currentIndex;
        init(context, options, contentHeight);
        // A null dismiss listener is replaced with a no-op one, so a listener is always
        // registered.
        if (dismissListener == null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            setOnDismissListener(dismissListener);
        }
    }

    /**
     * Collects options and display settings, then builds a PopupSelectDialog. Options keep the
     * order in which addOption was called.
     */
    public static class Builder {
        private List<OptionInfo> mOptions = new ArrayList<>();
        private Context mContext;
        private View v;
        private OnDismissListener dismissListener;
        private boolean towardUp = false;
        private int currentIndex = -1;
        private int viewHeight = 0;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Delegates to the three-argument addOption with -1 as the color.
         */
        public Builder addOption(String label, View.OnClickListener onClickListener) {
            return addOption(label, -1, onClickListener);
        }

        public PopupSelectDialog create() {
            return new PopupSelectDialog(mContext, mOptions, dismissListener, towardUp, currentIndex,viewHeight);
        }

        public Builder setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setView(View v) {
            this.v = v;
            return this;
        }

        public void setViewHeight(int height){
            this.viewHeight = height;
        }

        /**
         * Needs setView to have been called first, because v is dereferenced here. The popup is
         * shifted right by the anchor's measured width and down by 1 pixel.
         */
        public void show() {
            PopupWindow dialog = create();
            int width = v.getMeasuredWidth();
            int offset = UIUtils.dip2px(mContext,0);
            dialog.showAsDropDown(v, width, 1);
        }

        /**
         * Shows the popup directly below the anchor with no offset; it needs the anchor set
         * through setView.
         */
        public void showBtm() {
            create().showAsDropDown(v);
        }

        public Builder addOption(String label, int color, View.OnClickListener onClickListener) {
            mOptions.add(new OptionInfo(label, onClickListener));
            return this;
        }
    }

    public static class OptionInfo {
        public String value;
        public View.OnClickListener listener;

        public OptionInfo(String value, View.OnClickListener listener) {
            this.value = value;
            this.listener = listener;
        }
    }
}
