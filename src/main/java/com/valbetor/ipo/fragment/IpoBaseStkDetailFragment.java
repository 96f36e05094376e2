/*
 * Base for stock-detail fragments that can produce a share image: a title strip showing the
 * stock's name above a snapshot of contentView. Subclasses must set stock and contentView before
 * getShareBitmap runs. updateTheme refreshes titleAreaColor from the theme.
 */
package com.valbetor.ipo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;

import app.ui.AppUtils;
import app.ui.UiUtils;
import ipo.callback.ShareImageCallback;

public abstract class IpoBaseStkDetailFragment extends BaseLazyFragment implements ShareImageCallback {
    /**
     * Both must be set by a subclass before getShareBitmap. If either is null, the exception is
     * caught and the bitmap is null.
     */
    public IpoCanPurchaseVo.ResultBean stock;
    /**
     * Fill color behind the whole share image. It stays 0 until updateTheme has run.
     */
    public int titleAreaColor;
    public View contentView;

    @Override
    public Bitmap getShareBitmap() {
        try {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int screenW = wm.getDefaultDisplay().getWidth();
            int titleH = UiUtils.dp2px(activity, 48);

            // The name ends in a newline, so whatever buildTitleSpan adds after it starts on a new
            // line. 13sp is converted to pixels first.
            SpannableString title = AppUtils.buildTitleSpan(stock.getStkName() + "\n", stock.getAssetId(), -1, -1, -1, UiUtils.spToPx(activity, 13));

            TextView titleView = new TextView(activity);
            titleView.setWidth(screenW);
            titleView.setHeight(titleH);
            titleView.setTextColor(titleColor);
            titleView.setTextSize(16);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            titleView.setBackgroundColor(bgColor);
            // Measuring and laying out the detached TextView gives it a size, which it needs
            // before draw can paint it off screen.
            titleView.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(titleH, View.MeasureSpec.EXACTLY));
            titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());

            // The height is content plus title strip: content 2000 px high with a 144 px title
            // gives 2144 px. A zero width or height makes createBitmap throw, and the method then
            // returns null.
            Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight() + titleH, Bitmap.Config.ARGB_8888);

            Canvas can = new Canvas(bitmap);// 利用canvas将view中的内容画在bitmap上
            // Filling first makes any area neither view paints show titleAreaColor.
            can.drawColor(titleAreaColor);
            can.save();
            can.translate(0, 0);
            titleView.draw(can);
            can.restore();

            can.save();
            // Shifting down by titleH puts the content directly under the title strip.
            can.translate(0, 0 + titleH);
            contentView.draw(can);
            can.restore();

            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        titleAreaColor = themeManager.getThemeColor(activity, R.attr.common_title_area_color, UiUtils.getThemeResId());
    }

    @Override
    public void onShare() {

    }
}
