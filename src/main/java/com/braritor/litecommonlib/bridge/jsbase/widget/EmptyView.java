/*
 * Placeholder for empty content that inflates the network-error layout into itself and exposes
 * setters for its text, image and refresh button, each of which keeps the layout's default when
 * given an empty value.
 */
package com.braritor.litecommonlib.bridge.jsbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.R;

public class EmptyView extends LinearLayout {
    public TextView textView;
    public ImageView imageView;
    public TextView refreshView;
    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Being final, the constructors' call cannot run a subclass override; every constructor calls
     * it, so the three child views are set once inflation returns.
     */
    public final void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_net_error,this);
        textView = view.findViewById(R.id.empty_view_text);
        imageView = view.findViewById(R.id.empty_view_img);
        refreshView = view.findViewById(R.id.tv_refresh);
    }

    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

    }

    public void setImage(int res) {
        // -1 means keep the current image; any other value is passed on as a drawable resource id.
        if (res != -1) {
            imageView.setImageResource(res);
        }
    }

    public void setRefresh(String btnText) {
        if (!TextUtils.isEmpty(btnText)) {
            refreshView.setText(btnText);
        }
    }

    /**
     * Replaces any earlier listener, and passing null removes click handling.
     */
    public void setRefreshClick(View.OnClickListener listener) {
        refreshView.setOnClickListener(listener);
    }
}
