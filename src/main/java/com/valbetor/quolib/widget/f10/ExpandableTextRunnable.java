/*
 * Collapses a TextView to four lines once its layout is known, and shows a button that expands it
 * again. The run method reads the line count and measured height, so it only gives useful results
 * after the TextView has been laid out, for example when posted to it. A single click listener is
 * shared by the text and the button, and it restores the full height that was captured before
 * collapsing.
 */
package com.valbetor.quolib.widget.f10;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valbetor.android.valbetor.main.market.quotation.f10.ui.adapter.FormDataAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ExpandableTextRunnable implements Runnable {

      final TextView textView;
      final ImageButton button;

      ExpandableTextRunnable(FormDataAdapter formDataAdapter, TextView textView, ImageButton button) {
        this.textView = textView;
        this.button = button;
      }

      @Override
      public void run() {
        // Four lines or fewer fit without collapsing, so the expand button is hidden and no click
        // listener is attached.
        int lineCount = textView.getLineCount();
        if (lineCount <= 4) {
          button.setVisibility(View.GONE);
        } else {
          // The full height is captured before the height and max lines are reduced, because the
          // click handler restores this exact value.
          final int measuredHeight = textView.getMeasuredHeight();
          final ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
          // The height is fixed at four line heights, for example 4 × 40 px = 160 px, so the
          // collapsed view matches setMaxLines(4).
          layoutParams.height = textView.getLineHeight() * 4;
          textView.setLayoutParams(layoutParams);
          textView.setMaxLines(4);
          button.setVisibility(View.VISIBLE);
          ViewGroup.LayoutParams buttonParams = button.getLayoutParams();
          buttonParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          button.setLayoutParams(buttonParams);
          // Expanding is one-way: the handler hides the button, and nothing in this class
          // collapses the text again.
          View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
              textView.setMaxLines(Integer.MAX_VALUE);
              ViewGroup.LayoutParams params = layoutParams;
              params.height = measuredHeight;
              textView.setLayoutParams(params);
              button.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
          };
          textView.setOnClickListener(onClickListener);
          button.setOnClickListener(onClickListener);
        }
      }
    }
