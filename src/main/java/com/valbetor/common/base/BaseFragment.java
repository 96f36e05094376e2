/*
 * Fragment base that runs a fixed setup when its view is created and keeps a set of theme colors
 * current. onViewCreated marks the fragment prepared, resolves the theme colors into public
 * fields, calls the subclass's initView, registers with EventBus when isNeedEventBus is set, and
 * calls initData. It then listens for the local theme-changed broadcast and calls updateTheme. A
 * theme broadcast sets the new theme, reloads the colors and calls updateTheme again. The receiver
 * is removed in onDestroyView and the EventBus registration in onDestroy. It also offers
 * soft-keyboard helpers, a single loading dialog and an SSL-error dialog.
 */
package com.valbetor.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valbetor.common.R;

import com.valbetor.common.theme.ThemeManager;
import app.ui.EventBusUtils;
import app.ui.UiUtils;
import app.dialog2.LoadingDialog;

/**
 * 类描述/功能: 基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Becomes true at the start of onViewCreated and is never reset here; the lazy subclasses
     * check it before loading.
     */
    public boolean isPrepare = false;//判断Fragment是否已经创建好
    /**
     * onBackPressed returns this value unchanged.
     */
    public boolean isBack = false;//判断是否处理Back键事件

    public View rootView;
    /**
     * Set in onAttach only when the host is a BaseActivity, otherwise it stays null; getContext
     * and the soft-input helpers use it.
     */
    public BaseActivity activity;

    /**
     * True once initView and initData have both returned.
     */
    public boolean isInitDone = false;

    /**
     * Read only in onViewCreated, so it must be set before the view is created for the fragment to
     * be registered.
     */
    public boolean isNeedEventBus;


    /**
     * Filled by loadThemeColors; rightArrowRes holds a resource id, the others hold resolved color
     * values.
     */
    public int titleColor;
    public int subColor;
    public int textColor;
    public int foregroundColor;
    public int bgColor;
    public int lineColor;
    public int rightArrowRes;
    public int titleBg;

    public ThemeManager themeManager;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * One dialog at a time: showing a new one dismisses this first, and dismisProgressDialog
     * clears it.
     */
    private LoadingDialog mProgressDialog;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The host activity, as getActivity().
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public boolean isFragmentDetach() {
        return getActivity() == null || isDetached();
    }


    protected abstract int getLayoutResource();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResource(), container, false);
    }

    public boolean onBackPressed() {
        return isBack;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Null if onViewCreated never ran, in which case there is no receiver to remove.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(themeBroadcastReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepare = true;
        // The manager must be set before loadThemeColors, which reads from it.
        themeManager = ThemeManager.getInstance();
        loadThemeColors();
        rootView = view;
        initView(view);
        if (isNeedEventBus) {
            EventBusUtils.register(this);
        }
        // Runs after initView, so initData can rely on the views initView set up and on the colors
        // loaded above.
        initData();
        isInitDone = true;
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tim.theme.action_THEME_CHANGED");

        localBroadcastManager.registerReceiver(themeBroadcastReceiver, intentFilter);
        // Called once here so subclasses can apply the loaded colors to the views initView built.
        updateTheme();
    }

    private BroadcastReceiver themeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, or an action other than the theme one, is ignored.
            String action = intent == null ? null : intent.getAction();
            if (!TextUtils.isEmpty(action) && "com.tim.theme.action_THEME_CHANGED".equals(action)) {
                // A missing extra gives theme 0.
                int newTheme = intent.getIntExtra("key_theme", 0);

                // The theme is set first so that loadThemeColors, which passes the manager to
                // UiUtils.getThemeResIdFor, reads colors for the new theme.
                themeManager.setTheme(newTheme);

                refreshTheme(BaseFragment.this);

                updateTheme();

            }
        }
    };

    public void updateTheme() {

    }

    /**
     * Static form of loadThemeColors for the given fragment, used by the theme receiver.
     */
    public static void refreshTheme(BaseFragment fragment) {
        fragment.loadThemeColors();
    }


    public void refresh() {

    }

    public void loadMore() {

    }

    public final void hideInputMethod(IBinder token) {
        if (token != null) {
            // Uses the activity field, so the host must be a BaseActivity; a null token does
            // nothing.
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hideSoftInput(View view) {
        if (view != null) {
            hideInputMethod(view.getWindowToken());
        }
    }

    public void showSoftInput(View view) {
        if (view != null) {
            // A null view does nothing; like hideInputMethod, this relies on the activity field.
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public final void loadThemeColors() {
        // Each value is resolved against the application instance with the theme resource id
        // UiUtils derives from the manager, so the colors follow the manager's current theme.
        titleColor = themeManager.getColor(BaseApplication.getInstance(), R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));

        subColor = themeManager.getColor(BaseApplication.getInstance(), R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));

        textColor = themeManager.getColor(BaseApplication.getInstance(), R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));

        foregroundColor = themeManager.getColor(BaseApplication.getInstance(), R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager));

        bgColor = themeManager.getColor(BaseApplication.getInstance(), R.attr.com_page_bg, UiUtils.getThemeResIdFor(themeManager));

        lineColor = themeManager.getColor(BaseApplication.getInstance(), R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));

        rightArrowRes = themeManager.getResourceId(BaseApplication.getInstance(), R.attr.com_ic_right_arrow, UiUtils.getThemeResIdFor(themeManager));
        titleBg = themeManager.getColor(BaseApplication.getInstance(), R.attr.title_bg, UiUtils.getThemeResIdFor(themeManager));


    }

    public int getBgColor() {
        return bgColor;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getSubColor() {
        return subColor;
    }

    public void setSubColor(int subColor) {
        this.subColor = subColor;
    }

    @Override
    public Context getContext() {
        // Returns the BaseActivity field instead of the framework's host context, so the result is
        // null when the host is not a BaseActivity.
        return activity;
    }

    public void showProgressDialog(boolean cancelable) {
        if (!getActivity().isFinishing()) {
            showProgressDialog("",cancelable);
        }

    }

    public void showProgressDialog() {
        if (!getActivity().isFinishing()) {
            showProgressDialog("",true);
        }
    }

    /**
     * 转圈动画
     */
    public void showProgressDialog(String message,boolean cancelable) {
        // An empty message falls back to the loading text; a finishing or destroyed activity gets
        // no dialog.
        if (TextUtils.isEmpty(message)) {
            message = getActivity().getString(R.string.loadding_wait);
        }
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        // Each call dismisses any previous dialog, then builds a new one and replaces mProgressDialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // cancelable controls back-press and outside-touch dismissal together.
        mProgressDialog = new LoadingDialog.Builder(getActivity()).setMessage(message)
                                               .setCancelable(cancelable)
                                               .setCanceledOnTouchOutside(cancelable)
                                               .create();
        mProgressDialog.show();
    }

    public void dismisProgressDialog() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (mProgressDialog != null) {
            // The field is cleared so the next show call builds a fresh dialog; with no activity,
            // or one that is finishing or destroyed, the call is skipped and the field is kept.
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    public void showsslErrorDialog(Context context, final SslErrorHandler handler) {
        // Both buttons and cancelling the dialog each call handler.cancel(), so the request that
        // hit the SSL error is never continued from this dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage("SSL认证失败，无法继续访问");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();// 取消链接
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();// 取消链接
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.cancel();// 取消链接
            }
        });
        builder.create().show();
    }
}
