/*
 * Base activity that shows a shared title bar and content container and inflates the subclass
 * layout into that container. onCreate fixes the order: base layout first, then title bar wiring
 * and layout inflation, then initViews, initData and updateTheme. Because of that order,
 * subclasses can already find their own views inside initViews. Title bar taps are routed to
 * overridable hooks, and by default back closes the activity.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.TitleBarView;
import com.valbetor.android.valbetor.utils.base.BaseActivity;

public abstract class BaseTitleBarActivity extends BaseActivity {

    protected TitleBarView titleBar;

    /**
     * Layout resource inflated into the content container; a value of zero or less skips inflation
     * and leaves the container empty.
     */
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected ViewGroup contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jf_base_layout2);
        showLoading();
        initViews();
        initData();
        updateTheme();
    }

    protected void initData() {

    }

    public ViewGroup getContentView() {
        return this.contentView;
    }

    public int getContentViewId() {
        return this.contentView.getId();
    }

    /**
     * Routes title bar taps to hooks: left goes to onBack and the right text to
     * onRightButtonClick, not onRightTextClick. The right icon goes to onRightIconClick and the
     * extra icon to onMoreClick.
     */
    private TitleBarView.CallBack callBack = new TitleBarView.CallBack() {

        @Override
        public void onLeftClick() {
            onBack();
        }

        @Override
        public void onRightTextClick() {
            onRightButtonClick();
        }

        @Override
        public void onRightIconClick() {
            BaseTitleBarActivity.this.onRightIconClick();
        }

        @Override
        public void onExtIconClick() {
            onMoreClick();
        }

    };

    protected void onBack() {
        BaseTitleBarActivity.this.finish();
    }

    protected void onRightButtonClick() {

    }

    protected void onRightTextClick() {

    }

    /**
     * The right icon's click; by default it goes to onRightTextClick.
     */
    protected void onRightIconClick() {
        onRightTextClick();
    }

    protected void onMoreClick() {

    }

    /**
     * Must run after setContentView with the base layout, since both the title bar and the
     * container are looked up in it.
     */
    private void showLoading() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setCallBack(callBack);


        // 设置成为全局通用 view
        contentView = (ViewGroup) findViewById(R.id.jf_content_view);

        // Inflation failures are printed and swallowed, so onCreate goes on with an empty
        // container instead of crashing.
        try {
            if (getLayoutId() > 0) {
                View addView = LayoutInflater.from(this).inflate(getLayoutId(), null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                addView.setLayoutParams(params);
                contentView.addView(addView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();


    }
}
