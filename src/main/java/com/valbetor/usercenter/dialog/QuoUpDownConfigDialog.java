/*
 * Bottom sheet for choosing the price-move color convention, colored from the active theme when it
 * is created. It reads the saved choice from shared preferences only to highlight the current
 * option. On a pick it dismisses itself and reports 0 or 1 through an optional CallBack. Nothing
 * here writes the preference, so whoever receives the callback has to store the new value.
 */
package com.valbetor.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.usercenter.R;

public class QuoUpDownConfigDialog extends Dialog {

    public interface CallBack{
        /**
         * 回调
         * @param from 0为红涨 1.绿涨
         */
        void onCallBack(int from);
    }

    private Context context;

    /**
     * Optional. When it is null, taps still dismiss the sheet but report nothing; it must be set
     * before the user can tap an option.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public QuoUpDownConfigDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full-width and bottom-anchored, with a 0.5 dim behind the sheet.
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_item_up_down);
        initDialog();

        // Each color is resolved from a theme attribute for whichever theme UIUtils reports for
        // the manager, so the sheet follows the active theme without separate layouts.
        ThemeManager manager = ThemeManager.getInstance();
        int com_page_bg = manager.getThemeColor(context, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(manager));
        int com_foreground_color = manager.getThemeColor(context, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(manager));
        int com_b_w_txt_color = manager.getThemeColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(manager));
        int com_divider_color = manager.getThemeColor(context, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(manager));

        findViewById(R.id.root_view).setBackgroundColor(com_page_bg);
        findViewById(R.id.line0).setBackgroundColor(com_foreground_color);
        findViewById(R.id.line).setBackgroundColor(com_divider_color);
        findViewById(R.id.line2).setBackgroundColor(com_page_bg);
        TextView tvTips = findViewById(R.id.tvTips);
        tvTips.setTextColor(com_b_w_txt_color);
        tvTips.setBackgroundColor(com_foreground_color);
        // The saved convention, read from the sp_data store and defaulting to 0 when never set.
        // Only 0 counts as the first option; any other value highlights the second.
        int up_down = SharePreferencesUtils.getInt(context, "sp_data", "stock_color_setting", 0);

        TextView red_up = findViewById(R.id.tvRedUp);
        red_up.setTextColor(com_b_w_txt_color);
        red_up.setBackgroundColor(com_foreground_color);
        red_up.setOnClickListener(v -> {
            // The sheet closes first, then the owner receives 0.
            dismiss();
            if (callBack != null) {
                callBack.onCallBack(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The view with id tvRedDown is the second option and reports 1.
        TextView green_up = findViewById(R.id.tvRedDown);
        green_up.setBackgroundColor(com_foreground_color);
        green_up.setTextColor(com_b_w_txt_color);
        green_up.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onCallBack(1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Runs after the theme text colors are applied, so the highlight color overrides them. For
        // example, a stored value of 1 colors the tvRedDown option and leaves tvRedUp in the theme
        // text color.
        if (up_down == 0) {
            red_up.setTextColor(ContextCompat.getColor(context, R.color.com_main_b_color));
        }  else {
            green_up.setTextColor(ContextCompat.getColor(context, R.color.com_main_b_color));
        }

        TextView cancel = findViewById(R.id.tvCancel);
        cancel.setTextColor(com_b_w_txt_color);
        cancel.setBackgroundColor(com_foreground_color);
        // Cancel only closes the sheet; the callback is never called from here.
        cancel.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

}
