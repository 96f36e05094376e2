/*
 * Abstract confirm-style dialog that lists new-stock entries in a vertical RecyclerView above two
 * buttons whose meaning subclasses supply through leftClick and rightClick. onCreate sets the
 * content layout, then setDimm makes the window 335 dp wide, content-high and half-dimmed, then
 * init colours the views from the current theme and attaches an adapter over the list given to the
 * constructor. Both buttons share one listener that dispatches by view id. The dialog never
 * dismisses itself on a button tap, so subclasses must close it.
 */
package com.valbetor.android.valbetor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.adapter.NewStkAdaptor;
import com.valbetor.android.valbetor.utils.APPUtils;
import com.valbetor.common.vo.NewStkVo;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

import java.util.List;

public abstract class NewStockBuyDialog extends Dialog {
    private Context context;
    private TextView dialog_left;
    private TextView dialog_right;
    private RecyclerView recyclerView;
    private List<NewStkVo.NewStk> datas;
    private NewStkAdaptor newStkAdaptor;
    /**
     * Used as the window dim amount: 0.5 darkens the screen behind to half.
     */
    public static final float DIMACOUNT = 0.5f;
    public static final float WIDTH_SCALE=0.9f;

    public NewStockBuyDialog(Context context,  List<NewStkVo.NewStk> newStks) {
        super(context, R.style.dialog);
        this.context = context;
        this.datas=newStks;
    }

    private void init() {
        ThemeManager themeManager = ThemeManager.getInstance();
        // getThemeColor resolves a colour attribute against the theme returned by
        // UIUtils.getTheme.
        int dialogHintBg = themeManager.getThemeColor(context, R.attr.com_dialog_hint_bg, UIUtils.getTheme(themeManager));
        findViewById(R.id.llTitleArea).setBackgroundColor(dialogHintBg);

        int titleTextColor = themeManager.getThemeColor(context, R.attr.com_title_color, UIUtils.getTheme(themeManager));
        ((TextView) findViewById(R.id.title1)).setTextColor(titleTextColor);
        ((TextView) findViewById(R.id.title1)).setTextColor(titleTextColor);
        ((TextView) findViewById(R.id.title1)).setTextColor(titleTextColor);
        int centerPopTitleTextColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        ((TextView) findViewById(R.id.center_pop_title)).setTextColor(centerPopTitleTextColor);

        // getThemeValueResId resolves an attribute to a resource id, applied as a background
        // resource rather than a colour.
        int resDialogBottomBg = themeManager.getThemeValueResId(context, R.attr.com_dialog_bottom_bg, UIUtils.getTheme(themeManager));
        findViewById(R.id.ll_2).setBackgroundResource(resDialogBottomBg);

        // These two lookups take the theme from APPUtils.getTheme, while the rest of init uses
        // UIUtils.getTheme.
        int resIpoTitleBg = themeManager.getThemeValueResId(context, R.attr.ipo_dialog_title_bg, APPUtils.getTheme(themeManager));
        findViewById(R.id.flTitleArea).setBackgroundResource(resIpoTitleBg);

        int timeResId = themeManager.getThemeValueResId(context, R.attr.ic_ipo_dialog, APPUtils.getTheme(themeManager));
        findViewById(R.id.ivTime).setBackgroundResource(timeResId);

        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        // All view lookups need the layout set first, which is why onCreate calls setContentView
        // before init.
        recyclerView = findViewById(R.id.recycler_view);

        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);
        int bgColor = themeManager.getThemeColor(context, R.attr.com_foreground_color_2, UIUtils.getTheme(themeManager));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(bgColor);
        // The adapter is attached only after the layout manager, so the list is laid out
        // vertically from its first pass.
        initData();
    }

    private void initData() {
        // The list is handed to the adapter as received; an empty list shows no rows.
        newStkAdaptor = new NewStkAdaptor(context,datas);
        recyclerView.setAdapter(newStkAdaptor);
    }

    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        Point point = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(point);

        // Fixed width of 335 dp converted to pixels by dip2px, so the dialog keeps the same
        // physical width on every screen density.
        lp.width = UIUtils.dip2px(context,335);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = DIMACOUNT;
        // lp is the window's own attributes object, edited in place; this call passes the edited
        // values back to the window.
        this.onWindowAttributesChanged(lp);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newstk_pop_dailog);
        setDimm();
        init();
    }

    /**
     * Created as a field initializer, so it exists before init attaches it to both buttons.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_left) {
                // Both buttons always pass true; the flag's meaning is left to the subclass.
                leftClick(true);
            } else if (id == R.id.dialog_right) {
                rightClick(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * Subclasses implement both callbacks; each runs on the UI thread when its button is tapped.
     */
    public abstract void leftClick(boolean isCancelAction);
    public abstract void rightClick(boolean isSuccessAction);

}
