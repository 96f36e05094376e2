/*
 * Builds one share tile: a 45dp icon above a single-line, centered 12sp label, inside a vertical
 * 80dp-wide column with 10dp padding. ShareDialog.addItem creates each tile and stores it. The
 * tile keeps its list index so a click can be mapped back through getIndex. The constructor reads
 * the dialog's context and colors, so the dialog must have finished initViews before any tile is
 * built.
 */
package app.share.ui;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class ShareItemView extends LinearLayout {
    public int index;
    public int iconRes = 0;
    public String title = "";

    public ImageView icon;
    public TextView label;

    public final ShareDialog dialog;

    public ShareItemView(ShareDialog dialog, int iconRes, String title, int index) {
        super(dialog.context);

        // The icon and label views must exist before setIconRes and setTitle run below, because
        // both setters write into them.
        this.dialog = dialog;
        icon = new ImageView(dialog.context);
        label = new TextView(dialog.context);
        this.index = index;

        setIconRes(iconRes);
        setTitle(title);

        setOrientation(LinearLayout.VERTICAL);

        // The icon is a 45dp square. A weight of 1 gives it any spare height left in the tile.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtils.dpToPx(dialog.context, 45), UiUtils.dpToPx(dialog.context, 45));
        params.weight = 1;

        icon.setLayoutParams(params);

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // A 10dp top margin separates the label from the icon.
        labelParams.setMargins(0, dialog.dpToPx(10), 0, 0);

        label.setLayoutParams(labelParams);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(80), LinearLayout.LayoutParams.MATCH_PARENT);

        setLayoutParams(itemParams);

        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setSingleLine();

        // The label color is resolved from the share_txt_color theme attribute, using the theme
        // that the dialog's ThemeManager selects.
        int textColorId = ThemeManager.getInstance().getColor(dialog.context,
                R.attr.share_txt_color,
                UiUtils.getThemeResIdFor(dialog.colors));
        label.setTextColor(textColorId);

        addView(icon, params);
        addView(label, labelParams);

        setPadding(dialog.dpToPx(10), dialog.dpToPx(10), dialog.dpToPx(10), dialog.dpToPx(10));

        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Both setters store the value and push it to the view, so the field always matches what is
     * displayed and can be changed after construction.
     */
    public void setTitle(String title) {
        this.title = title;
        label.setText(title);
        label.postInvalidate();
    }

    public void setIconRes(int resId) {
        this.iconRes = resId;
        icon.setImageResource(resId);
        icon.postInvalidate();
    }

    public int getIndex() {
        return index;
    }
}
