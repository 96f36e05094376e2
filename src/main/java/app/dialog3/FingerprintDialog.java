/*
 * A bottom-anchored, full-width dialog shell. onCreate inflates the fingerprint layout, positions
 * the window and wires the close view to the subclass's onCloseClicked through CloseClickListener.
 * closeButton stays null until onCreate runs.
 */
package app.dialog3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valbetor.common.R;

public abstract class FingerprintDialog extends Dialog {
    public ImageView closeButton;

    public Context context;

    public FingerprintDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Pins the window to the bottom-left with zero offsets, stretches it to full width, lets the
     * height wrap its content, and dims what lies behind to 30%.
     */
    public final void setupWindow() {
        Window dialogWindow = getWindow();


        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = .3f;
        dialogWindow.setAttributes(lp);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tra_finger_print_dialog);
        setupWindow();
        // The close view is looked up only after setContentView, because findViewById searches the
        // layout that was just set.
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    public abstract void onCloseClicked();
}
