/*
 * An empty-state placeholder made of an icon and a tip text inflated from empty_view.
 * setContentAndIcon sets both parts with fallbacks, and the other setters change one part at a
 * time. The applyTheme family recolours the text from the current theme and takes the icon either
 * from the theme or from a given resource.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class EmptyTipsView extends LinearLayout {

    public ImageView iconView;
    public TextView tipsView;
    public Context context;
    public final void init(Context context){
        this.context=context;
        // Attaching to this lets findViewById on the view itself find the inflated icon and text.
        LayoutInflater.from(context).inflate(R.layout.empty_view,this,true);
        iconView = findViewById(R.id.ivTips);
        tipsView = findViewById(R.id.tvTips);
    }
    public EmptyTipsView(Context context) {
        super(context);
        init(context);
    }

    public EmptyTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setContentAndIcon(String content, Drawable drawable) {
        // Null or empty content falls back to the no_data_available string, and a null drawable
        // falls back to load_refresh; each part is checked on its own.
        if (TextUtils.isEmpty(content)) {
            tipsView.setText(R.string.no_data_available);
        } else {
            tipsView.setText(content);
        }
        if (drawable == null) {
            iconView.setImageResource(R.drawable.load_refresh);
        } else {
            iconView.setImageDrawable(drawable);
        }
    }
    public void applyTheme(ThemeManager themeManager) {
        // The icon and the text colour both come from theme attributes for the theme id UiUtils
        // picks, so calling this again after a theme switch restyles the view.
        iconView.setImageResource(themeManager.getResourceId(getContext(), R.attr.com_ic_no_data, UiUtils.getThemeResIdFor(themeManager)));
        tipsView.setTextColor(themeManager.getColor(getContext(), R.attr.com_no_data_text_color, UiUtils.getThemeResIdFor(themeManager)));
    }

    /** As applyTheme. */
    public void updateTheme(ThemeManager themeManager) {
        applyTheme(themeManager);
    }

    /** As applyThemeWithIcon: the given icon, the text colour from the theme. */
    public void updateTheme(ThemeManager themeManager, @DrawableRes int res) {
        applyThemeWithIcon(themeManager, res);
    }

    public void applyThemeWithIcon(ThemeManager themeManager, @DrawableRes int res) {
        // Only the text colour follows the theme here; the icon stays the caller's resource
        // through later theme switches unless this is called again.
        iconView.setImageResource(res);
        tipsView.setTextColor(themeManager.getColor(getContext(), R.attr.com_no_data_text_color, UiUtils.getThemeResIdFor(themeManager)));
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
    public void setTvTipsVisibility(int vi) {
        tipsView.setVisibility(vi);
    }
}
