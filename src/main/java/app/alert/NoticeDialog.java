/*
 * Notice-style alert built on BaseAlertDialog. createContentView inflates the notice layout, binds
 * its title, message, content frame, background and close button, and centers the container with
 * side padding. The fluent setters then fill or hide those views. The close button dismisses the
 * dialog after running any supplied listener.
 */
package app.alert;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.R;

import app.util.ScreenUtils;

public class NoticeDialog extends BaseAlertDialog {


    public TextView titleView;
    public FrameLayout contentLayout;
    public LinearLayout backgroundLayout;
    public TextView messageView;
    public ImageView closeButton;

    public NoticeDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog_notice, null);
        bindViews(contentView);
        // 居中显示
        int screenWidth = ScreenUtils.getScreenWidth();
        // Side padding is 7.5% of ScreenUtils.getScreenWidth(), truncated: a width of 1080 gives
        // 81 on each side.
        int horizontalPadding = (int) (screenWidth * 0.075);
        applyLayout(Gravity.CENTER, horizontalPadding, horizontalPadding);
        return contentView;
    }

    public final void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.txt_title);
        messageView = rootView.findViewById(R.id.txt_msg);
        contentLayout = rootView.findViewById(R.id.content_layout);
        backgroundLayout = rootView.findViewById(R.id.ll_Layout_bg);
        closeButton = rootView.findViewById(R.id.iv_notice_close);
    }

    /**
     * Wrapping means the close button dismisses the dialog even when listener is null.
     */
    public NoticeDialog setCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(new DismissClickListener(this, listener));
        return this;
    }


    /**
     * A null view hides the message view; a non-null one is appended to content_layout.
     */
    public void setContent(View view) {
        if (view != null) {
            contentLayout.addView(view);
        }else {
            messageView.setVisibility(View.GONE);
        }
    }


    public void applyLayout(int gravity, int padLeft, int padRight) {
        this.container.setPadding(padLeft, 0, padRight, 0);
        // Only TOP and BOTTOM are kept; any other value, such as Gravity.LEFT, becomes CENTER.
        int resolvedGravity = (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) ? gravity : Gravity.CENTER;
        this.container.setGravity(resolvedGravity);

    }

    /**
     * Null or empty text clears and hides the message; otherwise the string is parsed as HTML.
     */
    public NoticeDialog setHtmlMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(Html.fromHtml(message));
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }



    public NoticeDialog setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * An empty title only hides the view and leaves its previous text in place.
     */
    public NoticeDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);

        }
        return this;
    }
}
