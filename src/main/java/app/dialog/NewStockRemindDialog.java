package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valbetor.common.vo.NewStkVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日可申购新股提醒：列出新股（名称、招股价区间、入场费），带“不再提醒”勾选，
 * 关闭与查看详情两个按钮交给子类处理，参数为是否勾选了不再提醒。
 */
public abstract class NewStockRemindDialog extends Dialog {

    public final List list;
    public CheckBox dontRemindCheckBox;

    public NewStockRemindDialog(Context context, List list) {
        super(context);
        this.list = list != null ? list : new ArrayList();
    }

    public abstract void onCloseClick(boolean isCheckedDontRemindAgain);

    public abstract void onDetailClick(boolean isCheckedDontRemindAgain);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(20), dp(20), dp(20), dp(12));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("今日新股");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        for (Object item : list) {
            TextView row = new TextView(context);
            row.setText(describe(item));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(0, dp(8), 0, dp(8));
            items.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = dp(12);
        root.addView(scroll, scrollParams);

        dontRemindCheckBox = new CheckBox(context);
        dontRemindCheckBox.setText("今日不再提醒");
        dontRemindCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        root.addView(dontRemindCheckBox);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView close = button(context, "关闭");
        TextView detail = button(context, "查看详情");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(dontRemindCheckBox.isChecked());
            }
        });
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDetailClick(dontRemindCheckBox.isChecked());
            }
        });
        buttons.addView(close, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(detail, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(params);
        }
    }

    /**
     * 一行新股说明：名称、招股价区间、入场费
     */
    public String describe(Object item) {
        if (!(item instanceof NewStkVo.NewStk)) {
            return String.valueOf(item);
        }
        NewStkVo.NewStk stk = (NewStkVo.NewStk) item;
        StringBuilder builder = new StringBuilder();
        builder.append(stk.getStkName() == null ? "" : stk.getStkName());
        if (!TextUtils.isEmpty(stk.getAssetId())) {
            builder.append(" (").append(stk.getAssetId()).append(")");
        }
        if (!TextUtils.isEmpty(stk.getPriceFloor()) || !TextUtils.isEmpty(stk.getPriceCeiling())) {
            builder.append("\n招股价：").append(stk.getPriceFloor() == null ? "" : stk.getPriceFloor());
            if (!TextUtils.isEmpty(stk.getPriceCeiling()) && !TextUtils.equals(stk.getPriceCeiling(), stk.getPriceFloor())) {
                builder.append(" - ").append(stk.getPriceCeiling());
            }
        }
        if (!TextUtils.isEmpty(stk.getEntranceMin())) {
            builder.append("\n入场费：").append(stk.getEntranceMin());
        }
        return builder.toString();
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#2F6BFF"));
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
