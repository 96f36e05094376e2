/*
 * Shows a themed confirmation for cancelling one order, described by an EF01100806VO. onCreate
 * inflates the layout, sizes the window and calls bindData. bindData looks up the views, colors
 * them for the current theme, writes the order's code, name, direction, amount, price and
 * entrust-type label, and attaches the two button handlers. Cancel only dismisses the dialog.
 * Confirm disables itself and hands off to the subclass's onConfirm, which decides what confirming
 * does.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valbetor.quolib.R;
import com.valbetor.trade.vo.EF01100806VO;

import app.quote.ui.TradeHelper;
import app.theme.ThemeManager;
import app.ui.UiUtils;

public abstract class OrderCancelDialog extends Dialog {

    public EF01100806VO orderInfo;
    public Context context;

    public OrderCancelDialog(@NonNull Context context, EF01100806VO info) {
        super(context, R.style.dialog);
        this.context = context;
        this.orderInfo = info;
    }

    public final void bindData() {
        // With no order, every view keeps the layout's content, and neither button gets a click
        // handler.
        if (null == orderInfo)
            return;
        TextView tvStkCode = (TextView) findViewById(R.id.stk_code);
        TextView tvStkName = (TextView) findViewById(R.id.stk_name);
        TextView tvStkAmount = (TextView) findViewById(R.id.stk_amount);
        TextView tvStkOrientation = (TextView) findViewById(R.id.stk_orientation);
        TextView tvStkPrice = (TextView) findViewById(R.id.stk_price);
        TextView tvStkType = (TextView) findViewById(R.id.stk_type);

        TextView tvCodeKey = (TextView) findViewById(R.id.stk_code_title);
        TextView tvNameKey = (TextView) findViewById(R.id.stk_name_title);
        TextView tvAmountKey = (TextView) findViewById(R.id.stk_amount_title);
        TextView tvOrientationKey = (TextView) findViewById(R.id.stk_orientation_title);
        TextView tvPriceKey = (TextView) findViewById(R.id.stk_price_title);
        TextView tvTypeKey = (TextView) findViewById(R.id.stk_type_title);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm_text);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_view);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        LinearLayout llPriceLayout = (LinearLayout) findViewById(R.id.ll_price_layout);

        ThemeManager themeManager = ThemeManager.getInstance();

        // Values and the title use the main text color, row labels use the title color, and the
        // inner layout uses the protocol content background.
        int textColor = themeManager.getColor(context, com.valbetor.common.R.attr.text_color_main, UiUtils
                .getThemeResIdFor(themeManager));

        int keyColor = themeManager.getColor(context, com.valbetor.common.R.attr.text_color_title, UiUtils
                .getThemeResIdFor(themeManager));

        int contentColor = themeManager.getColor(context, com.valbetor.common.R.attr.com_protocol_content_bg,
                UiUtils.getThemeResIdFor(themeManager));

        tvStkCode.setTextColor(textColor);
        tvStkName.setTextColor(textColor);
        tvConfirm.setTextColor(textColor);
        tvTitle.setTextColor(textColor);

        tvCodeKey.setTextColor(keyColor);
        tvNameKey.setTextColor(keyColor);
        tvAmountKey.setTextColor(keyColor);
        tvOrientationKey.setTextColor(keyColor);
        tvPriceKey.setTextColor(keyColor);
        tvTypeKey.setTextColor(keyColor);

        rootLayout.setBackgroundDrawable(themeManager.getDrawable3(context, com.valbetor.common.R.attr
                .dialog_bg, UiUtils.getThemeResIdFor(themeManager)));
        contentLayout.setBackgroundColor(contentColor);

        tvStkCode.setText(orderInfo.getAssetId());
        tvStkName.setText(orderInfo.getStockName());

        // TradeHelper writes the direction label for the order's entrust-bs code into the
        // orientation view.
        TradeHelper.setDirectionText(context, orderInfo.getEntrustBs(), tvStkOrientation);

        tvStkAmount.setText(orderInfo.getEntrustAmount());
        tvStkPrice.setText(orderInfo.getEntrustPrice());

        String type;
        String prop = orderInfo.getEntrustProp();
        // Maps the entrust-prop code to a type label. "0" and "h" share one label, "d" also hides
        // the price row, and any other code shows "--"; for example, "e" shows the
        // tra_entrust_prop_sc_e string.
        switch (prop) {
            case "0":
                type = context.getString(R.string.tra_entrust_prop_sc_h);
                break;
            case "e":
                type = context.getString(R.string.tra_entrust_prop_sc_e);
                break;
            case "g":
                type = context.getString(R.string.tra_entrust_prop_sc_g);
                break;
            case "h":
                type = context.getString(R.string.tra_entrust_prop_sc_h);
                break;
            case "j":
                type = context.getString(R.string.tra_entrust_prop_sc_j);
                break;
            case "u":
                type = context.getString(R.string.tra_entrust_prop_sc_u);
                break;
            case "d":
                type = context.getString(R.string.tra_entrust_prop_sc_d);
                llPriceLayout.setVisibility(View.GONE);
                break;
            default:
                type = "--";
                break;
        }

        tvStkType.setText(type);

        // Cancel only dismisses the dialog; the subclass is not notified.
        findViewById(R.id.cancel).setOnClickListener(this::onCancelClick);

        TextView conFirm = (TextView) findViewById(R.id.confirm);
        conFirm.setOnClickListener(v -> onConfirmClick(conFirm, v));

    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Disabling confirm first means repeated taps call onConfirm at most once per binding, since
     * nothing in this class re-enables the button.
     */
    private void onConfirmClick(TextView tvConfirm, View view) {
        tvConfirm.setEnabled(false);
        onConfirm();
    }

    /**
     * Sizes the dialog to 80% of the display width with height wrapping the content, as the other
     * dialogs here do, but with a lighter 0.3 dim; a 1080 px display gives 864 px.
     */
    public final void adjustWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point outSize = new Point();
        WindowManager windowManager = window.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            display.getSize(outSize);
        // 设置宽度
        lp.width = (int) (outSize.x * 0.8f);
        // 设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;

        onWindowAttributesChanged(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tra_dialog_order_cancel);
        adjustWindow();
        bindData();
    }

    /**
     * Called after a confirm tap, with the confirm button already disabled. Dismissing the dialog
     * is left to the subclass.
     */
    public abstract void onConfirm();
}
