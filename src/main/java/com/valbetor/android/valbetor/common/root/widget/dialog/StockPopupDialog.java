/*
 * Full-width popup that shows a grid of icon-and-label options below an anchor view. The Builder
 * collects options and, in show, builds the popup, drops it under the anchor, sets the host
 * activity's window alpha to 0.5 and restores it on dismiss. The grid adapter pads lists longer
 * than three up to six cells. A tap on a cell closes the popup and then calls that option's
 * listener, if present; a tap on the popup's root view only closes it.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.TriangleView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class StockPopupDialog
        extends PopupWindow
        implements AdapterView.OnItemClickListener {

    private Context context;
    private GirdViewAdapter adapter;
    private TriangleView triangleView;

    /**
     * The dismiss listener given here is replaced by Builder.show, which installs its own to
     * restore the window alpha.
     */
    public StockPopupDialog(Context context, List<OptionInfo> options, OnDismissListener dismissListener) {
        initView(context, options);
        setOnDismissListener(dismissListener);
    }

    private void initView(Context context, List<OptionInfo> options) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.stock_popup_dialog, null);
        triangleView = (TriangleView) view.findViewById(R.id.triangle_view);
        // A tap anywhere on the content that the grid does not consume closes the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }

        });

        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
        GridView gridView = (GridView) view.findViewById(R.id.option_holder);
        gridView.setOnItemClickListener(this);
        // The adapter keeps the options list itself, so its padding is added to that same list.
        adapter = new GirdViewAdapter(this.context, options);
        gridView.setAdapter(adapter);
        triangleView.applyTheme();
        gridView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.POP_LINE_COLOR));
        setContentView(view);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Dismisses before running the option's action; padded blank cells have no listener, so
        // tapping one only closes the popup.
        dismiss();
        if (adapter != null) {
            OptionInfo option = adapter.getOption(position);
            if (option != null && option.listener != null) {
                option.listener.onClick(view);
            }
        }
    }

    /**
     * Precondition: the context must be an Activity or the cast throws; alpha 0.5 dims its whole
     * window and 1 restores it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) this.context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) this.context).getWindow().setAttributes(layoutParams);
    }

    /**
     * Adapter over the options list; each getView call inflates a fresh row, themed with the popup
     * item background.
     */
    class GirdViewAdapter extends BaseAdapter {

        private List<OptionInfo> options;
        private LayoutInflater inflater;

        public GirdViewAdapter(Context context, List<OptionInfo> options) {
            this.options = options;
            padOptions();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list shows an empty grid.
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            return getOption(position);
        }

        public OptionInfo getOption(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.stock_popup_item, null);
            row.setBackground(ThemeManager.getInstance().
                    getThemeDrawable(StockPopupDialog.this.context, R.attr.pop_item_bg_color));
            OptionInfo option = getOption(position);
            // Cells with an empty or null label, such as the padding cells, keep the layout's
            // defaults for text and icon.
            if (!TextUtils.isEmpty(option.label)) {
                TextView label = (TextView) row.findViewById(R.id.label);
                label.setText(option.label);
                label.setTextColor(ThemeManager.getInstance().getThemeColor(
                        StockPopupDialog.this.context, ThemeItems.COMMON_TEXT_COLOR));
                ImageView icon = (ImageView) row.findViewById(R.id.icon);
                icon.setImageResource(option.iconRes);
            }

            return row;
        }

        // with more than three options, fill the grid up to six cells with empty ones
        private void padOptions() {
            // E.g. 4 options gain 2 blanks and 5 gain 1; 6 gain none, and with 7 or more the count
            // is negative so nothing is added. Three or fewer stay as they are.
            if (options != null && options.size() > 3) {
                int count = 6 - options.size();
                for (int i = 0; i < count; i++) {
                    options.add(new OptionInfo(null, -1, null));
                }
            }
        }
    }

    /**
     * One grid entry: a text label, an icon resource id and the action run after the popup closes.
     */
    public static class OptionInfo {
        public String label;
        public int iconRes;
        public View.OnClickListener listener;

        public OptionInfo(String label, int iconRes, View.OnClickListener listener) {
            this.label = label;
            this.iconRes = iconRes;
            this.listener = listener;
        }
    }

    /**
     * Collects options in order; setAnchor must be called before show, which drops the popup under
     * that view.
     */
    public static class Builder {
        private Context context;
        private View anchor;
        private List<OptionInfo> options = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder addOption(int labelResId, int iconResId, View.OnClickListener listener) {
            return addOption(context.getString(labelResId), iconResId, listener);
        }

        public Builder addOption(String label, int iconResId, View.OnClickListener listener) {
            options.add(new OptionInfo(label, iconResId, listener));
            return this;
        }

        public StockPopupDialog build() {
            // The builder's own list goes to the popup, so the adapter's padding grows that list
            // too, and a second build reuses the padded list.
            return new StockPopupDialog(context, options, null);
        }

        public void show() {
            // A negative y offset of 7dp pulls the popup up so it overlaps the bottom of the
            // anchor by that much.
            int paddingBottom = -UIUtils.dpToPx(7f);
            StockPopupDialog popup = build();
            View anchorView = anchor;
            if (popup instanceof PopupWindow) {
                VdsAgent.showAsDropDown((PopupWindow) popup, anchorView, 0, paddingBottom);
            } else {
                popup.showAsDropDown(anchorView, 0, paddingBottom);
            }
            // Dimming comes after showing, and the listener set next returns alpha to 1 when the
            // popup closes, replacing the null one given by build.
            popup.setWindowAlpha(0.5f);
            popup.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    popup.setWindowAlpha(1f);
                }
            });
        }
    }
}
