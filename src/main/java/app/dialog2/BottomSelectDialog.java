/*
 * Bottom-anchored, full-width selection sheet that lists strings in a RecyclerView and reports the
 * tapped row through OnPositionSelectedListener. onCreate inflates the layout, places the window,
 * colors the views from ThemeManager attributes, and then picks one of three adapters based on the
 * items and selectedPosition passed to the constructor. A tap on any row other than
 * selectedPosition notifies the listener and closes the sheet. The cancel text only closes it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.common.R;
import com.valbetor.common.widget.adapter.AdapterBtmDialog;
import com.valbetor.common.widget.adapter.AdapterBtmDialog2;
import com.valbetor.common.widget.adapter.AdapterBtmDialog3;

import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class BottomSelectDialog extends Dialog {

    public Context context;
    public View cardTopView,bottomLineView;
    public List<String> items ;
    public RecyclerView itemsView ;
    public TextView cancelView ;

    /**
     * Row index treated as already chosen, so taps on it are ignored. With null items, the values
     * -1 and -2 also select the two alternate adapters in onCreate.
     */
    public int selectedPosition=0 ;
    public OnPositionSelectedListener listener ;

    public BottomSelectDialog(Context context ,int theme,List<String> items ,int selectedPosition,OnPositionSelectedListener listener){
        super(context ,theme) ;
        this.context = context ;
        this.items = items ;
        this.selectedPosition = selectedPosition ;
        this.listener = listener ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_select_btm_dailog);
        configureWindow();

        cardTopView = findViewById(R.id.card_top);
        bottomLineView = findViewById(R.id.line_btm);
        itemsView = findViewById(R.id.rec_items);
        cancelView = findViewById(R.id.tvCancel);
        // Each color is resolved from a theme attribute against the resource id that UiUtils
        // derives from the current ThemeManager. The cancel row and the list share the foreground
        // color, and the bottom line uses the page background color.
        ThemeManager theTm= ThemeManager.getInstance();
        int fgColor= theTm.getColor(getContext(),R.attr.com_foreground_color,UiUtils.getThemeResIdFor(theTm));
        cancelView.setBackgroundColor(fgColor);
        itemsView.setBackgroundColor(fgColor);
        int bottomColor= theTm.getColor(getContext(),R.attr.com_page_bg,UiUtils.getThemeResIdFor(theTm));
        bottomLineView.setBackgroundColor(bottomColor);
        int fontColor= theTm.getColor(getContext(),R.attr.text_color_main,UiUtils.getThemeResIdFor(theTm));
        cancelView.setTextColor(fontColor);
        // Theme value 2 gets the _b top drawable, and any other value gets the _w one.
        if (2 == ThemeManager.getInstance().getTheme()) {
            cardTopView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.uc_shape_btm_dialog_b));
        }
        else {
            cardTopView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.uc_shape_btm_dialog_w));
        }
        cancelView.setOnClickListener(v -> {
            onCancelClick(v);
        });

        BaseQuickAdapter adapter ;

        // With no items and -1, two rows "1" and "2" are built here for AdapterBtmDialog2. Because
        // the position is negative, every row index differs from it, so every tap is reported.
        if(items==null&&selectedPosition==-1){
            items = new ArrayList<>() ;
            items.add("1") ;
            items.add("2") ;
            adapter = new AdapterBtmDialog2(items ,selectedPosition);
            itemsView.setLayoutManager(new LinearLayoutManager(context));
            itemsView.setAdapter(adapter);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> onSimpleItemClick(quickAdapter, view, position));
        }else if(items==null&&selectedPosition==-2){
            items = new ArrayList<>() ;
            items.add("1") ;
            items.add("2") ;
            adapter = new AdapterBtmDialog3(items ,selectedPosition);
            itemsView.setLayoutManager(new LinearLayoutManager(context));
            itemsView.setAdapter(adapter);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> onSecondItemClick(quickAdapter, view, position));
        }else {
            adapter = new AdapterBtmDialog(items ,selectedPosition);
            itemsView.setLayoutManager(new LinearLayoutManager(context));
            itemsView.setAdapter(adapter);
            adapter.setOnItemClickListener((quickAdapter, view, position) -> onThirdItemClick(quickAdapter, view, position));

        }
    }

    public interface OnPositionSelectedListener
    {
        void onItemSelected(int position) ;
    }

    public final void configureWindow()
    {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        // -1 is MATCH_PARENT, so the sheet spans the screen width. With x and y at 0 and
        // BOTTOM|LEFT gravity, it sits flush against the bottom edge.
        layoutParams.width = -1;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount=0.5f; //设置对话框外其它界面的暗度

        window.setAttributes(layoutParams);
    }

    private void onCancelClick(View v){
        dismiss();
    }

    /**
     * Example: with selectedPosition 1, tapping row 1 leaves the sheet open and silent, while
     * tapping row 0 calls onItemSelected(0) and then dismisses. A null listener still gets the
     * dismissal.
     */
    private void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if(i!=selectedPosition){
            if(listener!=null)
                listener.onItemSelected(i);
            dismiss();
        }
    }

    /**
     * Same rule as onSimpleItemClick, used for the -2 adapter.
     */
    private void onSecondItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if(i!=selectedPosition){
            if(listener!=null)
                listener.onItemSelected(i);
            dismiss();
        }
    }

    /**
     * Same rule, used for the caller's own list.
     */
    private void onThirdItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if(i!=selectedPosition){
            if(listener!=null)
                listener.onItemSelected(i);
            dismiss();
        }
    }
}
