/*
 * Builds and shows a themed popup window of option rows with a triangular arrow. The constructor
 * calls init, which inflates one of two layouts depending on whether the popup sits above its
 * anchor. init then adds one addRow call per OptionRow and positions the arrow. Each button click
 * runs the row's listener and then dismisses the popup. When no dismiss listener is supplied,
 * dismissal resets the host window alpha through setWindowAlpha, which undoes the dimming done by
 * PopupBuilder.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.widget.TriangleView;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.List;

public class OptionsPopup extends PopupWindow {

    /**
     * Set by init and used by addRow and setWindowAlpha, so init must run first; it must be an
     * Activity for setWindowAlpha to work.
     */
    public Context context;
    public int style;
    public View contentView;
    /**
     * The arrow view from the inflated layout; init sets its horizontal alignment and its side.
     */
    public TriangleView arrowView;
    /**
     * True when the popup is drawn above its anchor: this picks the upward layout and puts the
     * arrow below the option holder.
     */
    public boolean above;

    public OptionsPopup(Context context,
                 List<OptionRow> rows,
                 int align,
                 OnDismissListener dismissListener, boolean above, int style) {
        // above must be assigned before init, because init reads it to choose the layout and the
        // arrow rule.
        this.above = above;
        this.style = style;
        init(context, rows, align);

        // Without a caller listener, dismissal restores the window alpha to 1. A caller listener
        // replaces that, so it must undo any dimming itself.
        if (dismissListener == null) {
            setOnDismissListener(new RestoreAlphaOnDismiss(this));
        } else {
            setOnDismissListener(dismissListener);
        }
    }

    /**
     * Appends one horizontal row to the container: left button, a 0.5dp divider and right button,
     * each button 100dp by 44dp. When bottom is false, a full-width 0.5dp divider follows the row.
     */
    public final void addRow(LinearLayout container, OptionRow row, int index, boolean bottom) {
        LinearLayout rowContainer = new LinearLayout(context);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowContainer.setLayoutParams(rowParams);
        rowContainer.setOrientation(LinearLayout.HORIZONTAL);

        TextView firstButton = new TextView(context);
        TextView secondButton = new TextView(context);

        firstButton.setLayoutParams(new LinearLayout.LayoutParams(
                UiUtils.dpToPx(context, 100), UiUtils.dpToPx(context, 44)));
        secondButton.setLayoutParams(new LinearLayout.LayoutParams(
                UiUtils.dpToPx(context, 100), UiUtils.dpToPx(context, 44)));

        // Every color is looked up from the current theme each time a row is built, so rows follow
        // the active theme.
        ThemeManager themeManager = ThemeManager.getInstance();
        firstButton.setBackgroundColor(themeManager.getColor(context, R.attr.com_foreground_color,
                UiUtils.getThemeResIdFor(themeManager)));
        secondButton.setBackgroundColor(themeManager.getColor(context, R.attr.com_foreground_color,
                UiUtils.getThemeResIdFor(themeManager)));


        firstButton.setTextSize(14);
        firstButton.setText(row.left.text);
        firstButton.setGravity(Gravity.CENTER);
        firstButton.setMinimumWidth(UiUtils.dpToPx(context, 80));

        firstButton.setTextColor(themeManager.getColor(context,
                R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager)));
        // The listener keeps the whole row and reads row.left.listener at click time, so a
        // listener changed after building still takes effect.
        firstButton.setOnClickListener(new FirstOptionClickListener(this, row));

        secondButton.setTextSize(14);
        secondButton.setText(row.right.text);
        secondButton.setGravity(Gravity.CENTER);
        secondButton.setMinimumWidth(UiUtils.dpToPx(context, 80));

        secondButton.setTextColor(themeManager.getColor(context,
                R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager)));
        secondButton.setOnClickListener(new SecondOptionClickListener(this, row));

        View divider = new View(context);
        divider.setLayoutParams(new ViewGroup.LayoutParams(
                UiUtils.dpToPx(context, .5f), UiUtils.dpToPx(context, 44)));
        divider.setBackgroundColor(themeManager.getColor(context, R.attr.com_divider_color,
                UiUtils.getThemeResIdFor(themeManager)));
        rowContainer.addView(firstButton);
        rowContainer.addView(divider);
        rowContainer.addView(secondButton);
        container.addView(rowContainer);
        // Only the row passed with bottom true gets no divider underneath, which keeps a separator
        // from showing below the last row.
        if (!bottom) {
            View bottomDivider = new View(context);
            bottomDivider.setBackgroundColor(ThemeManager.getInstance().getColor(context, R.attr.com_divider_color,
                            UiUtils.getThemeResIdFor(themeManager)));
            bottomDivider.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(context, .5f)));
            container.addView(bottomDivider);
        }
    }

    /**
     * Sets up the window, inflates the content, adds every row and places the arrow. It finishes
     * with setContentView, so all views are configured before the window receives them.
     */
    public final void init(Context context, List<OptionRow> rows, int align) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets taps outside the popup dismiss it.
        setFocusable(true);

        LayoutInflater inflater = LayoutInflater.from(context);

        if (above) {
            contentView = inflater.inflate(R.layout.popup_layout_up, null);
        } else {
            contentView = inflater.inflate(R.layout.popup_layout, null);
        }
        arrowView = contentView.findViewById(R.id.triangle_view);
        contentView.setOnClickListener(new DismissOnClickListener(this));
        setTouchable(true);
        setOutsideTouchable(true);
        // Gives the window a non-null but empty background drawable; PopupWindow relies on having
        // a background to handle outside-touch dismissal.
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
        LinearLayout optionHolder = contentView.findViewById(R.id.option_holder);
        // Index 0 always gets bottom false, even with a single row. The last row of two or more
        // gets true, and middle rows get false. With three rows the divider pattern is: divider,
        // divider, none.
        for (int index = 0; index < rows.size(); index++) {
            if (index == 0) {
                addRow(optionHolder, rows.get(index), index, false );
            }
            else if (index == rows.size() - 1) {
                addRow(optionHolder, rows.get(index), index, true);
            }
            else {
                addRow(optionHolder, rows.get(index), index, false);
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // align 0 and 2 line the arrow up with the left or right edge of the option holder, inset
        // by 10dp. Align 1 centers it. Any other value adds no horizontal rule.
        switch (align) {
            case 0: //left
                params.addRule(RelativeLayout.ALIGN_LEFT, R.id.option_holder);
                params.setMargins(UiUtils.dpToPx(context, 10), 0, 0, 0);
                break;
            case 1: // center
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1); // -1 is RelativeLayout.TRUE
                break;
            case 2: // Right
                params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.option_holder);
                params.setMargins(0, 0, UiUtils.dpToPx(context, 10), 0);
                break;
            default:
                break;
        }
        // For an upward popup the arrow goes below the options, so that it points down at the
        // anchor.
        if (above) {
            params.addRule(RelativeLayout.BELOW, R.id.option_holder);
        }
        arrowView.setLayoutParams(params);
        // Recolors the arrow to the current theme after its layout params are set.
        arrowView.refreshColor();
        setContentView(contentView);
    }
    /**
     * Changes the opacity of the whole host Activity window: 1 is fully opaque and 0.5 is the
     * dimmed value PopupBuilder uses. It throws ClassCastException if context is not an Activity.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
