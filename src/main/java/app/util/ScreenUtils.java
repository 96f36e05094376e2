package app.util;

import com.valbetor.common.base.BaseApplication;

import java.util.regex.Pattern;

public abstract class ScreenUtils
{

    // 匹配字母、数字、下划线以外的字符
    public static final Pattern NON_WORD_PATTERN = Pattern.compile("[^a-zA-Z0-9_]");

    /**
     * 屏幕宽度
     *
     * @return 单位 px
     */
    public final static int getScreenWidth() {
        // Reads from the BaseApplication instance, so it must exist before this call.
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度
     *
     * @return 单位 px
     */
    public final static int getScreenHeight() {

        return BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 密度转换
     *
     * @param dpValue dp值
     * @return 返回相应的 px
     */
    public final static int dpToPx(float dpValue) {
        final float scale = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 字体大小转换
     *
     * @param spValue sp值
     * @return 返回相应的 px
     */
    public final static int spToPx(float spValue) {
        float fontScale = BaseApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
