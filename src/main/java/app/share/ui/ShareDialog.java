/*
 * Shows a bottom-anchored, dimmed sheet of share targets, built from the dialog_share layout. The
 * constructor runs initViews, so the container fields already exist when addItem or setImage is
 * called. Each addItem call appends a tile whose index is its position in the list. Clicking a
 * tile reports that index to the listener and then closes the dialog. setImage switches the window
 * to a transparent full-screen preview with a save action. show does nothing while the owning
 * Activity is finishing or destroyed.
 */
package app.share.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.ImageFileUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShareDialog extends Dialog {

    /**
     * Tiles are kept in insertion order. The show animation walks this list to set each tile's
     * start delay.
     */
    public List<ShareItemView> items = new ArrayList<>();

    public LinearLayout buttonContainer = null;
    public LinearLayout imageContainer = null;
    public LinearLayout saveContainer = null;
    public RelativeLayout imageRoot = null;
    public HorizontalScrollView scrollView = null;

    public AppCompatImageView imageView = null;

    public Context context;
    public DialogInterface.OnClickListener itemClickListener = null;

    public ThemeManager colors = null;
    public Bitmap bitmap = null;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * The index is taken from items.size() before the add, so the third tile added gets index 2.
     * Tiles added after the dialog is showing are not part of the fade-in animation.
     */
    public void addItem(int icon, String title) {
        ShareItemView item = new ShareItemView(this, icon, title, items.size());
        item.setOnClickListener(this::onItemClick);
        items.add(item);
        buttonContainer.addView(item);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A null bitmap returns with nothing changed. The containers become visible and the field is
     * set before the Activity and recycled checks. An early return from either check therefore
     * leaves the save area visible but the ImageView empty.
     */
    public void setImage(Bitmap bitmap) {
        try {
            if (null == bitmap) {
                return ;
            }
            saveContainer.setVisibility(View.VISIBLE);
            imageRoot.setVisibility(View.VISIBLE);

            this.bitmap = bitmap;

            // A transparent background and a match-parent layout replace the full-width,
            // bottom-gravity sizing from initViews, so the preview can fill the screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            if (bitmap.isRecycled()) {
                return;
            }
            imageView.setImageBitmap(bitmap);

        } catch (Exception e) {
            // Any exception is printed and swallowed, and the caller receives no signal that it
            // happened.
            e.printStackTrace();
        }
    }

    /**
     * Scales by the display density of the context. At density 2.0, 10dp becomes 20px; the int
     * cast truncates any fraction.
     */
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Runs once from the constructor. It fills in the view fields and colors that addItem,
     * setImage, ShareItemView and the click handlers all rely on.
     */
    public final void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        colors = ThemeManager.getInstance();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_share, null, false);

        buttonContainer = (LinearLayout) view.findViewById(R.id.btnContainer);
        imageContainer = (LinearLayout) view.findViewById(R.id.ll_image_container);
        saveContainer = (LinearLayout) view.findViewById(R.id.ll_save_image_container);
        imageRoot = (RelativeLayout) view.findViewById(R.id.rl_image_container);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);

        TextView cancel = (TextView) view.findViewById(R.id.tvCancle);
        imageView = view.findViewById(R.id.image);

        LinearLayout wholeLayout = view.findViewById(R.id.container);
        // 获取屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        // The screen width in pixels sizes both the content layout and the window, which makes the
        // sheet span the full display width.
        int width = dm.widthPixels;
        LinearLayout.LayoutParams wholeLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        wholeLayout.setLayoutParams(wholeLayoutParams);
        wholeLayout.setOrientation(LinearLayout.VERTICAL);

        setContentView(wholeLayout);
        // 设置window属性
        Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow);
        WindowManager.LayoutParams lp =  dialogWindow.getAttributes();
        lp.width = width; // 宽度全屏
        lp.gravity = Gravity.BOTTOM;
        // Together with FLAG_DIM_BEHIND below, this darkens the window behind the sheet by 70
        // percent.
        lp.dimAmount = 0.70f;

        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //背景变暗
        // Clearing the window background removes the default dialog frame, so only the layout's
        // own colors show.
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setWindowAnimations(R.style.ActionSheetAnimationPush);

        // 设置主题
        cancel.setTextColor(colors.getColor(getContext(), R.attr.share_txt_cancle_color,
                UiUtils.getThemeResIdFor(colors)));
        // The cancel button, the button row and the scroll view all use the same foreground
        // attribute, so the sheet reads as one surface.
        cancel.setBackgroundColor(colors.getColor(getContext(), R.attr.com_foreground_color_2,
                UiUtils.getThemeResIdFor(colors)));

        buttonContainer.setBackgroundColor(colors.getColor(getContext(), R.attr.com_foreground_color_2,
                UiUtils.getThemeResIdFor(colors)));

        scrollView.setBackgroundColor(this.colors.getColor(getContext(), R.attr.com_foreground_color_2,
                UiUtils.getThemeResIdFor(colors)));

        cancel.setOnClickListener(this::onCancelClick);
        imageContainer.setOnClickListener(this::onBodyClick);
        saveContainer.setOnClickListener(this::onSaveClick);
        // Each tile starts transparent and fades in over 400 ms. Start delays rise by 85 ms per
        // tile: the first tile starts at 0 ms, the second at 85 ms and the third at 170 ms.
        setOnShowListener(dialogInterface -> {
            int delay = 0;
            int duration = 400;
            int stagger = 85;
            LinearInterpolator interpolator = new LinearInterpolator();
            for (ShareItemView item : items) {
                item.setAlpha(0);
                item.animate().alpha(1).setDuration(duration).setStartDelay(delay).setInterpolator(interpolator)
                        .start();
                delay += stagger;
            }
        });
    }

    private void onItemClick(View view) {
        // With no listener set, a tile click does nothing and the dialog stays open. With a
        // listener, the callback runs first and the dialog is dismissed afterwards.
        if (itemClickListener != null) {
            itemClickListener.onClick(ShareDialog.this, ((ShareItemView) view).getIndex());
            dismiss();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onBodyClick(View view) {
        dismiss();
    }

    private void onSaveClick(View view) {
        // Saving works only after setImage has stored a non-null bitmap; otherwise the tap is
        // ignored.
        if (null != bitmap) {
            ImageFileUtils.saveImageWithToast(context, bitmap);
        }
    }

    /**
     * Returns the dialog itself so the call can be chained right after construction.
     */
    public ShareDialog setOnItemClickListener(DialogInterface.OnClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    @Override
    public void show() {
        // Showing a dialog on a finishing or destroyed Activity fails because its window token is
        // gone, so show returns early in that case.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        super.show();
    }
}
