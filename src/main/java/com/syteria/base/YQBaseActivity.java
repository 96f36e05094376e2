/*
 * Provides a base activity that locks the screen to portrait and registers itself with
 * ApiFactory's API and with EventBus on create, then unregisters on destroy. onCreate runs the
 * initBeforeSetContentView hook, sets either the shared title layout or the subclass layout, and
 * then calls initViews. With the title layout, initTitleView styles the bar, sets the back icon's
 * size and margin from PreferenceHelper values, and inflates the subclass layout into fl_content.
 * The bar starts hidden, and setTitleMiddleText, showTitleLeftBtn and showTitleRightBtn each make
 * it visible. Forward and back navigation play paired transition animations.
 */
package com.syteria.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.bean.NeedGestureEvent;
import com.syteria.factory.ApiFactory;
import com.syteria.utils.ImageLoaderUtil;
import com.syteria.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class YQBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 左边返回键的整体
     */
    protected RelativeLayout public_title_left;
    /**
     * 中间标题
     */
    protected TextView public_title_middle;
    /**
     * 右侧
     */
    protected LinearLayout public_title_right;
    /**
     * 图片
     */
    protected ImageView iv_public_title_right;

    protected ImageView iv_public_title_left;

    protected RelativeLayout public_title;

    /**
     * 文字
     */
    protected TextView tv_public_title_right;
    /**
     * 主体
     */
    protected FrameLayout fl_content;

    /**
     * 总体布局
     */
    protected LinearLayout ll_public_view;

    /**
     * 是否需要手势交互
     */

    private boolean isNeedGesture = true;

    /**
     * 初始化布局
     */
    private void initTitleView() {

        // An image resource of 0, which is the default, leaves the back icon with no image.
        int imageBackRes = PreferenceHelper.getInt("imageback", 0);

        // This must hold a string that Color.parseColor accepts, such as a #RRGGBB value. It is
        // parsed twice below and would throw otherwise.
        String colorbar = PreferenceHelper.getString("colorbar", "");

        Window window = getWindow();

        //after set contentView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The flag is needed for setStatusBarColor to take effect, and both exist only from
            // API 21, hence the guard.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(colorbar));
        }


        //标题
        public_title = (RelativeLayout) findViewById(R.id.public_title);

        int titlebarheight = PreferenceHelper.getInt("titlebarheight", 0);

        LinearLayout.LayoutParams maxMemoLayoutParams = (LinearLayout.LayoutParams) public_title.getLayoutParams();
        // The stored height is in dp and is converted to pixels, then truncated by the cast. For
        // example, 48 dp at density 3.0 gives 144 px. The cast assumes public_title sits inside a
        // LinearLayout.
        maxMemoLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,titlebarheight, getResources().getDisplayMetrics());
        public_title.setLayoutParams(maxMemoLayoutParams);

        //----------------------------------------------------背景
        public_title.setBackground(null);

        // The background is cleared first so that only this flat color remains.
        public_title.setBackgroundColor(Color.parseColor(colorbar));

        //返回键的整体
        public_title_left = (RelativeLayout) findViewById(R.id.public_title_left);
        //返回图标
        iv_public_title_left = (ImageView) findViewById(R.id.iv_public_title_left);

        int titleimageHeight = PreferenceHelper.getInt("imagebackheight", 0);
        int titleimageWidth = PreferenceHelper.getInt("imagebackwidth", 0);
        int titleimageleft = PreferenceHelper.getInt("imagebackmleft", 0);

        // Width and height are written straight into the existing params, each converted from dp.
        // A stored 0 gives a zero-sized icon.
        iv_public_title_left.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titleimageWidth, getResources().getDisplayMetrics());
        iv_public_title_left.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titleimageHeight, getResources().getDisplayMetrics());
        iv_public_title_left.requestLayout();

        // This cast requires the icon's parent to be a RelativeLayout, so the left margin can be
        // set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_public_title_left.getLayoutParams();
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titleimageleft, getResources().getDisplayMetrics());
        iv_public_title_left.setLayoutParams(layoutParams);


        iv_public_title_left.setImageResource(imageBackRes);

        //标题
        public_title_middle = (TextView) findViewById(R.id.public_title_middle);
        //右侧容器
        public_title_right = (LinearLayout) findViewById(R.id.public_title_right);
        //右侧图标
        iv_public_title_right = (ImageView) findViewById(R.id.iv_public_title_right);
        //右侧文案
        tv_public_title_right = (TextView) findViewById(R.id.tv_public_title_right);
        //总体背景
        ll_public_view = (LinearLayout) findViewById(R.id.ll_public_view);

        // The bar stays hidden until a title setter makes it visible.
        public_title.setVisibility(View.GONE);
        // 主体
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        // view 填充
        fl_content.addView(View.inflate(YQBaseActivity.this, getChildInflateLayout(), null));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the reverse animation applies to this activity's exit.
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The left title area finishes with the reverse animation. Other ids, including the right
        // container set in showTitleRightBtn, are only tracked.
        if (v.getId() == R.id.public_title_left) {
            finish();
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initBeforeSetContentView(savedInstanceState);
        //缓存activity
        ApiFactory.getApi().addActivity(this);
        // 通用布局，不需要继承
        if (isUseDefaultTitleLayout()) {
            setContentView(R.layout.layout_public_with_title);
            initTitleView();
        } else {
            // On this branch the title fields stay null, so the title setters require the default
            // layout.
            setContentView(getChildInflateLayout());
        }
        initViews();
        //注册事件
        EventBus.getDefault().register(this);
    }

    protected void initBeforeSetContentView(Bundle savedInstanceState) {

    }

    protected abstract void initViews();

    protected abstract int getChildInflateLayout();

    protected boolean isUseDefaultTitleLayout() {
        return true;
    }

    @Override
    protected void onDestroy() {
        ApiFactory.getApi().removeActivity(this);
        //清除缓存的图片
        ImageLoaderUtil.getImageLoader().clearMemoryCache();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NeedGestureEvent event) {
        // Delivered on the main thread, and it copies the event's flag into isNeedGesture.
        if (event.isUpdateNeedGesture()) {
            isNeedGesture = true;
        } else {
            isNeedGesture = false;
        }
    }

    protected void setTitleMiddleText(String str) {
        // The key is read as spelled. Its value must be parseable by Color.parseColor or the next
        // lines throw.
        String color = PreferenceHelper.getString("titlcolor", "");
        public_title.setVisibility(View.VISIBLE);
        public_title_middle.setText(str);
        public_title_middle.setTextColor(Color.parseColor(color));
    }

    protected void showTitleLeftBtn() {
        public_title.setVisibility(View.VISIBLE);
        public_title_left.setVisibility(View.VISIBLE);
        public_title_left.setOnClickListener(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
    }

    /**
     * An empty str hides the text and an ico of 0 hides the icon. The container is hidden only
     * when both are absent. For example, ("Save", 0) shows the text alone inside a visible
     * container. The click listener is set on the whole container even when it is hidden.
     */
    protected void showTitleRightBtn(String str, int ico) {
        public_title.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(str)) {
            tv_public_title_right.setVisibility(View.GONE);
        } else {
            tv_public_title_right.setVisibility(View.VISIBLE);
            tv_public_title_right.setText(str);
        }
        if (ico == 0) {
            iv_public_title_right.setVisibility(View.GONE);
        } else {
            iv_public_title_right.setVisibility(View.VISIBLE);
            iv_public_title_right.setBackgroundResource(ico);
        }
        if (TextUtils.isEmpty(str) && ico == 0) {
            public_title_right.setVisibility(View.GONE);
        } else {
            public_title_right.setVisibility(View.VISIBLE);
        }
        public_title_right.setOnClickListener(this);
    }
}
