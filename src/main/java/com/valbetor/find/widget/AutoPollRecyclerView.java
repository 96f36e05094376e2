package com.valbetor.find.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The followed list's card strip: the app's auto-scrolling list, plus width2, the step back to the
 * strip's start (three cards and their gaps) that the list takes after its last card.
 */
public class AutoPollRecyclerView extends com.valbetor.android.valbetor.widget.AutoPollRecyclerView {

    private int width2;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidth2(int width2) {
        this.width2 = width2;
    }

    public int getWidth2() {
        return width2;
    }
}
