/*
 * A dialog pinned to the bottom of the screen that spans the screen width and lists text options
 * as tappable rows, with an optional title and message above them and an optional cancel row at
 * the end. Builder gathers the title, message, options, cancel flag and listener, and create()
 * hands them to the protected constructor. The constructor inflates the layout, sizes the window
 * and appends one inflated row per option in list order. Tapping a row dismisses the dialog and
 * passes that row's position to the listener.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.R;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomOptionsDialog extends Dialog implements View.OnClickListener {
    private TextView mTitleView;
    private TextView mMessageView;
    private ViewGroup mContentView;
    private DialogInterface.OnClickListener mListener;

    protected BottomOptionsDialog(Context context, String title, String message, List<String> options,
            boolean showCancelOption, DialogInterface.OnClickListener listener) {
        super(context, R.style.ActionSheet);
        this.mListener = listener;
        // Inflating with a null parent drops the root's XML layout params; setContentView then
        // installs this view as the whole dialog body, and later rows are added straight into it.
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_options, null);
        setContentView(mContentView);
        // params is the window's own attributes object, so the width and bottom gravity are
        // written back with setAttributes before the dialog is shown.
        int screenWidth = JFUtils.getScreenWidth(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = screenWidth;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        mTitleView = (TextView) mContentView.findViewById(R.id.dialog_bottom_options_title);
        mMessageView = (TextView) mContentView.findViewById(R.id.dialog_bottom_options_message);
        if (TextUtils.isEmpty(title))
            mTitleView.setVisibility(View.GONE);
        else
            mTitleView.setText(title);
        if (TextUtils.isEmpty(message))
            mMessageView.setVisibility(View.GONE);
        else
            mMessageView.setText(message);
        
        // UIUtils.dip2px(1.0) serves as a unit: normal rows get 5 units and the cancel row 10
        // units of top and bottom margin, which sets the cancel row further apart.
        int marginVertical = UIUtils.dip2px(context, 1.0F);

        // The options list must not be null. An empty list gives a sheet with only the cancel row,
        // or with no rows at all.
        for (String option : options) {
            addOptionView(option, R.layout.item_dialog_bottom_option_normal, 5 * marginVertical);
        }
        if (showCancelOption) {
            addOptionView(context.getString(R.string.btn_cancel), R.layout.item_dialog_bottom_option_cancel, marginVertical * 10);
        }
        getWindow().setWindowAnimations(R.style.ActionSheetAnimationPush);
    }

    /**
     * The inflated row's first child must be a TextView whose layout params are
     * MarginLayoutParams. Inflating against mContentView without attaching builds params that suit
     * that parent. The click listener goes on the wrapper because it is the direct child of
     * mContentView; indexOfChild in onClick would return -1 for the inner TextView.
     */
    private void addOptionView(String option, int layout, int marginVertical) {
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(layout, mContentView, false);
        TextView optionView = (TextView) viewGroup.getChildAt(0);
        optionView.setText(option);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) optionView.getLayoutParams();
        layoutParams.topMargin = marginVertical;
        layoutParams.bottomMargin = marginVertical;
        optionView.setLayoutParams(layoutParams);
        mContentView.addView(viewGroup);
        viewGroup.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // the title and message views come before the options
        int which = mContentView.indexOfChild(v) - 2;
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closing and does not have to dismiss it.
        dismiss();
        if (mListener != null)
            mListener.onClick(this, which);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each setter or adder changes only builder state and returns the builder for chaining.
     * Options keep their call order, and duplicates are kept.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private List<String> mOptions = new ArrayList<>(4);
        private boolean mShowCancelOption = false;
        private DialogInterface.OnClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addCancelOption() {
            mShowCancelOption = true;
            return this;
        }

        /**
         * Resources.ID_NULL is ignored without error, so a caller can pass an optional id.
         */
        public Builder addOption(int stringId) {
            if (stringId != Resources.ID_NULL)
                mOptions.add(mContext.getString(stringId));
            return this;
        }

        public Builder addOption(String option) {
            mOptions.add(option);
            return this;
        }

        /**
         * Looks up a string-array resource and appends every entry; getStringArray throws
         * Resources.NotFoundException for an unknown id.
         */
        public Builder addOptions(int resId) {
            return addOptions(mContext.getResources().getStringArray(resId));
        }

        public Builder addOptions(String[] options) {
            if (options != null)
                mOptions.addAll(Arrays.asList(options));
            return this;
        }

        /**
         * addAll copies the elements at call time, so later changes to the caller's list do not
         * reach the builder.
         */
        public Builder addOptions(List<String> options) {
            if (options != null) {
                mOptions.addAll(options);
            }
            return this;
        }

        /**
         * Every call builds a new dialog from the current state. The constructor reads the options
         * list at once, so later builder calls do not change rows already built.
         */
        public BottomOptionsDialog create() {
            return new BottomOptionsDialog(mContext, mTitle, mMessage, mOptions, mShowCancelOption, mListener);
        }

        public Builder setMessage(int resId) {
            if (resId != Resources.ID_NULL)
                mMessage = mContext.getString(resId);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setOnItemClickListener(DialogInterface.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setTitle(int resId) {
            if (resId != Resources.ID_NULL)
                mTitle = mContext.getString(resId);
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Shortcut for create().show(); the dialog is not returned, so the caller keeps no handle
         * to dismiss it.
         */
        public void show() {
            create().show();
        }
    }
}
