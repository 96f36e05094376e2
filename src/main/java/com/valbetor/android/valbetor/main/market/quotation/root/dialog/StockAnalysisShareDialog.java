package com.valbetor.android.valbetor.main.market.quotation.root.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFImageTextButton;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen share picker that lists one toggle button per share id and reports the chosen ids on
 * confirm. showDialog inflates the layout and adds the buttons, all starting selected; each
 * toggle, and the select-all label, keeps the selectedIds list in step with the buttons' selected
 * states. Confirm calls the listener only when at least one id is selected, then dismisses; the
 * close button and the outer space dismiss without reporting.
 */
public class StockAnalysisShareDialog extends Dialog {

    private Context context;
    private LinearLayout containerView;
    private OnShareListener shareListener;
    /**
     * Holds the tag ids of selected buttons; order follows the toggles made, and a duplicate share
     * id appears once per button.
     */
    List<Integer> selectedIds = new ArrayList<>();
    private List<JFImageTextButton> buttons = new ArrayList<>();

    private TextView selectAllText;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            JFImageTextButton jfImageTextButton = (JFImageTextButton) v;
            jfImageTextButton.setSelected(!jfImageTextButton.isSelected());
            if (jfImageTextButton.isSelected()) {
                selectedIds.add((Integer) jfImageTextButton.getTag());
            } else {
                // The cast to Integer makes this List.remove(Object), removing the first equal id
                // rather than the element at that index.
                selectedIds.remove((Integer) jfImageTextButton.getTag());
            }
            // Refreshes the select-all label after every single toggle, so it flips as soon as the
            // last unselected item is chosen.
            updateSelectAllText();
        }
    };

    public StockAnalysisShareDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setOnShareListener(OnShareListener listener){
        this.shareListener = listener;
    }

    /**
     * Builds the content on each call, adding to the existing buttons and selectedIds lists.
     */
    public void showDialog(List<Integer> shares){
        initView(shares);
        show();
    }

    private void addShareItems(List<Integer> shares){
        for(int i=0;i<shares.size();i++){
            Integer item = shares.get(i);
            // Every id starts selected, matching setSelected(true) below, so confirming right away
            // shares all items.
            selectedIds.add(item);
            JFImageTextButton button = new JFImageTextButton(context);
            button.setHeight(UIUtils.dpToPx(44f));
            button.setWidth(JFUtils.getScreenWidth(context));
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setPadding(UIUtils.dpToPx(12f), 0, UIUtils.dpToPx(12f), 0);
            button.setText(getShareTitle(item));
            button.setIcons(ContextCompat.getDrawable(context, R.drawable.stock_analysis_share_non_select_icon),
                    ContextCompat.getDrawable(context, R.drawable.stock_analysis_share_select_icon));
            button.setTextColors(ContextCompat.getColor(context, R.color.main_color), ContextCompat.getColor(context, R.color.main_black_color));
            button.setBackgroundColors(Color.parseColor("#fee8e1"), ContextCompat.getColor(context, R.color.white));
            button.setIconLocation(2);
            button.setIconBounds(UIUtils.dpToPx(10f), UIUtils.dpToPx(10f));
            button.setIconMargin(UIUtils.dpToPx(5f));
            button.setTextSize(14f);
            button.setTag(item);
            button.setSelected(true);
            button.setOnClickListener(itemClickListener);

            TextView split = new TextView(context);
            split.setWidth(JFUtils.getScreenWidth(context));
            split.setHeight(1);
            split.setPadding(UIUtils.dpToPx(30f), 0, 0, 0);
            split.setBackgroundColor(ContextCompat.getColor(context, R.color.jf_divider_line_color2));
            buttons.add(button);
            containerView.addView(button);
            // Adds a separator only between items, e.g. three shares give two separators.
            if(i != shares.size() - 1){
                containerView.addView(split);
            }
        }
    }

    /**
     * Maps ids 1 to 4 to their title strings; any other id gets an empty title.
     */
    public String getShareTitle(int shareId) {
        String title = "";
        switch (shareId) {
            case 1:
                title = context.getString(R.string.stock_analysis_short_title);
                break;
            case 2:
                title = context.getString(R.string.stock_analysis_hkgt_hold_title);
                break;
            case 3:
                title = context.getString(R.string.stock_analysis_broker_hold_title);
                break;
            case 4:
                title = context.getString(R.string.stock_analysis_top_10_broker_title1);
                break;
            default:
                break;
        }
        return title;
    }

    private void initView(List<Integer> shares) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.stock_analysis_share_layout, null);
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        contentView.findViewById(R.id.space_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(!selectedIds.isEmpty()) {
                    if (shareListener != null) {
                        // Passes the selectedIds list itself, not a copy; an empty selection
                        // leaves the dialog open and does nothing.
                        shareListener.onShare(selectedIds);
                    }
                    dismiss();
                }
            }
        });

        selectAllText = (TextView)contentView.findViewById(R.id.select_all);
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Acts as a toggle: if any item is unselected it selects all, otherwise it clears
                // all.
                selectAll(hasUnselected());
            }
        });
        containerView = (LinearLayout)contentView.findViewById(R.id.container_view);
        addShareItems(shares);

        setContentView(contentView);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Rebuilds selectedIds from the buttons, so after selecting all the ids follow display order.
     */
    private void selectAll(boolean isSelect){
        // keep the selected ids in step with the buttons
        selectedIds.clear();
        for(JFImageTextButton button : buttons){
            button.setSelected(isSelect);
            if (isSelect) {
                selectedIds.add((Integer) button.getTag());
            }
        }
        updateSelectAllText();
    }

    /**
     * With no buttons hasUnselected is false, so the label shows the cancel text.
     */
    private void updateSelectAllText(){
        if(hasUnselected()) {
            selectAllText.setText(R.string.selected_all_label);
        }else{
            selectAllText.setText(R.string.cancel_selected_all_label);
        }
    }

    /**
     * Returns true as soon as one unselected button is found; an empty button list gives false.
     */
    private boolean hasUnselected(){
        boolean hasUnselectItem = false;
        for(JFImageTextButton button : buttons){
            if(!button.isSelected()){
                hasUnselectItem = true;
                break;
            }
        }
        return  hasUnselectItem;
    }

    /**
     * Receives the selected share ids when confirm is tapped with a non-empty selection.
     */
    public interface OnShareListener{
        public void onShare(List<Integer> shares);
    }
}
