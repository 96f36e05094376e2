/*
 * Expands a text view collapsed by ExpandCheckRunnable: a click lifts the line limit, restores the
 * height measured before collapsing and hides the toggle.
 */
package app.chart.form;

import android.view.View;
import android.view.ViewGroup;

public class ExpandClickListener implements View.OnClickListener {

    public final ExpandCheckRunnable owner;
    public final ViewGroup.LayoutParams params;
    public final int expandedHeight;

    public ExpandClickListener(ExpandCheckRunnable owner, ViewGroup.LayoutParams params, int expandedHeight) {
        this.owner = owner;
        this.params = params;
        this.expandedHeight = expandedHeight;
    }

    @Override
    public void onClick(View v) {
        // The same listener is set on both the text view and the button, so tapping either one
        // expands the text.
        owner.textView.setMaxLines(Integer.MAX_VALUE);
        params.height = expandedHeight;
        owner.textView.setLayoutParams(params);
        owner.toggleButton.setVisibility(View.GONE);
    }
}
