/*
 * Shows a dialog that lets the user pick one option for a strategy setting from a list, or enter a
 * custom numeric range, and hands the choice to a subclass through right. The adapter holds the
 * selection state. The right-button handler reads that state and validates it; for a custom range
 * it also encodes the range and records its display text in the activity's policy data before
 * calling right. onCreate inflates the layout, sizes and dims the window, then builds the list,
 * and the adapter calls back scrollToBottom through the scroll interface.
 */
package com.valbetor.strategy.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.strategy.activity.StrategyNewActivity;
import com.valbetor.strategy.adapter.StrategySelectAdaptor;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class StrategySelectDialog extends Dialog implements StrategySelectAdaptor.ScrollInterface{

    public static final float WIDTH_SCALE = 0.8f;//比例
    public static final float DIMACOUNT = 0.3f;// 透明度

    /**
     * strategy policy selectPolicy key
     */
    private String key;
    /**
     * strategy policy selectPolicy title
     */
    private String value;
    /**
     * strategy policy selectPolicy value
     */
    private String selectValue;
    /**
     * strategy policy selectPolicy
     */
    private Map<String, Object> dataMap;
    /**
     * activity context
     */
    private StrategyNewActivity context;

    private TextView dialog_left;
    private TextView dialog_right;
    private TextView select_title;
    private RecyclerView select_list;

    private StrategySelectAdaptor adaptor;

    public StrategySelectDialog(StrategyNewActivity context,String key,String value,String selectValue,Map<String, Object> dataMap) {
        super(context, R.style.dialog);
        this.context = context;
        this.key = key;
        this.value = value;
        this.selectValue = selectValue;
        this.dataMap = dataMap;
    }

    /**
     * The adapter gets the key, the current selection and the option map, and the dialog registers
     * itself so the adapter can request scrolling.
     */
    private void init() {
        dialog_left = findViewById(R.id.dialog_left);
        dialog_right = findViewById(R.id.dialog_right);
        select_title = findViewById(R.id.select_title);
        select_list = findViewById(R.id.select_list);
        select_title.setText(value);
        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);
        select_list.setLayoutManager(new LinearLayoutManager(context));
        adaptor = new StrategySelectAdaptor(context,key,selectValue,dataMap);
        adaptor.setScrollInterface(this);
        select_list.setAdapter(adaptor);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_left) {
                left();
            } else if (id == R.id.dialog_right) {
                // A custom range needs both ends, with a start no greater than the end; otherwise
                // a toast is shown and the dialog stays open. Short-circuiting means parseDouble
                // runs only once both ends are non-empty.
                if(adaptor.isCustom){//自定义输入区间
                    if (TextUtils.isEmpty(adaptor.startValue) ||TextUtils.isEmpty(adaptor.endValue) ||Double.parseDouble(adaptor.startValue) > Double.parseDouble(adaptor.endValue)){//如果开始值大于结束值
                        ToastUtil.showToast(context,context.getString(R.string.strategy_error_tips));
                        // Tracking is reported before each early return, because the call at the
                        // end of onClick would be skipped.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The range key has the form start_end_gtlt#; start 10, end 20 and unit % give
                    // the key 10_20_gtlt# and the display text 10% - 20%.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(adaptor.startValue);
                    stringBuilder.append("_");
                    stringBuilder.append(adaptor.endValue);
                    stringBuilder.append("_gtlt#");
                    String show = adaptor.startValue+adaptor.unit+" - "+adaptor.endValue+adaptor.unit;
                    // Adds the new key and its display text to the map that the activity's policy
                    // holds under the adapter key. That entry must already exist as a
                    // LinkedHashMap for this cast to succeed.
                    Map<String, String> tempMap = (LinkedHashMap<String, String>)context.getPolicyVo().getChildSelectPolicy().get(adaptor.getKey());
                    tempMap.put(stringBuilder.toString(),show);
                    right(adaptor.getKey(),stringBuilder.toString());
                }else{
                    // A list choice requires a selection; without one, a toast asks the user to
                    // pick first.
                    if (TextUtils.isEmpty(adaptor.getSelectValue())){
                        ToastUtil.showToast(context,context.getString(R.string.strategy_select_first));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    right(adaptor.getKey(),adaptor.getSelectValue());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Uses the same sizing as the name dialog: 80% of the display width, wrapped height and a 0.3
     * dim.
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
        setContentView(R.layout.strategy_select_dailog);
        setDimm();
        init();
    }

    //左侧按钮
    public abstract void left();

    //右侧按钮
    public abstract void right(String key,String text);


    @Override
    public void scrollToBottom(int position) {
        // Scrolls the list down by 47 dp converted to pixels, whatever position is passed in.
        select_list.scrollBy(0, UIUtils.dip2px(context,47f));
    }
}
