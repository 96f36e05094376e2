/*
 * Provides a base fragment that builds its root view once and hands back the same view on later
 * onCreateView calls. By default it wraps the subclass layout in a shared title layout, otherwise
 * it uses the subclass layout alone. The call order is onCreate, then the initBeforeSetContentView
 * hook, then onCreateView, which inflates the layout, calls ViewUtils.inject and then initViews.
 * setUserVisibleHint keeps isVisible in step and routes to lazyLoad or onInvisible. Lifecycle and
 * click callbacks are forwarded to the Sensors Data tracker, and both startActivity overrides add
 * a forward transition.
 */
package com.syteria.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.utils.ViewUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    //当前fragment是否可见
    protected boolean isVisible;
    /**
     * Root view kept after the first onCreateView, so inject and initViews run only while this is
     * still null.
     */
    protected View mView;

    //顶部标题布局

    /**
     * 中间标题
     */
    protected TextView tv_public_title_middle;
    /**
     * 右侧按钮
     */
    protected ImageView iv_public_title_right;

    /**
     * 主体容器
     */
    protected FrameLayout fl_content;

    /**
     * 分割线
     */
    protected View view_line;

    /**
     * Title
     */
    protected RelativeLayout public_title;

    /**
     * 初始化布局
     */
    private void initTitleView() {
        if (mView != null) {
            // 标题
            public_title = (RelativeLayout) mView.findViewById(R.id.public_title);
            view_line = mView.findViewById(R.id.view_line);

            // 中间标题
            tv_public_title_middle = (TextView) mView.findViewById(R.id.tv_public_title_middle);
            // 右侧图标
            iv_public_title_right = (ImageView) mView.findViewById(R.id.iv_public_title_right);
            // 主体
            fl_content = (FrameLayout) mView.findViewById(R.id.fl_content);
            // view 填充
            fl_content.addView(View.inflate(getLifecycleActivity(), getChildInflateLayout(), null));

            // The right icon starts hidden and appears only through setTitleRightBtn or
            // showTitleRightBtn.
            iv_public_title_right.setVisibility(View.GONE);
        }
    }

    /** The activity this fragment is attached to (null when detached). */
    public androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * Calls super directly, so unlike startActivity below it plays no forward transition.
     */
    public void defaultStartActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the left title id pops the back stack. The right icon registered in
        // setTitleRightBtn falls through to tracking only, so a subclass must override onClick to
        // act on it.
        if (v.getId() == R.id.public_title_left) {
            getFragmentManager().popBackStackImmediate();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeSetContentView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view already exists, it is detached from its old container before being
        // returned. A view can have only one parent, and re-adding it without this would throw
        // IllegalStateException.
        if (mView != null) {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
            return mView;
        }
        // 通用布局，不需要继承
        if (isUseDefaultTitleLayout()) {
            // The container is ignored here (null root), and the title fields are assigned only on
            // this branch.
            mView = inflater.inflate(R.layout.layout_public_frg_with_title, null);
            initTitleView();
        } else {
            mView = inflater.inflate(getChildInflateLayout(), null);
        }
        // 注入view和事件
        ViewUtils.inject(this, mView);
        // 初始化view
        initViews();
        return mView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    /**
     * 懒加载
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Needs the default title layout, since the title fields are null otherwise. A resId of 0
     * keeps the current background, and the text is cleared so only the icon shows.
     */
    protected void setTitleMiddleIcon(int resId) {
        if (resId != 0) {
            tv_public_title_middle.setBackgroundResource(resId);
        }

        tv_public_title_middle.setText("");
        tv_public_title_middle.setVisibility(View.VISIBLE);
    }

    protected void setTitleMiddleText(String str) {
        tv_public_title_middle.setVisibility(View.VISIBLE);

        tv_public_title_middle.setText(str);

    }

    protected void setTitleRightBtn(int resId) {
        // A resId of 0 hides the button; any other id shows it and routes its clicks to onClick.
        if (resId == 0){
            iv_public_title_right.setVisibility(View.GONE);
        } else{
            iv_public_title_right.setVisibility(View.VISIBLE);
            iv_public_title_right.setImageResource(resId);
            iv_public_title_right.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read after super has stored the hint, so this equals isVisibleToUser. The framework can
        // call this before the view exists, so lazyLoad cannot assume the views are built.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void showTitleRightBtn() {
        iv_public_title_right.setVisibility(View.VISIBLE);
        iv_public_title_right.setOnClickListener(this);
    }

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // super.startActivity throws if the fragment is not attached, so the activity is non-null
        // by this line.
        getLifecycleActivity().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getLifecycleActivity().overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    protected abstract void initViews();

    /**
     * Hook that runs in onCreate before any view is inflated.
     */
    protected void initBeforeSetContentView(Bundle savedInstanceState) {

    }

    /**
     * Return false to inflate getChildInflateLayout as the whole root, with no title views.
     */
    protected boolean isUseDefaultTitleLayout() {
        return true;
    }

    protected abstract int getChildInflateLayout();
}
