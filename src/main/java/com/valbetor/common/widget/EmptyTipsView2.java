/*
 * A text-only variant of the empty-state placeholder: it inflates the same empty_view layout,
 * hides the icon and gives the tip text a 14 sp size and top and bottom margins. The setters then
 * change the text, colour or icon, and an icon set here stays hidden until setIconVisibility makes
 * it visible.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valbetor.common.R;

import app.ui.UiUtils;

public class EmptyTipsView2 extends LinearLayout {

    public ImageView iconView;
    public TextView tipsView;
    public Context context;
    public final void init(Context context){
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.empty_view,this,true);
        iconView = findViewById(R.id.ivTips);
        tipsView = findViewById(R.id.tvTips);
        iconView.setVisibility(GONE);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The cast requires the parent of tvTips in empty_view to be a LinearLayout; otherwise it
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipsView.getLayoutParams();
        // The top and bottom margins are 15, converted through UiUtils.dpToPx; the side margins
        // are cleared to 0.
        layoutParams.setMargins(0, UiUtils.dpToPx(context, 15), 0, UiUtils.dpToPx(context, 15));
        // setLayoutParams is needed so the changed margins trigger a new layout pass.
        tipsView.setLayoutParams(layoutParams);
    }
    public EmptyTipsView2(Context context) {
        super(context);
        init(context);
    }

    public EmptyTipsView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void setContent(int rid) {
        tipsView.setText(rid);

    }
    public void setContent(String content) {
        tipsView.setText(content);

    }
    public void setContent(Spanned s) {
        tipsView.setText(s);

    }
    public void setDrawable(Drawable d) {
        iconView.setImageDrawable(d);

    }
    public void setIcon(int rid) {
        iconView.setImageResource(rid);
    }
    public void setIconVisibility(int vi) {
        iconView.setVisibility(vi);
    }
    public void setMsgColor(int tc) {
        tipsView.setTextColor(tc);

    }
}
