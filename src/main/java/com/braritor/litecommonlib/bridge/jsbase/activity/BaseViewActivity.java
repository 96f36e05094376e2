/*
 * Base activity that wraps each subclass layout in a shared shell and switches between its parts.
 * The shell holds a title bar, a content frame, error and empty views, and two loading indicators.
 * setContentView styles the status bar, inflates the shell and calls initViews. initViews looks up
 * the shell views, starts the inner loading animation, sizes the title bar and inflates the
 * subclass layout into the content frame. The show and hide methods then leave exactly one of
 * content, error or empty visible, with the full-screen loading hidden.
 */
package com.braritor.litecommonlib.bridge.jsbase.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.bridge.jsbase.widget.EmptyView;
import com.braritor.litecommonlib.bridge.jsbase.widget.ErrorView;
import com.braritor.litecommonlib.bridge.jsbase.widget.LoadingView;
import com.braritor.litecommonlib.bridge.jsbase.widget.TitleBar;
import com.braritor.litecommonlib.bridge.utility.StatusBarUtils;

import io.reactivex.disposables.Disposable;

import app.router.RouteEntry;
import app.router.Router;
import lib.lite.common.core.util.DisplayUtils;

import java.util.Stack;

/**
 * 统一布局的BaseActivity  标题栏加载页 内容 空白页 异常隐藏
 *
 */

public abstract class BaseViewActivity extends BaseActivity {

    //Title
    public TitleBar mTitleBar;
    private FrameLayout mMainContentView;
    private LoadingView mWKLoadingDialog;
    //UI 上面的是正常的全屏Loading 下面的是局部的Loading
    private RelativeLayout mInnerLoading;
    private ImageView mLoadingCircle;
    private Disposable mPrivateSubscription;
    /**
     * Public so subclasses can keep an Rx subscription here; onDestroy disposes it if it is still
     * live.
     */
    public Disposable mSubscription;

    //UI
    public ErrorView mErrorView;
    public EmptyView mEmptyView_;
    public Animation mAnimator;
    //flag
    public boolean isShowGesture;
    public long gestureOnBackgroundTime;

    public BaseViewActivity() {
        isShowGesture = true;
        gestureOnBackgroundTime = 0L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        //这个地方顺手回收了
        if (mSubscription != null && !mSubscription.isDisposed()) {
            // Disposal happens before super.onDestroy, so the subscriptions stop before the base
            // class removes this activity from the Router stack.
            mSubscription.dispose();
        }
        if (mPrivateSubscription != null && !mPrivateSubscription.isDisposed()) {
            mPrivateSubscription.dispose();
        }
        super.onDestroy();
    }

    private void handleNetErrorClick() {
        // Goes through the overridable method, so a subclass's onNetErrorClick receives the error
        // view's click.
        onNetErrorClick();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {

        // The status bar is made transparent and styled before the shell is inflated. If dark mode
        // cannot be set, a fixed colour is applied instead.
        StatusBarUtils.makeStatusBarTransparent(this);
        //设置状态栏颜色为灰色
        if (!StatusBarUtils.setStatusBarDarkMode(this, true)) {
            StatusBarUtils.setStatusBarColor2(this, 0x55000000);
        }
        // The subclass layout id is not set directly. The shared shell becomes the content view,
        // and initViews inflates the id into the shell's content frame.
        super.setContentView(R.layout.activity_base_view);
        initViews(layoutResID);
    }

    public final void initViews(int layoutResID) {
        mTitleBar = this.findViewById(R.id.base_title_bar);
        mMainContentView = this.findViewById(R.id.base_content);
        mErrorView = this.findViewById(R.id.errorView);
        mEmptyView_ = this.findViewById(R.id.emptyView);
        mWKLoadingDialog = this.findViewById(R.id.loading);
        mInnerLoading = this.findViewById(R.id.base_rl_inner_loading);
        mLoadingCircle = this.findViewById(R.id.base_inner_loading_circle);
        //设置局部加载动画
        mAnimator = AnimationUtils.loadAnimation(this, R.anim.inner_loading);
        // The inner loading animation starts as soon as the views exist. hideLocalLoading cancels
        // it and showLocalLoading restarts it.
        mLoadingCircle.startAnimation(mAnimator);

        // Must run after mTitleBar is found, since it changes the title bar's layout params.
        setStatusBarStyle(true, "");
        //inflate 实际内容
        inflateContent(layoutResID);
        //回调
        mErrorView.setOnNetClickListener(() -> handleNetErrorClick());
    }

    /**
     * 设置内容
     * @param layoutResID 内容id
     */
    public final void inflateContent(int layoutResID) {
        // An id of 0 or less inflates nothing, leaving the content frame empty. Passing the frame
        // as root attaches the inflated views to it.
        if (layoutResID > 0) {
            LayoutInflater.from(this).inflate(layoutResID, mMainContentView);
        }
    }

    @Override
    public void hideErrorView() {
        super.hideErrorView();

        // Ends in the same state as showContentView. The super call runs first and is empty in
        // BaseActivity.
        mWKLoadingDialog.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView_.setVisibility(View.GONE);
        mMainContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();

        mWKLoadingDialog.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView_.setVisibility(View.GONE);
        mMainContentView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();

        mWKLoadingDialog.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView_.setVisibility(View.VISIBLE);
        mMainContentView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        super.showContentView();

        mWKLoadingDialog.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView_.setVisibility(View.GONE);
        mMainContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetErrorClick() {
        super.onNetErrorClick();

        // Calling super from a subclass override resets the screen to the content frame, the same
        // state as showContentView.
        mWKLoadingDialog.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView_.setVisibility(View.GONE);
        mMainContentView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        mWKLoadingDialog.show();
    }

    public void showLoading(long time) {
        mWKLoadingDialog.showDelayed(time);
    }

    public void showLoading(String text, long time) {
        mWKLoadingDialog.showWithText(text, time);
    }

    public void hideLoading() {
        // The only view method guarded against running before setContentView has filled the
        // fields.
        if (mWKLoadingDialog != null) {
            mWKLoadingDialog.hide();
        }
    }

    /**
     * 这个是对局部的loading 的展示隐藏
     */
    public void showLocalLoading() {
        if (mAnimator != null) {
            mLoadingCircle.startAnimation(mAnimator);
        }
        mInnerLoading.setVisibility(View.VISIBLE);
    }

    public void hideLocalLoading() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mInnerLoading.setVisibility(View.GONE);
    }

    public boolean isLocalLoadingShow() {
        // Reports only the inner loading overlay; the full-screen LoadingView is not consulted.
        return mInnerLoading.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置状态栏样式
     * 标题栏高度加上状态栏高度 并以状态栏高度作为顶部内边距
     */

    public void setStatusBarStyle(boolean isFullTransparent, String color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();
            // Example: at density 3, 44dp is 132px. With a 72px status bar, the title bar becomes
            // 204px tall with 72px top padding, so its content sits below the status bar drawn
            // over it.
            params.height = DisplayUtils.dpToPx(this, 44.0F) + StatusBarUtils.getStatusBarHeight(this);
            mTitleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * 隐藏标题栏
     */
    public void setTitleHide() {
        mTitleBar.setVisibility(View.GONE);

    }

    /**
     * 展示标题栏
     */
    public void setTitleShow() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public boolean isStackTop() {
        Stack<RouteEntry> stack = Router.getInstance().getStack();
        if (stack.size() > 0) {
            // Compares identity with the top RouteEntry. An activity launched without a route is
            // never pushed, so it never counts as top, and an empty stack returns false.
            return this == stack.get(stack.size() - 1).getActivity();
        }
        return false;
    }
}
