/*
 * A dialog that shows a given title with left and right buttons, which call the subclass's left
 * and right methods, and a tips view that opens an investor web page. onCreate runs the steps in a
 * fixed order: set the layout, size the window, look up views and attach listeners, then set the
 * title. bindTitle uses a view that initViews looks up, so it must come after it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.usercenter.R;

public abstract class InvestorStatementDialog extends Dialog {
    private String title;
    private TextView center_pop_title;
    private TextView dialog_left;
    private TextView dialog_right;
    private TextView major_tips;
    private Context context;
    /**
     * Dialog width as a fraction of the display width, so a 1080 px wide display gives 864 px.
     */
    public static final float WIDTH_SCALE = 0.8F;
    /**
     * Behind-dim amount, where 0 means no dimming and 1 means fully dark.
     */
    public static final float DIMACOUNT = 0.5f;

    public abstract void left();
    public abstract void right();

    public InvestorStatementDialog(Context context, String title) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
    }

    /**
     * Static accessor that lets TipsClickListener reach the private context.
     */
    public static Context getDialogContext(InvestorStatementDialog dialog) {
        return dialog.context;
    }


    public final void initViews() {
        center_pop_title = (TextView) findViewById(R.id.center_pop_title);
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        major_tips = (TextView) findViewById(R.id.major_tips);

        dialog_left.setOnClickListener(new LeftClickListener(this));
        dialog_right.setOnClickListener(new RightClickListener(this));
        major_tips.setOnClickListener(new TipsClickListener(this));
    }

    public final void bindTitle() {
        center_pop_title.setText(title);
    }

    public final void setupWindow(){
        Window window = getWindow();
        WindowManager.LayoutParams windowAttributes = window.getAttributes();
        Point screenSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The width is 80% of the display size reported by getSize, and the height wraps the
        // content.
        windowAttributes.width = (int) (screenSize.x * WIDTH_SCALE);
        windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttributes.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(windowAttributes);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_us_statement_investor_dailog);

        setupWindow();
        initViews();
        bindTitle();
    }

}
