/*
 * Shows a themed confirmation of a condition order. Callers store the order's texts and direction
 * through setters, then onCreate inflates the layout and sizes the window. bindViews next looks up
 * every view, attaches the shared click listener, applies theme colors and writes the stored
 * texts. Setters only store values, so they must be called before the dialog is first created;
 * later calls do not reach the views unless fillData runs again. Subclasses supply the two button
 * actions, which ConditionDialogClickListener invokes after disabling the right button for a right
 * click.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public abstract class ConditionOrderDialog extends Dialog {
    /**
     * Built with this during construction. It touches the right button only when a click arrives,
     * and by then bindViews has filled that field.
     */
    public View.OnClickListener clickListener = new ConditionDialogClickListener(this);

    /**
     * Order texts held until fillData; a null or empty one leaves the layout's own text in place.
     * leftText and rightText have no setter here; they are public fields that a caller or subclass
     * assigns directly.
     */
    public String titleText;
    public String accountText;
    public String typeText;
    public String triggersText;
    public String effectiveText;
    public String codeText;
    public String nameText;
    public String priceText;
    public String numText;
    public String amountText;
    public String descText;
    public String leftText;
    public String rightText;
    /**
     * Chooses the direction label: true shows the buy string, and false, the default, shows the
     * sell string.
     */
    public boolean buy;

    /**
     * Value views, button views and the description view, all drawn in the main text color.
     * bindViews assigns them during onCreate, and they are null before that.
     */
    public TextView conditionTitleView;
    public TextView accountValueView;
    public TextView typeValueView;
    public TextView triggersValueView;
    public TextView effectiveValueView;
    public TextView directionValueView;
    public TextView codeValueView;
    public TextView nameValueView;
    public TextView priceValueView;
    public TextView numValueView;
    public TextView amountValueView;
    public TextView leftButton;
    public TextView rightButton;
    public TextView conditionDescView;

    /**
     * Row label views, drawn in the title color.
     */
    public TextView accountTitleView;
    public TextView typeTitleView;
    public TextView triggersTitleView;
    public TextView effectiveTitleView;
    public TextView directionTitleView;
    public TextView codeTitleView;
    public TextView nameTitleView;
    public TextView priceTitleView;
    public TextView numTitleView;
    public TextView amountTitleView;
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;

    public Context context;


    public ConditionOrderDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Lets ConditionDialogClickListener reach the right button; returns null before bindViews has
     * run.
     */
    public static TextView getRightButton(ConditionOrderDialog dialog) {
        return dialog.rightButton;
    }

    public abstract void onLeftClick();

    public abstract void onRightClick();

    public final void bindViews() {
        conditionTitleView = (TextView) findViewById(R.id.condition_title);
        accountValueView = (TextView) findViewById(R.id.account_value);
        typeValueView = (TextView) findViewById(R.id.type_value);
        triggersValueView = (TextView) findViewById(R.id.triggers_value);
        effectiveValueView = (TextView) findViewById(R.id.effective_value);
        directionValueView = (TextView) findViewById(R.id.direction_value);
        codeValueView = (TextView) findViewById(R.id.code_value);
        nameValueView = (TextView) findViewById(R.id.name_value);
        priceValueView = (TextView) findViewById(R.id.price_value);
        numValueView = (TextView) findViewById(R.id.num_value);
        amountValueView = (TextView) findViewById(R.id.amount_value);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
        conditionDescView = (TextView) findViewById(R.id.condition_desc);

        accountTitleView = (TextView) findViewById(R.id.account_value_title);
        typeTitleView = (TextView) findViewById(R.id.type_value_title);
        triggersTitleView = (TextView) findViewById(R.id.triggers_value_title);
        effectiveTitleView = (TextView) findViewById(R.id.effective_value_title);
        directionTitleView = (TextView) findViewById(R.id.direction_value_title);
        codeTitleView = (TextView) findViewById(R.id.code_value_title);
        nameTitleView = (TextView) findViewById(R.id.name_value_title);
        priceTitleView = (TextView) findViewById(R.id.price_value_title);
        numTitleView = (TextView) findViewById(R.id.num_value_title);
        amountTitleView = (TextView) findViewById(R.id.amount_value_title);
        rootLayout = (LinearLayout) findViewById(R.id.root_view);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // applyTheme and fillData both write to the view fields, so they must run after the
        // lookups above.
        applyTheme();
        fillData();
    }

    public final void fillData() {
        setTextIfNotEmpty(conditionTitleView, titleText);
        setTextIfNotEmpty(accountValueView, accountText);
        setTextIfNotEmpty(typeValueView, typeText);
        setTextIfNotEmpty(triggersValueView, triggersText);
        setTextIfNotEmpty(effectiveValueView, effectiveText);
        setTextIfNotEmpty(codeValueView, codeText);
        setTextIfNotEmpty(nameValueView, nameText);
        setTextIfNotEmpty(priceValueView, priceText);
        setTextIfNotEmpty(numValueView, numText);
        setTextIfNotEmpty(amountValueView, amountText);
        setTextIfNotEmpty(conditionDescView, descText);
        setTextIfNotEmpty(leftButton, leftText);
        setTextIfNotEmpty(rightButton, rightText);

        // The description is written a second time here, and its view is hidden when the text is
        // empty. An empty description therefore removes the row instead of showing the layout's
        // default text.
        if (TextUtils.isEmpty(descText)) {
            conditionDescView.setVisibility(View.GONE);
        } else {
            conditionDescView.setVisibility(View.VISIBLE);
            conditionDescView.setText(descText);
        }

        // The direction text is always derived from buy; there is no stored direction string.
        if (buy) {
            setTextIfNotEmpty(directionValueView, context.getString(R.string.tra_buy));
        } else {
            setTextIfNotEmpty(directionValueView, context.getString(R.string.tra_sell));
        }
    }

    /**
     * Like every setter in this class, this only stores the value; the view picks it up the next
     * time fillData runs.
     */
    public void setAccountText(String accountText) {
        this.accountText = accountText;
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
    }

    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    /**
     * Same sizing as the agree notice dialog: 80% of the display width, height wrapping the
     * content and half dim, so a 720 px display gives 576 px.
     */
    public final void adjustWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point outSize = new Point();
        WindowManager windowManager = window.getWindowManager();//获得窗口管理器
        Display display = windowManager.getDefaultDisplay();//获得窗口尺寸显示进行适配
        display.getSize(outSize);
        // 设置宽度
        lp.width = (int) (outSize.x * 0.8f);
        // 设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        onWindowAttributesChanged(lp);
    }

    public void setEffectiveText(String effectiveText) {
        this.effectiveText = effectiveText;
    }

    /**
     * Must be called before onCreate for the direction label to match the order, because fillData
     * is run from bindViews during onCreate.
     */
    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setNameText(String nameText) {
        this.nameText = nameText;
    }

    public void setNumText(String numText) {
        this.numText = numText;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, because bindViews looks up views that setContentView creates.
        setContentView(R.layout.condition_order_dailog);
        adjustWindow();
        bindViews();
    }

    /**
     * Skips null and empty strings, as TextUtils.isEmpty treats both as empty, so an unset field
     * never blanks text the layout already shows.
     */
    public final void setTextIfNotEmpty(TextView view, String text) {
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTriggersText(String triggersText) {
        this.triggersText = triggersText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    /**
     * Resolves three colors for the current theme resource. The main text color goes to values,
     * buttons and the description; the title color goes to row labels; the protocol content
     * background goes to the inner layout. The root layout gets the dialog background drawable.
     */
    public final void applyTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();

        int mainTextColor = themeManager.getColor(context, com.valbetor.common.R.attr
                .text_color_main, UiUtils.getThemeResIdFor
                (themeManager));

        int titleColor = themeManager.getColor(context, com.valbetor.common.R.attr
                .text_color_title, UiUtils.getThemeResIdFor
                (themeManager));

        int bgColor = themeManager.getColor(context, com.valbetor.common.R.attr
                .com_protocol_content_bg, UiUtils.getThemeResIdFor(themeManager));

        conditionTitleView.setTextColor(mainTextColor);
        accountValueView.setTextColor(mainTextColor);
        typeValueView.setTextColor(mainTextColor);
        triggersValueView.setTextColor(mainTextColor);
        effectiveValueView.setTextColor(mainTextColor);
        directionValueView.setTextColor(mainTextColor);
        codeValueView.setTextColor(mainTextColor);
        nameValueView.setTextColor(mainTextColor);
        priceValueView.setTextColor(mainTextColor);
        numValueView.setTextColor(mainTextColor);
        amountValueView.setTextColor(mainTextColor);
        leftButton.setTextColor(mainTextColor);
        rightButton.setTextColor(mainTextColor);
        conditionDescView.setTextColor(mainTextColor);

        accountTitleView.setTextColor(titleColor);
        typeTitleView.setTextColor(titleColor);
        triggersTitleView.setTextColor(titleColor);
        effectiveTitleView.setTextColor(titleColor);
        priceTitleView.setTextColor(titleColor);
        numTitleView.setTextColor(titleColor);
        amountTitleView.setTextColor(titleColor);
        directionTitleView.setTextColor(titleColor);
        codeTitleView.setTextColor(titleColor);
        nameTitleView.setTextColor(titleColor);

        rootLayout.setBackgroundDrawable(themeManager.getDrawable3(context, com.valbetor.common.R.attr.dialog_bg,
                UiUtils.getThemeResIdFor(themeManager)));
        contentLayout.setBackgroundColor(bgColor);
    }
}
