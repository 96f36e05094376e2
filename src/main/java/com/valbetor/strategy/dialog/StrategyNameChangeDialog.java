/*
 * Shows a dialog for editing a strategy name: an input field prefilled with the current name and
 * two buttons whose actions subclasses supply through left and right. onCreate inflates the
 * layout, sizes and dims the window, then binds views, so init must run after setContentView for
 * findViewById to find them. The right button stays disabled while the field is empty. The click
 * listener passes the live EditText to right, so the subclass reads the text itself.
 */
package com.valbetor.strategy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.quolib.R;

public abstract class StrategyNameChangeDialog extends Dialog {

    private Context context;
    private String strategyName;
    private TextView dialog_left;
    private TextView dialog_right;
    private EditText strategy_pwd;

    public static final float WIDTH_SCALE = 0.8f;//比例
    public static final float DIMACOUNT = 0.3f;// 透明度

    public StrategyNameChangeDialog(Context context,String strategyName) {
        super(context, R.style.dialog);
        this.context = context;
        this.strategyName = strategyName;
    }

    /**
     * The watcher is attached before setText, so prefilling a name fires onTextChanged and enables
     * the right button.
     */
    private void init() {
        dialog_left = findViewById(R.id.dialog_left);
        dialog_right = findViewById(R.id.dialog_right);
        strategy_pwd = findViewById(R.id.strategy_pwd);
        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);
        strategy_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s.toString())){
                    dialog_right.setEnabled(false);
                }else{
                    dialog_right.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if(!TextUtils.isEmpty(strategyName)){
            strategy_pwd.setText(strategyName);
            // Places the cursor after the prefilled name.
            strategy_pwd.setSelection(strategyName.length());
        }else{
            // With no initial name the watcher has not fired, so the right button is disabled here
            // directly.
            dialog_right.setEnabled(false);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_left) {
                left();
            } else if (id == R.id.dialog_right) {
                right(strategy_pwd);
            }
            // Reports each click to the analytics helper after the button action has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Makes the window 80% of the display width, wraps its height and dims behind it by 0.3; on a
     * 1080-pixel-wide display the dialog is 864 pixels wide.
     */
    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        // 为获取屏幕宽、高
        Point point = new Point();
        display.getSize(point);
        // 设置dialog宽度
        params.width = (int) (point.x * WIDTH_SCALE);
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_name_dailog);
        setDimm();
        init();
    }

    //左侧按钮
    public abstract void left();

    //右侧按钮
    public abstract void right(EditText strategy_pwd);

}
