/*
 * Collapses a long text view to four lines once it has been laid out, and shows a toggle button
 * that restores the full text; text of four lines or fewer just has its toggle hidden.
 */
package app.chart.form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

public class ExpandCheckRunnable implements Runnable {

    public final FormAdapter parent;
    public final TextView textView;
    public final ImageButton toggleButton;

    public ExpandCheckRunnable(FormAdapter parent, TextView textView, ImageButton toggleButton) {
        this.parent = parent;
        this.textView = textView;
        this.toggleButton = toggleButton;
    }

    @Override
    public void run() {
        // Line count and measured height are only meaningful after layout, which is why
        // FormAdapter posts this runnable instead of running it directly.
        if (textView.getLineCount() <= 4) {
            toggleButton.setVisibility(View.GONE);
        }else {
            // The full height is captured before collapsing so the click listener can restore it;
            // with a 40 px line height the collapsed height is 160 px.
            int height = textView.getMeasuredHeight();
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.height = textView.getLineHeight() * 4;
            textView.setLayoutParams(params);
            textView.setMaxLines(4);
            toggleButton.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams buttonParams = toggleButton.getLayoutParams();
            buttonParams.height = - 2;
            toggleButton.setLayoutParams(buttonParams);
            ExpandClickListener expandClickListener = new ExpandClickListener(this, params, height);
            textView.setOnClickListener(expandClickListener);
            toggleButton.setOnClickListener(expandClickListener);
        }
    }
}
