/*
 * Base dialog that inflates a shared frame, keeps its dialog_bg layout as container and appends
 * whatever view the subclass's createContentView returns. The window is stretched to match the
 * parent in both dimensions.
 */
package app.alert;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.braritor.litecommonlib.R;

public abstract class BaseAlertDialog extends Dialog {

    public Context context;
    public LinearLayout container;

    /**
     * initView runs inside this constructor, so createContentView executes before subclass
     * constructor bodies and field initializers. Subclasses must not rely on their own initialized
     * fields there.
     */
    public BaseAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    public void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        container = rootView.findViewById(R.id.dialog_bg);
        setContentView(rootView);
        View contentView = createContentView();
        addContent(contentView);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }


    /**
     * 子类实现具体内容
     */
    public abstract View createContentView();

    public final void addContent(View view) {
        if (view != null) {
            container.addView(view);
        }
    }
}
