/*
 * Single-choice dialog built from OptionItem entries. The Builder gathers a title, items, a
 * preselected id and a RadioGroup listener. The constructor inflates the layout, sizes the window,
 * adds one radio row per item and then attaches the listener. A chosen row is marked by a trailing
 * check drawable, since the radio circle is made transparent. The constructor reads the Builder's
 * values when build() runs.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.ui.AppUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RatioSelectDialog extends Dialog {

    public Context context;

    public static class Builder {
        public Context context;
        public String title;
        /**
         * -1 means no choice was given; the constructor then preselects the first item.
         */
        public int checkedId = -1;
        public RadioGroup.OnCheckedChangeListener l;

        public List<OptionItem> items = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A resource id of 0 or below is skipped, so that item is silently not added.
         */
        public Builder addItem(int id, int res) {
            if (res > 0) {
                items.add(new OptionItem(id, context.getString(res)));
            }
            return this;
        }

        /**
         * Without a valid title resource, the title stays null and the title view is hidden.
         */
        public Builder setTitle(int titleRes) {
            if (titleRes > 0) {
                this.title = context.getString(titleRes);
            }
            return this;
        }

        public Builder setCheckedId(int checkedId) {
            this.checkedId = checkedId;
            return this;
        }

        public Builder setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener l) {
            this.l = l;
            return this;
        }

        public RatioSelectDialog build() {
            return new RatioSelectDialog(context, title, items, checkedId, l);
        }

        public void show() {
            build().show();
        }
    }

    /**
     * Each row is 44 dp tall with a transparent button drawable. Its view id is the item id, which
     * is the id a RadioGroup listener receives.
     */
    public final void addOption(RadioGroup rgp, OptionItem item, boolean checked) {
        RadioButton rb = new RadioButton(context);
        rb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPxWithContext(context, 44.0F)));
        rb.setButtonDrawable(android.R.color.transparent);
        rb.setTextColor(ContextCompat.getColor(getContext(), R.color.main_black_color));
        rb.setTextSize(15.0F);
        rb.setText(item.getText());
        rb.setId(item.getId());
        // Swaps the trailing check drawable in or out as the button's checked state changes.
        rb.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    Drawable checkDrawable = getContext().getResources().getDrawable(R.drawable.red_selected);
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                } else {
                    compoundButton.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        // The initial choice gets the drawable directly, because the listener above fires only on
        // later changes.
        if (checked) {
            Drawable checkDrawable = getContext().getResources().getDrawable(R.drawable.red_selected);
            rb.setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
        }
        rgp.addView(rb);
    }

    public RatioSelectDialog(Context context, String title, List<OptionItem> items, int checkedId, RadioGroup.OnCheckedChangeListener l) {
        super(context, R.style.Dialog);
        this.context = context;

        ViewGroup contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_ratio_select, null);
        setContentView(contentView);

        int scrWidth = AppUtils.getScreenWidth(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width less 80 dp, centred; a 1080 px screen at density 3 gives 1080
        // - 240 = 840 px.
        params.width = scrWidth - UiUtils.dpToPxWithContext(context, 80.0F);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        RadioGroup rgRatio = (RadioGroup) contentView.findViewById(R.id.ratio);
        TextView tv = (TextView) contentView.findViewById(R.id.dialog_title);

        // The first item's id is taken only when items exist and no id was given. An id that
        // matches no item marks nothing, and items that share the id are all marked.
        if (items != null && items.size() > 0 && checkedId == -1) {
            checkedId = items.get(0).getId();
        }

        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        } else {
            tv.setVisibility(View.GONE);
        }

        if (items != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (OptionItem item : items) {
                boolean checked = false;
                if (checkedId == item.getId()) {
                    checked = true;
                }
                addOption(rgRatio, item, checked);
            }
        }
        // Set after all rows are added, with the caller's listener wrapped together with this
        // dialog.
        rgRatio.setOnCheckedChangeListener(new CheckedChangeDismissListener(this, l));
    }
}
