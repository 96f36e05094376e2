/*
 * Handles the select dialog's cancel and confirm buttons and checks the adapter's state before
 * confirming. In custom mode it validates a start and end value and builds a range key plus
 * display text. It stores these in the activity's policy map under the adapter's title, then
 * confirms with that key. Otherwise it confirms with the adapter's selected key. A failed check
 * shows a toast and returns without calling onConfirm.
 */
package app.quo.strategy.dialog;

import android.text.TextUtils;
import android.view.View;

import com.valbetor.quolib.R;

import app.ui.ToastHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class StrategySelectClickListener implements View.OnClickListener {

    public final StrategySelectDialog dialog;

    public StrategySelectClickListener(StrategySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_left) {
            this.dialog.onCancel();
        } else if (v.getId() == R.id.dialog_right) {

            if (StrategySelectDialog.getAdapter(this.dialog).customMode) {

                // Both bounds must be non-empty and, parsed as doubles, start may not exceed end.
                // Equal bounds such as 5 and 5 pass, while 10 and 5 show the error toast.
                if (TextUtils.isEmpty(StrategySelectDialog.getAdapter(this.dialog).startValue)
                        || TextUtils.isEmpty(StrategySelectDialog.getAdapter(this.dialog).endValue)
                        || Double.parseDouble(StrategySelectDialog.getAdapter(this.dialog).startValue) > Double.parseDouble(StrategySelectDialog.getAdapter(this.dialog).endValue)) {
                    ToastHelper.showToastText(StrategySelectDialog.getActivity(this.dialog), StrategySelectDialog.getActivity(this.dialog).getString(R.string.strategy_error_tips));
                    return;
                }

                // The key joins the bounds with "_" and ends in "_gtlt#", so start 5 and end 10
                // give "5_10_gtlt#".
                StringBuilder lowBuilder = new StringBuilder();
                lowBuilder.append(StrategySelectDialog.getAdapter(this.dialog).startValue);
                lowBuilder.append("_");
                lowBuilder.append(StrategySelectDialog.getAdapter(this.dialog).endValue);
                lowBuilder.append("_gtlt#");
                // The display text appends the adapter's currentValue to each bound. With "%", for
                // example, it reads "5% - 10%".
                String lowValue = StrategySelectDialog.getAdapter(this.dialog).startValue + StrategySelectDialog.getAdapter(this.dialog).currentValue + " - " + StrategySelectDialog.getAdapter(this.dialog).endValue + StrategySelectDialog.getAdapter(this.dialog).currentValue;
                ((Map) StrategySelectDialog.getActivity(this.dialog).getPolicy().getChildSelectPolicy().get(StrategySelectDialog.getAdapter(this.dialog).getTitle())).put(lowBuilder.toString(), lowValue);
                // The key and its text are put into the activity's child-select map for this title
                // before onConfirm runs, so the new entry is present when the subclass handles it.
                // A map must already exist under that title.
                this.dialog.onConfirm(StrategySelectDialog.getAdapter(this.dialog).getTitle(), lowBuilder.toString());

            } else {

                // Outside custom mode an item must have been chosen; an empty or null selected key
                // shows a prompt instead of confirming.
                if (TextUtils.isEmpty(StrategySelectDialog.getAdapter(this.dialog).getSelectedKey())) {
                    ToastHelper.showToastText(StrategySelectDialog.getActivity(this.dialog), StrategySelectDialog.getActivity(this.dialog).getString(R.string.strategy_select_first));
                    return;
                }

                this.dialog.onConfirm(StrategySelectDialog.getAdapter(this.dialog).getTitle(), StrategySelectDialog.getAdapter(this.dialog).getSelectedKey());

            }

        }
    }
}
