/*
 * Network-error overlay that inflates the shared error layout and turns taps on its refresh button
 * into OnNetClickListener.onNetClick calls. The button's handler reads the field on each tap, so
 * the listener may be set at any time after construction; while it is null, taps do nothing.
 */
package com.braritor.litecommonlib.bridge.jsbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.R;

public class ErrorView extends LinearLayout {
    public TextView refreshView;
    public ErrorView(Context context) {
        super(context);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error,this);
        refreshView = findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNetClickListener != null) {
                    onNetClickListener.onNetClick();
                }
            }
        });
        // An empty listener makes the view clickable, so taps on the overlay are consumed here and
        // do not reach the views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //override the parent click
            }
        });
    }



    /**
     * Null until setOnNetClickListener is called.
     */
    public OnNetClickListener onNetClickListener;

    public OnNetClickListener getOnNetClickListener() {
        return onNetClickListener;
    }

    public void setOnNetClickListener(OnNetClickListener onNetClickListener) {
        this.onNetClickListener = onNetClickListener;
    }

    public interface OnNetClickListener {
        void onNetClick();
    }
}
