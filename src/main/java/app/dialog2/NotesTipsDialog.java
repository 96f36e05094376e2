/*
 * Shows a themed dialog with a title, a block of tips text and, from its only constructor, a
 * single confirm button with caller-supplied text. onCreate sets the layout and sizes the window.
 * Then initViews finds the views, applies theme colors and wires the clicks, and bindData fills in
 * the texts and visibility. The two-button row and the custom button colors depend on public
 * fields that the constructor leaves at their defaults, so they only matter if set before
 * onCreate. Taps call the abstract onPrimaryClick and onSecondaryClick; only the close icon
 * dismisses by itself.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public abstract class NotesTipsDialog extends Dialog {

    public Context context;
    public String title;
    public String tips;
    public String leftText;
    public String rightText;
    public String confirmText;
    public TextView titleView, tipsView;
    public TextView onlyButton, leftButton, rightButton;
    public ImageView closeButton;
    public View twoButtonLayout, onlyButtonLayout;

    /**
     * Set to true by the constructor; bindData shows the two-button row only if this is set to
     * false before onCreate.
     */
    public boolean onlyMode;
    public boolean showClose;

    public LinearLayout rootView;

    /**
     * Zero keeps the layout's color; nonzero values are applied to the buttons in bindData.
     */
    public int leftTextColor, rightTextColor;

    public NotesTipsDialog(
            Context context,
            String title,
            String tips,
            String confirmText
    ) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.tips = tips;

        this.onlyMode = true;
        this.confirmText = confirmText;
    }

    public final void initViews() {

        titleView = findViewById(R.id.center_pop_title);
        tipsView = findViewById(R.id.tips);

        onlyButtonLayout = findViewById(R.id.ll_1);
        twoButtonLayout = findViewById(R.id.ll_2);
        onlyButton = findViewById(R.id.dialog_only);
        leftButton = findViewById(R.id.dialog_left);
        rightButton = findViewById(R.id.dialog_right);
        closeButton = findViewById(R.id.dialog_close);
        rootView = findViewById(R.id.root_view);

        ThemeManager manager = ThemeManager.getInstance();
        // Theme colors are applied inside initViews here, while NotesPopDialog uses a separate
        // applyTheme.
        rootView.setBackgroundDrawable(manager.getDrawable3(context, R.attr.dialog_bg, UiUtils.getThemeResIdFor(manager)));

        int textColor = manager.getColor3(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(manager));
        int tipsTextColor = manager.getColor3(context, R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(manager));

        titleView.setTextColor(textColor);
        tipsView.setTextColor(textColor);
        // The tips block gets the content-panel background, which sets it apart from the title.
        tipsView.setBackgroundColor(tipsTextColor);

        onlyButton.setOnClickListener(view -> onOnlyClicked(view));
        leftButton.setOnClickListener(view -> onLeftClicked(view));
        rightButton.setOnClickListener(view -> onRightClicked(view));
        closeButton.setOnClickListener(view -> onCloseClicked(view));
    }

    private void onOnlyClicked(View view) {
        onPrimaryClick();
    }

    private void onLeftClicked(View view) {
        onPrimaryClick();
    }

    private void onRightClicked(View view) {
        onSecondaryClick();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public final void bindData() {
        titleView.setText(title);
        if (onlyMode) {
            onlyButtonLayout.setVisibility(View.VISIBLE);
            twoButtonLayout.setVisibility(View.GONE);
            onlyButton.setText(confirmText);
        } else {
            onlyButtonLayout.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            rightButton.setText(rightText);
        }
        // Only turns the close icon on; with showClose false, it keeps the layout's visibility.
        if (showClose) {
            closeButton.setVisibility(View.VISIBLE);
        }
        if (leftTextColor != 0) {
            leftButton.setTextColor(leftTextColor);
        }
        if (rightTextColor != 0) {
            rightButton.setTextColor(rightTextColor);
        }
        // Set last; null or empty tips leave the block with no text but still visible.
        tipsView.setText(tips);
    }

    public final void setWindowSize(){
        Window window = getWindow();
        WindowManager.LayoutParams layPar = window.getAttributes();
        WindowManager mWindowManager = window.getWindowManager();
        Display display = mWindowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // 80 percent of the display width (a 1080-pixel display gives 864), with a 0.5 dim.
        layPar.width = (int)(size.x * 0.8f);
        layPar.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layPar.dimAmount = 0.5f;
        onWindowAttributesChanged(layPar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window animation is set here, unlike NotesPopDialog, so the dialog uses the window
        // animations of its style.
        setContentView(R.layout.notes_tips_dailog);
        setWindowSize();
        initViews();
        bindData();
    }

    public abstract void onPrimaryClick();

    public abstract void onSecondaryClick();
}
