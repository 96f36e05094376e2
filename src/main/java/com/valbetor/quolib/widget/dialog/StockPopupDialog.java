/*
 * Shows a drop-down popup whose options are laid out as grid cells, each with a label, an icon and
 * its own click listener. Callers collect options through Builder, then either create the popup or
 * show it below an anchor view. The constructor inflates the layout, wires the backdrop taps and
 * the grid, and hands the option list to GirdViewAdapter, which may pad it with empty cells.
 * Tapping a cell dismisses the popup first and then runs that option's listener; tapping the
 * backdrop, the root view or outside the popup only dismisses it.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the grid's item click listener, registered in init.
 */
public class StockPopupDialog extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private GirdViewAdapter adapter;

    private TriangleView triangleView;
    private ThemeManager themeManager;

    /**
     * Builds the popup at once; the dismiss listener given here may be null and can be replaced
     * later, as Builder.show does.
     */
    public StockPopupDialog(Context context, List<OptionInfo> options, OnDismissListener onDismissListener) {
        init(context, options);
        setOnDismissListener(onDismissListener);
    }

    /**
     * 添加弹框选项
     */
    private void addPopupOption(LinearLayout optionHolder, final OptionInfo option,
                                int position, boolean isLast) {
        TextView popupItem = new TextView(mContext);
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(mContext, 44));
        popupItem.setLayoutParams(ll_param);
        popupItem.setTextSize(15);
        popupItem.setText(option.value);
        popupItem.setPadding(UIUtils.dip2px(mContext, 20), 0, UIUtils.dip2px(mContext, 20), 0);
        popupItem.setGravity(Gravity.CENTER);
        popupItem.setMinimumWidth(UIUtils.dip2px(mContext, 80));
        if (option.iconId > 0) {
            popupItem.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getDrawable(mContext, option.iconId), null, null, null);
            popupItem.setCompoundDrawablePadding(UIUtils.dip2px(mContext, 5));
        } else {
            popupItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        popupItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (option.listener != null) {
                    option.listener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        optionHolder.addView(popupItem);
        if (!isLast) {
            View line = new View(mContext);
            line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.popup_dialog_line_color));
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(mContext, 0.5f)));
            optionHolder.addView(line);
        }
    }

    /**
     * 初始化popup界面
     */
    private void init(Context context, List<OptionInfo> options) {
        mContext = context;
        themeManager = ThemeManager.getInstance();
        // 设置宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        // 让popup加载的布局
        View view = LayoutInflater.from(context).inflate(R.layout.quo_dilaog_stk_handicap, null);
        // 尖头的显示区域
        triangleView = (TriangleView) view.findViewById(R.id.triangle_view);

        // Taps on the view_bg area or on the root view close the popup.
        view.findViewById(R.id.view_bg).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setTouchable(true);
        setOutsideTouchable(true); // 设置点击弹框外部能响应到dismiss()
        // 设置以后点击back键时，widow消失
        setBackgroundDrawable(new BitmapDrawable(this.mContext.getResources(), (Bitmap) null));
        GridView mGridView = (GridView) view.findViewById(R.id.option_holder);
        mGridView.setOnItemClickListener(this);
        // The adapter may append padding entries to options, so the grid can show more cells than
        // options were given.
        adapter = new GirdViewAdapter(mContext, options);
        mGridView.setAdapter(adapter);
        triangleView.refreshColor();

        // The grid background takes the theme's divider color, while each cell gets the foreground
        // color in getView.
        mGridView.setBackgroundColor(themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager)));
        setContentView(view);
    }

    /**
     * Dismisses before running the option's listener, so the popup is already gone even if the
     * listener throws; padding cells carry a null listener, so tapping them only dismisses. Every
     * return path reports the click to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (adapter == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        OptionInfo option = adapter.getItem(position);
        if (option == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        if (option.listener != null) {
            option.listener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     *
     * 功能描述: 改变背景透明度
     *
     */
    public void setBackgroundAlpha(float alpha) {
        // mContext must be an Activity or the cast throws ClassCastException; 1 leaves the
        // activity window fully opaque and smaller values make it translucent.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    class GirdViewAdapter extends BaseAdapter {
        private List<OptionInfo> options;
        private LayoutInflater inflater;

        public GirdViewAdapter(Context mContext, List<OptionInfo> options) {
            this.options = options;
            adjustmentOptionInfo();
            inflater = LayoutInflater.from(mContext);
        }


        // Pads lists of more than three options with empty cells up to six
        private void adjustmentOptionInfo() {
            if (options == null || options.size() <= 3) {
                return;
            }
            int num = 6 - options.size();
            for (int i = 0; i < num; i++) {
                options.add(new OptionInfo(null, -1, null));
            }
        }

        @Override
        public int getCount() {
            // A null list yields zero cells, so the grid never calls getItem on it.
            return options == null ? 0 : options.size();
        }

        @Override
        public OptionInfo getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell and ignores convertView.
            View view = inflater.inflate(R.layout.quo_item_stk_handicap_popup, null);

            view.setBackground(ThemeManager.getInstance().getThemeDrawable(mContext, R.attr.com_foreground_color,UIUtils.getTheme(themeManager)));

            OptionInfo optionInfo = getItem(position);
            // Padding entries have a null value, so they render as blank cells with only the
            // themed background.
            if (TextUtils.isEmpty(optionInfo.value)) {
                return view;
            } else {
                TextView textView = (TextView) view.findViewById(R.id.label);

                textView.setTextColor(ThemeManager.getInstance().getThemeColor(mContext, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager)));

                // Labels are parsed as HTML, so option text may carry simple markup.
                textView.setText(Html.fromHtml(optionInfo.value));

                ((ImageView) view.findViewById(R.id.icon)).setImageResource(optionInfo.iconId);
            }
            return view;
        }


    }


    /**
     * Collects options and an anchor view; setView must be called before show, which drops the
     * popup down from that view.
     */
    public static class Builder {
        private Context mContext;
        private View anchorView;
        private List<OptionInfo> mOptions = new ArrayList<OptionInfo>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addOption(int stringId, View.OnClickListener listener) {
            return addOption(mContext.getString(stringId), listener);
        }

        public Builder addOption(String text, View.OnClickListener listener) {
            // Options added without an icon get iconId -1.
            return addOption(text, -1, listener);
        }

        public Builder addOption(String text, int iconId, View.OnClickListener listener) {
            mOptions.add(new OptionInfo(text, iconId, listener));
            return this;
        }

        public Builder addOptions(List<OptionInfo> options) {
            // Replaces, rather than extends, the options collected so far, and keeps the given
            // list object, which the adapter may later pad.
            this.mOptions = options;
            return this;
        }

        public Builder addOption(int stringId, int iconId, View.OnClickListener listener) {
            return addOption(mContext.getString(stringId), iconId, listener);
        }

        public StockPopupDialog create() {
            return new StockPopupDialog(mContext, mOptions, null);
        }

        public Builder setView(View view) {
            this.anchorView = view;
            return this;
        }

        public void show() {
            // Shifts the popup up by 7 dp so it overlaps the bottom edge of the anchor.
            int offsetY = -UIUtils.dip2px(mContext, 7);
            StockPopupDialog popupWindow = create();
            popupWindow.showAsDropDown(anchorView, 0, offsetY);
            // Alpha is set to 1 both on show and on dismiss, so the activity window stays fully
            // opaque either way; this dismiss listener replaces the null one passed by create.
            popupWindow.setBackgroundAlpha(1f);
            popupWindow.setOnDismissListener(() -> popupWindow.setBackgroundAlpha(1f));
        }

    }

    /**
     * One popup entry: value is the label text, iconId a drawable resource, and listener runs
     * after the popup is dismissed; a null value marks a blank padding cell.
     */
    public static class OptionInfo {
        public String value;
        public int iconId;
        public View.OnClickListener listener;

        public OptionInfo(String value, int iconId, View.OnClickListener listener) {
            this.value = value;
            this.iconId = iconId;
            this.listener = listener;
        }
    }

}
