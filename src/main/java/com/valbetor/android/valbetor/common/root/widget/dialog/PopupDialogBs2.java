package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

public class PopupDialogBs2 extends PopupWindow {
    /**
     * Holds only the option's click listener, which may be null.
     */
    public static class OptionInfo {

        public View.OnClickListener listener;

    }

    public static class Builder {

    }
}
