/*
 * Rotates through a list of notices, sliding each new one in from below while the current one
 * slides out upward. Rolling runs only while the window is visible, the user is not touching the
 * view and the list is non-empty. updateRolling turns these three flags into starting or
 * cancelling one delayed rollRunnable, which advances through showNotice and reposts itself.
 * showNotice fills the hidden child made by NoticeTextFactory, colors it for the theme, and sets
 * the next delay from the notice's text length. An optional icon read from attributes is drawn in
 * extra left padding that the view reserves for it.
 */
package com.valbetor.quolib.widget.notice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.graphics.drawable.DrawableCompat;

import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.NoticeVO;
import com.valbetor.quolib.widget.MarqueTextView;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.List;

public class NoticeView extends ViewSwitcher {
    public Context context;

    /**
     * duration is declared below these initializers, so it is still 0 when they run; the
     * constructor sets the real duration on both animations afterwards.
     */
    public Animation slideInAnimation = createSlideAnimation(1.5f, 0f);
    public Animation slideOutAnimation = createSlideAnimation(0f, -1.5f);
    public List<NoticeVO.NoticeData> notices;
    public int index = 0;
    /**
     * Initial delay before the first roll; once a notice is shown, showNotice replaces it with a
     * length-based value.
     */
    public int interval = 8000;
    public int duration = 900;

    public Drawable icon;
    public int iconTint = 0xff999999;
    public int iconPadding = 0;
    /**
     * Left padding as it was before room for the icon was added; onMeasure places the icon at this
     * offset.
     */
    public int basePaddingLeft = 0;

    /**
     * windowVisible, hasNotices and userIdle are combined by updateRolling; rolling remembers the
     * last combined result so only transitions act.
     */
    public boolean windowVisible = false;
    public boolean hasNotices = false;
    public boolean userIdle = true;
    public boolean rolling = false;

    public final NoticeTextFactory viewFactory = new NoticeTextFactory();


    /**
     * Delegates to the two-argument constructor, which already stores context, reads attributes
     * and installs the animations and factory.
     */
    public NoticeView(Context context) {
        this(context, null);
        this.context = context;
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initFromAttributes(context, attrs);
        setInAnimation(slideInAnimation);
        setOutAnimation(slideOutAnimation);
        setFactory(viewFactory);
        // Set again here because initFromAttributes may have replaced duration after the
        // animations were built with the earlier value.
        slideInAnimation.setDuration(duration);
        slideOutAnimation.setDuration(duration);
    }

    /**
     * Pauses rolling while the user touches the view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only plain down, up and cancel match; other actions, such as secondary pointer events,
        // leave the rolling state unchanged.
        int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                userIdle = false;
                updateRolling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                userIdle = true;
                updateRolling();
                break;
        }

        // The event is always passed on, so children still receive touches while rolling is
        // paused.
        return super.dispatchTouchEvent(ev);
    }

    public int getIndex() {
        return index;
    }

    public final Animation createSlideAnimation(float fromY, float toY) {
        // Y values are fractions of the parent height: 1.5 starts one and a half parent heights
        // below and -1.5 ends that far above, with no horizontal movement.
        TranslateAnimation go = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, fromY,
                Animation.RELATIVE_TO_PARENT, toY);
        go.setDuration(duration);
        go.setFillAfter(false);
        go.setInterpolator(new LinearInterpolator());
        return go;
    }

    public final void initFromAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.NoticeView);

        // read icon and padding attributes
        icon = a.getDrawable(R.styleable.NoticeView_nvIcon);
        // getDimension returns pixels as a float; the cast truncates any fraction.
        iconPadding = (int) a.getDimension(R.styleable.NoticeView_nvIconPadding, 0f);
        // The default tint in the field is kept unless the attribute is present, and the tint
        // below is applied only in that case.
        boolean usingTint = a.hasValue(R.styleable.NoticeView_nvIconTint);
        if (usingTint) {
            iconTint = a.getColor(R.styleable.NoticeView_nvIconTint, 0xff999999);
        }

        interval = a.getInteger(R.styleable.NoticeView_nvInterval, 8000);
        duration = a.getInteger(R.styleable.NoticeView_nvDuration, 900);

        // read text appearance attributes
        viewFactory.applyAttributes(a);

        // recycle TypedArray
        a.recycle();

        // apply icon and padding
        if (icon != null) {

            // account for padding when setting icon bounds
            basePaddingLeft = getPaddingLeft();
            // Reserves room for the icon and its gap, e.g. 10 px original padding, a 24 px wide
            // icon and an 8 px gap give 42 px.
            int paddingLeft = basePaddingLeft + iconPadding + icon.getIntrinsicWidth();
            setPadding(
                    paddingLeft,
                    getPaddingTop(),
                    getPaddingRight(),
                    getPaddingBottom());

            // apply icon tint
            if (usingTint) {
                // mutate icon to allow changing tint without affecting
                // other instances of the icon's drawable
                icon = icon.mutate();
                DrawableCompat.setTint(icon, iconTint);
            }

        }

    }

    public final void showNotice(int index) {
        // Wraps the requested position, e.g. with three notices index 3 becomes 0; notices must be
        // non-null and non-empty, since the modulo divides by its size.
        this.index = index % notices.size();

        // getNextView is the hidden child that showNext below brings in, so it is filled before
        // the switch.
        View next = getNextView();
        TextView title = next.findViewById(R.id.notice_title);
        ImageView v = next.findViewById(R.id.iv_notice_sound);
        MarqueTextView desc = next.findViewById(R.id.notice_rolltext);

        ThemeManager skinManager = ThemeManager.getInstance();
        int textColor = skinManager.getColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, app.ui.UiUtils.getThemeResIdFor(skinManager));

        title.setText("");
        // The black theme uses the theme's text color attribute and one sound icon; any other
        // theme uses the fixed main color and the other icon.
        if (UiUtils.getThemeResIdFor(skinManager) == R.style.Com_Black_Theme) {
            title.setTextColor(textColor);
            desc.setTextColor(textColor);
            v.setImageResource(R.drawable.notice_stk_sound_new_b);
        } else {
            title.setTextColor(getResources().getColor(R.color.com_main_b_color));
            desc.setTextColor(getResources().getColor(R.color.com_main_b_color));
            v.setImageResource(R.drawable.notice_stk_sound_new_w);
        }
        desc.setText(notices.get(this.index).getDesc());
        desc.setmRollingInterval(notices.get(this.index).getDesc().length() * 300);
        // The delay grows by 300 ms per character, e.g. 20 characters give 6000 ms for both the
        // marquee interval and the wait before the next switch.
        interval = notices.get(this.index).getDesc().length() * 300;
        // The marquee starts 1.2 s later, after the default 900 ms slide has finished.
        UiUtils.postDelayed(desc::startRolling, 1200L);
        showNext();
    }

    public void setNotices(List<NoticeVO.NoticeData> notices) {
        this.notices = notices;
        // A null or empty list stops rolling and leaves the currently shown views as they are.
        if (notices == null || notices.size() < 1) {
            hasNotices = false;
            updateRolling();
        } else {
            hasNotices = true;
            // updateRolling runs before showNotice(0), so the first wait uses the interval in
            // effect before this list, not the first notice's length-based one.
            updateRolling();
            showNotice(0);
        }
    }

    public final void updateRolling() {
        boolean rolling = windowVisible && userIdle && hasNotices;
        // Acting only on a change keeps at most one rollRunnable queued, however often this is
        // called.
        if (rolling != this.rolling) {
            if (rolling) {
                postDelayed(rollRunnable, interval);
            } else {
                removeCallbacks(rollRunnable);
            }
            this.rolling = rolling;
        }
    }

    public final Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            if (rolling) {
                // With a single notice the chain ends without reposting while rolling stays true,
                // so it restarts only after some flag goes false and back.
                if (notices.size() > 1) {
                    showNotice(index + 1);
                    postDelayed(rollRunnable, interval);
                }
            }
        }
    };


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops rolling; onWindowVisibilityChanged can turn windowVisible back on.
        windowVisible = false;
        updateRolling();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn in onDraw, before the children are painted, so the notice views appear over it
        // where they overlap.
        if (icon != null) {
            icon.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (icon != null) {
            // Centers the icon vertically, e.g. a 40 px tall view and a 24 px icon give top 8.
            int top = (getMeasuredHeight() - icon.getIntrinsicWidth()) / 2;
            icon.setBounds(
                    basePaddingLeft,
                    top,
                    basePaddingLeft + icon.getIntrinsicWidth(),
                    top + icon.getIntrinsicHeight());
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any visibility other than VISIBLE, such as INVISIBLE or GONE, pauses rolling.
        windowVisible = visibility == VISIBLE;
        updateRolling();
    }


    /**
     * Supplies the child views that the switcher alternates between; setFactory calls makeView,
     * and the attribute values read from the TypedArray are kept in the fields here.
     */
    public class NoticeTextFactory implements ViewFactory {
        public DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // text appearance attribute defaults
        public float textSize = dpToPx(12f);
        public int textColor = 1;
        public int maxLines = 1;
        public int gravity = Gravity.LEFT;

        public final int dpToPx(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        }

        /**
         * Each read falls back to the current field value, so attributes that are absent keep the
         * defaults above.
         */
        public void applyAttributes(TypedArray a) {
            maxLines = a.getInteger(R.styleable.NoticeView_nvTextMaxLines, maxLines);
            textSize = a.getDimension(R.styleable.NoticeView_nvTextSize, textSize);
            textColor = a.getColor(R.styleable.NoticeView_nvTextColor, textColor);
            gravity = a.getInteger(R.styleable.NoticeView_nvTextGravity, gravity);
        }

        @Override
        public View makeView() {
            // Inflated without a parent; the switcher adds the returned view itself.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return vi.inflate(R.layout.quo_notice_view, null, false);
        }
    }
}
