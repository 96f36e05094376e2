/*
 * Builds a dialog, anchored to the bottom, that shows an optional title bar, a list of selectable
 * rows and an optional close button. createContentView inflates the layout, looks up the child
 * views and attaches a new adapter. The setters setSheetTitle, setCancelButton and setSheetItems
 * then fill those views, so they need createContentView to have run first. The inner adapter draws
 * rows from the dialog's items list. Tapping a row or the close button runs the caller's listener
 * and then dismisses the dialog.
 */
package com.braritor.litecommonlib.bridge.uilib.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.R;

import app.common.core.library.ui.widget.dialog.BaseDialog;

import java.util.ArrayList;

public class ActionSheetDialog extends BaseDialog {

    public ListView   listView;
    public TextView   closeButton;
    public RelativeLayout titleBar;
    public TextView       titleText;
    public ImageView        titleCloseIcon;

    /**
     * Kept by reference to the caller's list, not copied. It stays null until setSheetItems runs,
     * and the adapter treats null as zero rows.
     */
    public ArrayList<SheetItem> items;
    public ActionSheetDialogAdapter adapter;

    public ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        items = null;
    }

    /**
     * Every row click goes through here. The caller's listener, if one was given, sees the click
     * first, and the dialog is then dismissed in every case, so a null listener still closes the
     * sheet.
     */
    private void handleItemClick(AdapterView.OnItemClickListener listener,
                                 AdapterView<?> parent, View view, int position, long id){
        if (listener != null)
            listener.onItemClick(parent, view, position, id);
        dismiss();
    }

    /**
     * Uses the same order as handleItemClick: the listener runs first, then the dialog is
     * dismissed, whether or not a listener was passed.
     */
    private void handleCloseClick(View.OnClickListener listener, View v){
        if (listener != null)
            listener.onClick(v);
        dismiss();
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog_action_sheet, null);

        titleBar = contentView.findViewById(R.id.sheet_rl_title);
        titleText = contentView.findViewById(R.id.sheet_tv_title);
        titleCloseIcon = contentView.findViewById(R.id.sheet_iv_title_close);
        closeButton = contentView.findViewById(R.id.sheet_tv_close);
        listView = contentView.findViewById(R.id.sheet_lv);

        // The adapter is attached before any items exist, so the list shows no rows until
        // setSheetItems supplies a list.
        initList();

        setGravity(Gravity.BOTTOM);

        return contentView;
    }

    /**
     * Replaces only the adapter object. The row data lives in the dialog's items field, so a new
     * adapter still shows the current list.
     */
    public final void initList() {
        adapter = new ActionSheetDialogAdapter();
        listView.setAdapter(adapter);
    }

    public ActionSheetDialog setCancelButton(String title ,
                                             final View.OnClickListener listener){
        // A null title and an empty title are treated the same way and hide the button. Only a
        // non-empty title shows the button and wires its click, and a later call replaces the
        // listener.
        if (!TextUtils.isEmpty(title)){
            closeButton.setText(title);
            closeButton.setOnClickListener(v-> handleCloseClick(listener, v));
            closeButton.setVisibility(View.VISIBLE);
        }else{
            closeButton.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The click listener is replaced on every call. Because handleItemClick always dismisses, rows
     * still close the dialog when listener is null.
     */
    public ActionSheetDialog setSheetItems(ArrayList<SheetItem> list,
                                           final AdapterView.OnItemClickListener listener) {
        items = list;
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener((parent, view, position, id) ->
                handleItemClick(listener, parent, view, position, id));
        return this;
    }

    public ActionSheetDialog setSheetTitle(String title){
        if (TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleBar.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Data for one row. leftText and centerText are written on every bind, bottomText is shown
     * only when it is non-empty, and selected decides whether the check icon is visible.
     */
    public static class SheetItem {
        public String leftText;
        public String centerText;
        public String bottomText;
        public boolean selected;
    }

    public static class ItemViewHolder {
        public TextView leftTextView;
        public TextView centerTextView;
        public TextView bottomTextView;
        public ImageView checkIcon;
        public RelativeLayout container;

        public ItemViewHolder(View view){
            leftTextView = view.findViewById(R.id.item_sheet_tv_left);
            checkIcon = view.findViewById(R.id.item_sheet_iv_check);
            centerTextView = view.findViewById(R.id.item_sheet_tv_center);
            bottomTextView = view.findViewById(R.id.item_sheet_tv_center_bottom);
            container = view.findViewById(R.id.item_sheet_rl);
        }
    }

    /**
     * A non-static inner class, so each call reads the dialog's current items field. getView
     * indexes that list by position directly instead of going through getItem.
     */
    public class ActionSheetDialogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            // A null convertView means a new row: inflate it and store a new holder in its tag.
            // Otherwise reuse the holder already tagged on the recycled view.
            if (convertView == null){
                convertView = LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.view_alert_dialog_action_sheet_item, null);
                viewHolder = new ItemViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ItemViewHolder)convertView.getTag();
            }
            // Every child view is written on each bind, because a recycled view still shows the
            // previous row's values.
            viewHolder.leftTextView.setText(items.get(position).leftText);
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.centerTextView.setText(items.get(position).centerText);
            String bottomText = items.get(position).bottomText;
            // Example: a bottomText of null or "" hides the line, while "x" makes it visible with
            // that text. Visibility is set in both branches because of recycling.
            if (bottomText == null || "".equals(bottomText)) {
                viewHolder.bottomTextView.setVisibility(View.GONE);
            } else {
                viewHolder.bottomTextView.setVisibility(View.VISIBLE);
                viewHolder.bottomTextView.setText(bottomText);
            }

            // Decided after the unconditional hide above, so the icon ends up visible only on
            // selected rows.
            if (items.get(position).selected) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
