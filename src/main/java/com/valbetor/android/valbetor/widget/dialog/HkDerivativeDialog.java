package com.valbetor.android.valbetor.widget.dialog;

import android.content.Context;

/**
 * Risk notice shown before buying a Hong Kong derivative: a title, the notice text and two
 * buttons (left declines, right goes on).
 */
public abstract class HkDerivativeDialog extends com.valbetor.common.widget.dialog.CenterPopDialog {

    public HkDerivativeDialog(Context context, String title, String content, String left, String right) {
        super(context, title, content, 2, left, right, false);
    }

    @Override
    public final void left() {
        onLeftClick();
    }

    @Override
    public final void right() {
        onRightClick();
    }

    public abstract void onLeftClick();

    public abstract void onRightClick();
}
