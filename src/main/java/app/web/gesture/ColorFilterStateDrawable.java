/*
 * Shows one image that is tinted with a set colour while selected and untinted otherwise. Both
 * states hold the same drawable; onStateChange only adds or clears an SRC_ATOP filter.
 */
package app.web.gesture;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ColorFilterStateDrawable extends StateListDrawable {

    public int selectedColor;

    public ColorFilterStateDrawable(Drawable drawable, int selectedColor) {
        this.selectedColor = selectedColor;
        addState(new int[] {android.R.attr.state_selected}, drawable);
        // The empty set matches any state, so it must follow the selected entry, since the list
        // uses the first match.
        addState(new int[] {}, drawable);
    }

    @Override
    public boolean onStateChange(final int[] states) {
        boolean enabled = false;

        for (int state : states) {
            if (state == android.R.attr.state_selected) {
                enabled = true;
            }
        }

        if (enabled) {
            super.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            super.clearColorFilter();
        }

        // Still needed so the list picks its child for the new state.
        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
