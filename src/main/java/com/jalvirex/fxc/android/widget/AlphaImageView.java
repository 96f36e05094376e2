/*
 * A TextView that blinks by stepping its alpha down to about 0.1 and back up to 1.0 on a
 * CountDownTimer. The constructors create the timer, startAlphaAnim runs it, and cancelAlphaAnim
 * stops it and restores full opacity.
 */
package com.jalvirex.fxc.android.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

// 闪烁的图片
public class AlphaImageView extends TextView {

    float alphaValue = 1.0f;

    /**
     * Direction of the fade; false means alpha is decreasing.
     */
    boolean fadingIn = false;

    CountDownTimer timer;

    // 初始化timer任务
    protected void createTimer() {
        // Runs for 180000 ms with a tick every 50 ms. Each tick moves alpha by 0.02, so one swing
        // from 1.0 to 0.1 takes about 45 ticks, roughly 2.25 s.
        timer = new CountDownTimer(3 * 60 * 1000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The bounds are checked before the step, so alpha can land just past 0.1 or 1.0
                // before the next tick turns it back.
                if (alphaValue >= 1.0f) {
                    fadingIn = false;
                } else if (alphaValue <= 0.1f) {
                    fadingIn = true;
                }

                if (fadingIn) {
                    alphaValue += 0.02f;
                } else {
                    alphaValue -= 0.02f;
                }

                setAlpha(alphaValue);
            }

            @Override
            public void onFinish() {
                // When the three minutes run out, the view is left fully opaque.
                setAlpha(1.0f);
            }
        };
    }

    // 构造函数
    public AlphaImageView(Context context) {
        this(context, null);
    }

    // 构造函数
    public AlphaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 构造函数
    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createTimer();
    }

    /**
     * 取消动画
     */
    public void cancelAlphaAnim() {
        timer.cancel();
        // Resetting to 1.0 means the next startAlphaAnim begins by fading out.
        alphaValue = 1.0f;
        setAlpha(alphaValue);
    }

    /**
     * 开始闪动
     */
    public void startAlphaAnim() {
        timer.start();
    }
}
