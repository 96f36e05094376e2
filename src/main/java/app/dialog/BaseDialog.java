/*
 * Builds a dialog with no title bar that cannot be cancelled, from a layout that a subclass names
 * through getLayoutId. It wires optional left, right and center buttons plus title and content
 * text, each found by a fixed id. Each setter hides its view on empty text and shows it otherwise,
 * and does nothing if the layout lacks that view. Button clicks can dismiss the dialog and then
 * notify the matching listener. Size, gravity, dim and animation fields are read only in show, so
 * they must be set before show is called.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.braritor.litecommonlib.R;

import app.common.display.util.DisplayUtils;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {


    public TextView leftButton;
    public TextView rightButton;
    public TextView centerButton;
    /**
     * Holds the left-button listener, assigned by setLeftClickListener and called from onClick.
     */
    public OnLeftClickListener ignored;
    public OnRightClickListener rightClickListener;
    public TextView contentText;
    public TextView titleText;
    /**
     * 0 means unset: show then uses 80% of the screen width, or WRAP_CONTENT for height.
     */
    public int width;
    public int height;
    public Window window;
    public View rootView;
    public View titleContainer;
    /**
     * Has no setter in this class and is assigned directly as a public field.
     */
    public OnCenterClickListener centerClickListener;

    /**
     * -1 leaves the window's dim amount as the theme sets it.
     */
    public float dimAmount = -1F;

    /**
     * -1 leaves the window's animation style unchanged.
     */
    public int windowAnimations = -1;

    public boolean dismissOnClick = true;

    /**
     * -1 makes show center the window.
     */
    public int gravity=-1;

    public BaseDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Runs inside the base constructor, so getLayoutId is called before the subclass's field
        // initializers and constructor body run; it must not depend on subclass state.
        initViews();
    }

    public abstract int getLayoutId();

    public final void initViews() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout size is ignored and the window size comes
        // from show.
        rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        leftButton = rootView.findViewById(R.id.left_btn);
        titleContainer = rootView.findViewById( R.id.title_contain);
        if (leftButton != null)
            leftButton.setOnClickListener(this);
        rightButton = rootView.findViewById(R.id.right_btn);
        if (rightButton != null)
            rightButton.setOnClickListener(this);
        centerButton = rootView.findViewById(R.id.center);
        if (centerButton != null)
            centerButton.setOnClickListener(this);

        contentText = rootView.findViewById(R.id.content);
        titleText = rootView.findViewById( R.id.title);
        setContentView(rootView);
        // Back press and outside touches do not close the dialog; only dismiss, including button
        // clicks, closes it.
        setCancelable(false);
        window = getWindow();
    }

    public void setCenterText(String text) {
        if (centerButton == null) return;
        // TextUtils.isEmpty is true for both null and "", so either hides the button.
        if (TextUtils.isEmpty(text)) centerButton.setVisibility(View.GONE);
        else {
            centerButton.setText(text);
            centerButton.setVisibility(View.VISIBLE);
        }
    }

    public void setContentGravity(int gravity) {
        if (contentText != null)
            contentText.setGravity(gravity);
    }

    @Override
    public void dismiss() {
        // Any exception from the framework dismiss is printed and not rethrown, so onClick still
        // reaches its listener.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches only the inflated rootView, which lets subclass constructors look up views right
     * after initViews.
     */
    @Override
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setContentText(String text) {
        if (contentText == null) return;
        if (TextUtils.isEmpty(text)) contentText.setVisibility(View.GONE);
        else {
            contentText.setText(text);
            contentText.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftClickListener(OnLeftClickListener listener) {
        ignored = listener;
    }

    public void setLeftText(String text) {
        if (leftButton == null) return;
        if (TextUtils.isEmpty(text)) leftButton.setVisibility(View.GONE);
        else {
            leftButton.setText(text);
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    public void setRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    public void setRightText(String text) {
        if (rightButton == null) return;
        if (TextUtils.isEmpty(text)) rightButton.setVisibility(View.GONE);
        else {
            rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(final String text) {
        if (titleText == null) return;
        // With no title, the content text size is set to 16 sp; a later non-empty title does not
        // change it back.
        if (TextUtils.isEmpty(text)) {
            titleText.setVisibility(View.GONE);
            if (titleContainer != null)
                titleContainer.setVisibility(View.GONE);
            if (contentText != null)
                contentText.setTextSize(16);
        } else {
            // The title is parsed as HTML, so tags in the text are rendered rather than shown
            // literally.
            titleText.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT));
            titleText.setVisibility(View.VISIBLE);
            if (titleContainer != null)
                titleContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            // The dialog is dismissed before the listener runs, so the listener can reopen it or
            // show another one; with dismissOnClick false the dialog stays open.
            if (dismissOnClick)
                dismiss();
            if (ignored != null) ignored.onLeftClick(v);
        } else if (id == R.id.right_btn) {
            if (dismissOnClick)
                dismiss();
            if (rightClickListener != null) rightClickListener.onRightClick(v);
        } else if (id == R.id.center) {
            if (dismissOnClick)
                dismiss();
            if (centerClickListener != null) centerClickListener.onCenterClick(v);
        }
    }

    @Override
    public void show() {
        // The window attributes are set after super.show, once the window is being displayed.
        super.show();
        if (window != null) {
            if (windowAnimations != -1)
                window.setWindowAnimations(windowAnimations);
            // The transparent window background lets the layout's own background and shape show
            // through.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity == -1 ? Gravity.CENTER : gravity;
            if (width != 0) {
                params.width = width;
            } else {
                // For example, a screen 1080 px wide gives a dialog width of (int)(1080 * 0.8) =
                // 864 px.
                int sw = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.8);
                params.width = sw;
            }
            if (height != 0) params.height = height;
            else params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if(dimAmount != -1F)
                params.dimAmount = dimAmount;
            window.setAttributes(params);
        }
    }
}
