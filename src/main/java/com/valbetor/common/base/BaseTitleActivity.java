/*
 * Activity base that puts a title bar, a status-bar spacer and a content area around the subclass
 * layout. onCreate sets isTitleActivity and runs BaseActivity's creation with the shared title
 * layout. init then finds the bars, sizes the spacer to the system status bar height and inflates
 * getContentLayoutId into the content area, after which initView, initData and updateTheme run in
 * that order. Title-bar clicks are forwarded to overridable hooks, and updateTheme recolors the
 * bars, background and navigation bar from the current theme.
 */
package com.valbetor.common.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.widget.TitleBarView;

import app.ui.UiUtils;

/**
 * 类描述/功能/理由:有标题样式的基类（仅提供获取contentView的方法，未加入fragment相关）
 */
public abstract class BaseTitleActivity extends BaseActivity {

    public TitleBarView titleBar;

    public ViewGroup contentView;

    public View statusBarView;
    public View rootView;

    @Override
    protected int getLayoutID() {
        return R.layout.common_activity_base_title;
    }

    /**
     * 固定布局模式，返回内容区布局id即可
     */
    public abstract int getContentLayoutId();

    public void onBackClick() {
        finish();
    }


    public void onRightBtnClick() {

    }

    public void onTitleTextClick() {

    }

    public void onRightIconClick() {

    }

    public ViewGroup getContentView2() {
        return contentView;
    }

    /**
     * 获取contentView的承载id
     */
    public int getContentViewId() {
        // Valid only after init has run in onCreate; before that contentView is null.
        return contentView.getId();
    }

    public final void init() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setLeftBtnIcon(R.mipmap.lite_back);
        titleBar.setCallBack(titleBarListener);

        statusBarView = findViewById(R.id.statue_view);

        int statusBarHeight = 0;//状态栏高度
        // The system dimen is looked up by name; if it is not found the id is 0 and the spacer
        // gets height 0.
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }

        statusBarView.getLayoutParams().height = statusBarHeight;

        contentView = (ViewGroup) findViewById(R.id.content_view);

        rootView = findViewById(R.id.jf_root_view);

        try {
            // An id of 0 or less leaves the content area empty; an inflate failure is printed and
            // also leaves it empty.
            if (getContentLayoutId() > 0) {
                // Inflated with no parent, so match-parent layout params are set by hand before
                // the view is added.
                View view = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
                RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(l);
                contentView.addView(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void setTitleBarStyle() {
        titleBar.setLeftBtnIcon(R.mipmap.lite_back);
        titleBar.setRightTxtColor(ContextCompat.getColor(this, R.color.common_gray33_color));
        titleBar.setTitleColor(ContextCompat.getColor(this, R.color.common_gray33_color));
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }


    /**
     * Callbacks map to hooks as follows: left area to onBackClick, extension icon to
     * onRightBtnClick, right icon to onTitleTextClick, right text to onRightIconClick.
     */
    public TitleBarView.TitleBarClickListener titleBarListener = new TitleBarView.TitleBarClickListener() {

        @Override
        public void onLeftAreaClick() {
            onBackClick();
        }

        @Override
        public void onExtIconClick() {
            onRightBtnClick();
        }

        @Override
        public void onRightIconClick() {
            onTitleTextClick();

        }

        @Override
        public void onRightTextClick() {
            BaseTitleActivity.this.onRightIconClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already true while BaseActivity's onCreate runs.
        isTitleActivity = true;
        super.onCreate(savedInstanceState);
        // init must come first so that initView and the later theme update find titleBar,
        // statusBarView, contentView and rootView set.
        init();
        initView();
        initData();
        updateTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Uses titleBar, statusBarView and rootView, so it works only after init has run.
        setThemeStatueBar();
        titleBar.applyTheme();
        statusBarView.setBackgroundColor(themeManager.getColor(this, R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
        rootView.setBackgroundColor(themeManager.getColor(this, R.attr.common_bg_color, UiUtils.getThemeResIdFor(themeManager)));
        //setNavigationBarColor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The navigation bar color can be set only from Android 5.0 (API 21), so older
            // versions skip it.
            getWindow().setNavigationBarColor(themeManager.getColor(this, R.attr.common_bg_color, UiUtils.getThemeResIdFor(themeManager)));
        }

    }


    @Override
    protected void initData() {

    }
}
