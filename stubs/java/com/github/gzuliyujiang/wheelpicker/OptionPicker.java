/*
 * Stand-in for the wheel-picker library (com.github.gzuliyujiang), which no registry serves.
 * A bottom dialog: a header (cancel, title, confirm) over a list of options; confirm tells the
 * listener the selected position and item and closes, cancel just closes. The one-letter
 * members are the names under which the app's code calls the library's minified copy:
 * y() cancel view, z() confirm view, A() title view, B() header view, F(dp) height of the
 * options area, m(drawable) the dialog's background, G() the option wheel, I(list) the options,
 * J(position) the option selected at first.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public class OptionPicker extends Dialog {
    private final LinearLayout content;
    private final LinearLayout header;
    private final TextView cancelView;
    private final TextView titleView;
    private final TextView okView;
    private final WheelView wheelView;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = new TextView(activity);
        cancelView.setText(android.R.string.cancel);
        cancelView.setPadding(pad, pad, pad, pad);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        okView = new TextView(activity);
        okView.setText(android.R.string.ok);
        okView.setPadding(pad, pad, pad, pad);
        header.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(okView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelView = new WheelView(activity);
        content.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (215 * density)));
        setContentView(content);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object item = wheelView.getCurrentItem();
                dismiss();
                if (onOptionPickedListener != null && item != null) {
                    onOptionPickedListener.onOptionPicked(wheelView.getCurrentPosition(), item);
                }
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.onOptionPickedListener = listener;
    }

    /** The cancel view. */
    public TextView y() {
        return cancelView;
    }

    /** The confirm view. */
    public TextView z() {
        return okView;
    }

    /** The title view. */
    public TextView A() {
        return titleView;
    }

    /** The header holding cancel, title and confirm. */
    public View B() {
        return header;
    }

    /** Height of the options area, in dp. */
    public void F(int heightDp) {
        ViewGroup.LayoutParams params = wheelView.getLayoutParams();
        params.height = (int) (heightDp * getContext().getResources().getDisplayMetrics().density);
        wheelView.setLayoutParams(params);
    }

    /** The dialog's background. */
    public void m(Drawable background) {
        content.setBackground(background);
    }

    /** The option wheel. */
    public WheelView G() {
        return wheelView;
    }

    /** The options, shown by their TextProvider text. */
    public void I(List<?> data) {
        wheelView.setData(data);
    }

    /** The option selected when the picker opens. */
    public void J(int position) {
        wheelView.setDefaultPosition(position);
    }
}
