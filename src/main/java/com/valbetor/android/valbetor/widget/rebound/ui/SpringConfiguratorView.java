/*
 * Lets a user pick one spring config from a list and tune its tension and friction with two seek
 * bars, while the view itself slides between two Y positions driven by a spring. Selecting a
 * config makes it the shared selectedConfig and pushes its values into the seek bars. Moving a
 * seek bar converts the progress back and writes it into that same config object. A touch-down on
 * the nub flips the spring's end value between 0 and 1, and each spring update moves the view
 * along the line from startY to endY.
 */
package com.valbetor.android.valbetor.widget.rebound.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.widget.rebound.OrigamiValueConverter;
import com.valbetor.android.valbetor.widget.rebound.Spring;
import com.valbetor.android.valbetor.widget.rebound.SpringConfig;
import com.valbetor.android.valbetor.widget.rebound.SpringListener;

import java.text.DecimalFormat;
import java.util.List;

/**
 * View for adjusting the tension and friction of a spring config with seek bars.
 */
public class SpringConfiguratorView extends FrameLayout {
    /**
     * One optional decimal place for the labels: 12.34 prints as "12.3" and 40.0 as "40".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("#.#");
    private List<SpringConfig> configs;
    private Spring spring;
    private float endY;
    private float startY;
    private int textColor;
    private SeekBar tensionSeekBar;
    private SeekBar frictionSeekBar;
    private TextView frictionLabel;
    private TextView tensionLabel;
    /**
     * Config being edited; it is the very object held in configs, so seek bar changes alter that
     * list entry. It must be set before any seek bar reports progress.
     */
    private SpringConfig selectedConfig;

    // Seek bars range over 0..100000; tension maps to 0..200, friction to 0..50
    private void applyConfig(SpringConfig config) {
        // Tension in origami units is scaled from 0..200 onto 0..100000, e.g. an origami tension
        // of 40 gives 40 * 100000 / 200 = 20000.
        int tensionProgress = Math.round(((float) OrigamiValueConverter.origamiValueFromTension(config.tension) - 0.0F) * 100000.0F / 200.0F);
        // Friction uses a 0..50 range, so an origami friction of 7 gives 7 * 100000 / 50 = 14000.
        int frictionProgress = Math.round(((float) OrigamiValueConverter.origamiValueFromFriction(config.friction) - 0.0F) * 100000.0F / 50.0F);
        tensionSeekBar.setProgress(tensionProgress);
        frictionSeekBar.setProgress(frictionProgress);
    }

    private void toggleSpring() {
        double val = spring.getEndValue();
        // Only an end value of exactly 1 goes back to 0; any other value, including one partway
        // between, sends the spring to 1.
        spring.setEndValue(val == 1.0 ? 0.0 : 1.0);
    }

    protected SpringConfiguratorView(Context context) {
        super(context);
    }

    private class SpinnerAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            // Fresh views get padding and the text color once; a recycled view keeps the styling
            // it got then, and only its text is replaced below.
            if (convertView == null) {
                view = new TextView(context);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
                int twelveDp = Util.dpToPx(12.0F, getResources());
                view.setPadding(twelveDp, twelveDp, twelveDp, twelveDp);
                view.setTextColor(textColor);
            } else {
                view = (TextView) convertView;
            }
            view.setText(items.get(position));
            return view;
        }
    }

    private class RevealerSpringListener implements SpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            float val = (float) spring.getCurrentValue();
            // Linear map of the spring value onto the two positions: with startY 100 and endY 500,
            // a value of 0.5 gives 300, and a value outside 0..1 lands outside that span.
            float y = val * (endY - startY) + startY;
            setTranslationY(y);
        }

        @Override
        public void onSpringAtRest(Spring spring) {}

        @Override
        public void onSpringActivate(Spring spring) {}

        @Override
        public void onSpringEndStateChange(Spring spring) {}
    }

    private class OnNubTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the press toggles the spring; returning true for every event keeps the rest of
            // the gesture coming here, so moves and the release do nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                toggleSpring();
            }
            return true;
        }
    }

    private class SeekbarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == tensionSeekBar) {
                // Inverse of applyConfig: progress 20000 gives 200 * 20000 / 100000 = 40, which is
                // converted to the config's own tension units before storing and shown as "T:40".
                float tension = 200.0F * progress / 100000.0F + 0.0F;
                selectedConfig.tension = OrigamiValueConverter.tensionFromOrigamiValue(tension);
                String rounded = decimalFormat.format(tension);
                tensionLabel.setText("T:" + rounded);
            }
            if (seekBar == frictionSeekBar) {
                // Same for friction over 0..50: progress 14000 gives 14, shown as "F:14".
                float friction = progress * 50.0F / 100000.0F + 0.0F;
                selectedConfig.friction = OrigamiValueConverter.frictionFromOrigamiValue(friction);
                String rounded = decimalFormat.format(friction);
                frictionLabel.setText("F:" + rounded);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
        }
    }

    private class SpringSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        @Instrumented
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemSelected(this, parent, view, position, id);
            // The selection replaces the edited config, then its values are pushed into the seek
            // bars.
            selectedConfig = configs.get(position);
            applyConfig(selectedConfig);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }
}
