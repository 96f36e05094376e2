/*
 * Abstract dialog that lists choices for one strategy setting in a RecyclerView and passes the
 * result to a subclass. The constructor only stores the activity, group type, title, preselected
 * value and data. onCreate sets the layout, sizes the window and builds the adapter from those
 * values. StrategySelectClickListener handles button clicks and reads the adapter and activity
 * through the static getters, while the adapter reports item clicks back through onItemClick.
 */
package app.quo.strategy.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.strategy.activity.StrategyNewActivity;
import com.valbetor.strategy.adapter.StrategySelectAdaptor;

import app.ui.UiUtils;

import java.util.Map;

public abstract class StrategySelectDialog extends Dialog implements StrategySelectAdaptor.ItemSelectListener {

    public StrategyNewActivity activity;
    public TextView leftButton;
    public TextView rightButton;
    public TextView titleView;
    public RecyclerView recyclerView;

    public String groupType;
    public String title;
    public String selectedValue;
    public Map<String, Object> data;
    public StrategySelectAdaptor adapter;

    /**
     * Nothing is built here; data and selectedValue are only passed on when initViews creates the
     * adapter.
     */
    public StrategySelectDialog(StrategyNewActivity activity, String groupType, String title, String selectedValue, Map<String, Object> data) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.groupType = groupType;
        this.title = title;
        this.selectedValue = selectedValue;
        this.data = data;
    }

    @Override
    public void onItemClick(int position) {
        // Scrolls the list vertically by the pixel count UiUtils.dpToPx returns for 47, whichever
        // position was clicked.
        recyclerView.scrollBy(0, UiUtils.dpToPx(activity, 47.0F));
    }

    /**
     * Built during field initialization with this dialog, and attached to both buttons in
     * initViews.
     */
    public View.OnClickListener clickListener = new StrategySelectClickListener(this);

    public abstract void onCancel();

    /**
     * key is either the adapter's selected key or, in custom mode, a built range key such as
     * "5_10_gtlt#".
     */
    public abstract void onConfirm(String title, String key);

    public final void initViews() {

        leftButton = (TextView) findViewById(R.id.dialog_left);
        rightButton = (TextView) findViewById(R.id.dialog_right);
        titleView = (TextView) findViewById(R.id.select_title);
        recyclerView = (RecyclerView) findViewById(R.id.select_list);

        titleView.setText(title);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // adapter stays null until this runs from onCreate, so getAdapter returns null before
        // then. The dialog registers itself so that item clicks reach onItemClick.
        adapter = new StrategySelectAdaptor(activity, groupType, selectedValue, data);
        adapter.setItemSelectListener(this);
        recyclerView.setAdapter(adapter);
    }

    public final void resizeWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Same sizing as the name dialog: 80% of the display width, wrapped height and a 0.3 dim.
        lp.width = (int) (size.x * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        this.onWindowAttributesChanged(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up the list and the buttons.
        setContentView(R.layout.strategy_select_dailog);
        resizeWindow();
        initViews();
    }

    /**
     * These static accessors are how the click listener reaches the adapter and the activity.
     */
    public static StrategySelectAdaptor getAdapter(StrategySelectDialog dialog) {
        return dialog.adapter;
    }

    public static StrategyNewActivity getActivity(StrategySelectDialog dialog) {
        return dialog.activity;
    }

}
