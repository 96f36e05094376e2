/*
 * Pull-to-refresh header with a title line, a last-updated line and an animated arrow. The refresh
 * layout hands it a kernel and reports state changes, which pick the title text and start the
 * arrow. It then reports the result, which stops the arrow and, on success, stamps and saves the
 * current time. The last update time lives in shared preferences under a key that includes the
 * hosting context's class name, so each such class keeps its own time.
 */
package com.valbetor.android.valbetor.widget.refresh.header;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.valbetor.android.valbetor.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义下拉刷新HeaderView,默认灰色风格
 */
public class JFRefreshHeader extends LinearLayout implements RefreshHeader {

    public TextView titleView;
    public TextView timeView;


    private RefreshKernel refreshKernel;

    private SharedPreferences prefs;
    private DateFormat timeFormat;
    /**
     * Set during construction by initView and replaced on each successful refresh.
     */
    private Date lastUpdateTime;
    private AnimationDrawable arrowAnimation;

    private String pullDownText = "下拉可以刷新";
    private String refreshingText = "正在刷新...";
    private String loadingText = "正在加载...";
    private String releaseText = "释放立即刷新";
    private String refreshCompleteText = "刷新完成";
    private String refreshFailedText = "刷新失败";
    /**
     * Used once in the constructor; setLastUpdateTimeFormat builds a new format rather than
     * changing this field.
     */
    private String timeFormatPattern = "上次更新 M-d HH:mm";

    /**
     * Suffixed with the context's class name in initView, giving one key per hosting class inside
     * the shared prefs file.
     */
    private String lastUpdateKey = "LAST_UPDATE_TIME";

    public JFRefreshHeader(Context context) {
        super(context);
        // Must be built before initView, which formats the stored time through it.
        timeFormat = new SimpleDateFormat(timeFormatPattern, Locale.getDefault());
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        View v = LayoutInflater.from(context).inflate(R.layout.jf_refresh_header, null);
        titleView = (TextView) v.findViewById(R.id.refresh_title);
        timeView = (TextView) v.findViewById(R.id.refresh_time);
        ImageView arrowView = (ImageView) v.findViewById(R.id.ico_refresh);
        // The arrow's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        arrowAnimation = (AnimationDrawable) arrowView.getDrawable();
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastUpdateKey += context.getClass().getName();  //生成关键key，本地缓存存储刷新时间
        prefs = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        // prefs is assigned first so this call also writes the value back; with nothing stored
        // yet, the current time is shown and saved.
        setLastUpdateTime(new Date(prefs.getLong(lastUpdateKey, System.currentTimeMillis())));
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void a(float percent, int offset, int headerHeight) {
    }

    @Override
    public void a(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        refreshKernel = kernel;
    }

    @Override
    public void a(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void b(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void a(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void b(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int a(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stop and rewind the arrow to its first frame so the next pull starts the animation from
        // the beginning.
        if (arrowAnimation.isRunning()) {
            arrowAnimation.stop();
            arrowAnimation.selectDrawable(0);
        }
        if (success) {
            titleView.setText(refreshCompleteText);
            //刷新成功的时间更新
            if (lastUpdateTime != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            titleView.setText(refreshFailedText);
        }
        return 200;
    }

    @Override
    public boolean a() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;  //真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void a(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh start the arrow if it is idle and show the pull text; the
        // other listed states only change the title, and any state not listed leaves the header
        // untouched.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                if (!arrowAnimation.isRunning()) {
                    arrowAnimation.start();
                }
                titleView.setText(pullDownText);
                break;
            case Refreshing:
            case RefreshReleased:
                titleView.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                titleView.setText(releaseText);
                break;
            case Loading:
                titleView.setText(loadingText);
                break;
        }
    }


    public void setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        // Saving goes through apply, so it is asynchronous; in the layout editor, or while prefs
        // is still null, nothing is saved.
        timeView.setText(timeFormat.format(time));
        if (prefs != null && !isInEditMode()) {
            prefs.edit().putLong(lastUpdateKey, time.getTime()).apply();
        }
    }

    /**
     * 设置下拉刷新文字
     *
     * @param text 需要显示的文字
     */
    public void setPulldownText(String text) {
        pullDownText = text;
    }

    /**
     * 设置刷新中文字
     *
     * @param text 需要显示的文字
     */
    public void setRefreshingText(String text) {
        refreshingText = text;
    }

    /**
     * 设置释放更新文字
     *
     * @param text 需要显示的文字
     */
    public void setReleaseText(String text) {
        releaseText = text;
    }


    /**
     * 设置上次更新时间文字格式
     *
     * @param pattern 时间格式
     */
    public void setLastUpdateTimeFormat(String pattern) {
        // Only later calls to setLastUpdateTime use the new pattern; the time already shown keeps
        // its old text.
        timeFormat = new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * 设置刷新Header的背景色
     *
     * @param bgColorValue 颜色值
     */
    public void setHeaderBgColor(String bgColorValue) {
        if (refreshKernel != null) {
            // Has no effect until the layout has handed over the kernel.
            refreshKernel.a(Color.parseColor(bgColorValue));
        }
    }

    /**
     * 设置刷新文字颜色
     *
     * @param titleColor 颜色值
     */
    public void setRefreshTitleColor(String titleColor) {
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor(titleColor));
        }
    }

    /**
     * 设置更新时间文字颜色
     *
     * @param timeColor 颜色值
     */
    public void setRefreshUdateTimeColor(String timeColor) {
        if (timeView != null) {
            timeView.setTextColor(Color.parseColor(timeColor));
        }
    }

}
