/*
 * Dialog that sizes its window in onCreate. By default it spans the screen width minus a dp margin
 * on each side. The four-argument constructor instead makes it full width at the bottom and uses a
 * caller-chosen window animation.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valbetor.common.R;

import app.ui.UiUtils;

public class SheetDialog extends Dialog {

    public boolean fullWidth = false ;
    /**
     * Horizontal margin in dp for each side; the two-argument constructor uses 20.
     */
    public int margin = 20 ;
    public int animationRes=-1;

    public SheetDialog(@NonNull Context context, int themeResId) {
        this(context,themeResId,20);
    }

    public SheetDialog(@NonNull Context context, int themeResId, int margin) {
        super(context, themeResId);
        this.margin = margin ;
    }

    public SheetDialog(@NonNull Context context, int themeResId, int margin,  int animationRes) {
        super(context, themeResId);
        this.margin = margin ;
        this.animationRes = animationRes;
        fullWidth = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Example: margin 20 subtracts dpToPx of 40. If that comes to 120 px, a 1080 px display
        // gives a 960 px window.
        layoutParams.width = (d.getWidth() - UiUtils.dpToPx(getContext() ,margin+margin)); // 宽度设置为屏幕宽度减去两侧边距
        if(fullWidth) {
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = d.getWidth(); //设置dialog宽度为屏幕的
        }
        getWindow().setAttributes(layoutParams);
        // -1 marks an unset animation, which holds for every constructor except the four-argument
        // one, and falls back to ActionSheetAnimation.
        if(animationRes==-1 ){
            getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
        }else {
            getWindow().setWindowAnimations(animationRes);
        }

    }
}
