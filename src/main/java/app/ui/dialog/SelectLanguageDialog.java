/*
 * Bottom sheet offering simplified Chinese, traditional Chinese, English and Vietnamese plus a
 * cancel entry. One shared listener calls the subclass callback for the chosen language or
 * dismisses on cancel. onCreate inflates the layout, sizes the window and wires all five views,
 * then shows the Vietnamese row and its divider only when a stored flag is set.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.usercenter.R;

import app.ui.SpHelper;

public abstract class SelectLanguageDialog extends Dialog {
    public Context context = null;
    /**
     * One instance serves all five rows and tells them apart by view id.
     */
    public View.OnClickListener clickListener = new LanguageClickListener(this);

    public abstract void onSimplifiedSelected(); //简体.
    public abstract void onTraditionalSelected(); //繁体.
    public abstract void onEnglishSelected(); //英文.
    public abstract void onVietnamSelected(); //越南.


    public SelectLanguageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

    }

    public final void setupWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        // Same full-width bottom placement as the delete sheet, but with a heavier 0.5 dim.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.uc_select_language_dailog);

        // 设置窗口效果
        wt:
        {
            setupWindow();
        }

        TextView tvSimplified = (TextView)this.findViewById(R.id.simplified);
        TextView tvTraditional = (TextView)this.findViewById(R.id.traditional);
        TextView tvEnglish = (TextView)this.findViewById(R.id.english);
        TextView tvVietnam = (TextView)this.findViewById(R.id.vietnam);
        TextView tvCancel = (TextView)this.findViewById(R.id.tvCancel);

        View vLineThree = this.findViewById(R.id.line_3);

        tvSimplified.setOnClickListener(clickListener);
        tvTraditional.setOnClickListener(clickListener);
        tvEnglish.setOnClickListener(clickListener);
        tvVietnam.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);

        // Reads system_language_open_en_vn from the sp_data store with a default of false. When it
        // is false nothing changes here, so the Vietnamese row and line_3 keep the visibility the
        // layout gives them.
        if (SpHelper.getBoolOrDefault(this.context, "sp_data", "system_language_open_en_vn", false)){
            tvVietnam.setVisibility(View.VISIBLE);
            vLineThree.setVisibility(View.VISIBLE);
        }



    }

}
