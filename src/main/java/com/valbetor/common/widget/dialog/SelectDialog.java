/*
 * Shows a pick-one list inside a dialog that is sized to 70% of the screen width and has a title
 * and a divider line. The constructor builds the dialog, its list and its adapter in one step, so
 * every other method can assume these views exist. The items list is shared state: the setItems
 * overloads replace it and then tell the adapter, which reads the list on every redraw. Tapping a
 * row passes its position and item to the current listener, closes the dialog and reports the tap
 * to the analytics helper.
 */
package com.valbetor.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog implements AdapterView.OnItemClickListener {
    private Dialog dialog;
    private ListView listView;
    private SelectItemAdapter adapter;
    private OnSelectedItemListener onSelectedItemListener;
    /**
     * Read directly by the inner adapter, so changing it only shows in the list after
     * notifyDataSetChanged.
     */
    private List<ItemVO> items;
    private TextView title;
    private LayoutInflater inflater;
    private Context context;
    private View splite_line;
    private  View root_select_dialog;

    /**
     * Gets the zero-based row index together with the ItemVO behind that row.
     */
    public static interface OnSelectedItemListener {
        public void onSelectItem(int position, ItemVO vo);
    }

    /**
     * An inner (non-static) class, so it reads the outer items and inflater fields and needs no
     * data of its own.
     */
    class SelectItemAdapter extends BaseAdapter {

        public SelectItemAdapter() {
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView draws nothing before setItems is
            // called.
            return items == null ? 0 : items.size();
        }

        @Override
        public ItemVO getItem(int position) {
            // Returns null for a null or empty list; otherwise it defers to List.get, so the
            // position must be in range.
            return items == null || items.size() < 1 ? null : items
                    .get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Recycled rows are reused as they are; only the icon and label are reset below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.comm_selector_dialog_item, null);
            }
            ItemVO vo = getItem(position);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            // An icon id of 0 or less means no icon. GONE is set explicitly because a recycled row
            // may still show the icon of the item it held before.
            if (vo.getIconId() > 0) {
                icon.setImageResource(vo.getIconId());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            TextView txt = (TextView)convertView.findViewById(R.id.txt);
            txt.setText(vo.getLabel());
            return convertView;
        }

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list appear after
     * the next notify.
     */
    public void setItems(List<ItemVO> list_item) {
        this.items = list_item;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Builds one label-only item (no icon) per entry of the string-array resource; for example, an
     * array of three strings gives rows 0 to 2. The listener is replaced first.
     */
    public void setItems(int itemsId, OnSelectedItemListener onSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener;
        String[] titles = context.getResources().getStringArray(itemsId);
        List<ItemVO> items = new ArrayList<ItemVO>();
        for (int i = 0; i < titles.length; i++) {
            ItemVO vo = new ItemVO();
            vo.setLabel(titles[i]);
            items.add(vo);
        }
        setItems(items);
    }

    public void setItems(String[] titles, OnSelectedItemListener onSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener;
        // The listener is replaced even when titles is null, and in that case the current items
        // stay as they are.
        if(titles==null)return;
        List<ItemVO> items = new ArrayList<ItemVO>();
        for (int i = 0; i < titles.length; i++) {
            ItemVO vo = new ItemVO();
            vo.setLabel(titles[i]);
            items.add(vo);
        }
        setItems(items);
    }

    public void setOnSelectedItemListener(OnSelectedItemListener onSelectedItemListener) {
        this.onSelectedItemListener = onSelectedItemListener;
    }

    public void setSpliteLineColor(int color) {
        splite_line.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitle(int titleId) {
        this.title.setText(titleId);
    }

    public void setTitleColor(int color) {
        this.title.setTextColor(color);
    }

    private void initView(Context context) {
        // Every view lookup below depends on the layout set here, so this runs first.
        this.dialog = new Dialog(context, R.style.Dialog_Style_1);
        inflater = LayoutInflater.from(context);
        View outerView = inflater.inflate(R.layout.comm_select_dialog, null);
        this.dialog.setContentView(outerView);
        title = (TextView) outerView.findViewById(R.id.title);
        splite_line = outerView.findViewById(R.id.splite_line);
        listView = (ListView) outerView.findViewById(R.id.list_view);
        root_select_dialog = outerView.findViewById(R.id.root_select_dialog);
        // The dialog object itself handles row taps, through onItemClick below.
        listView.setOnItemClickListener(this);
        adapter = new SelectItemAdapter();
        listView.setAdapter(adapter);

        // Casts the context to Activity to read the display size, so the constructor must be given
        // an Activity context.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Truncates to int; for example, a 1080 px wide screen gives a 756 px dialog.
        wl.width = (int) (metrics.widthPixels * 0.7);
        window.setAttributes(wl);

        title.setText(context.getString(R.string.dialog_choose));
    }

    /**
     * Builds all views right away, so the setters can be called before showDialog.
     */
    public SelectDialog(Context context) {
        this.context = context;
        initView(context);
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    public Dialog getSelectDialog() {
        return dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the tap still closes the dialog but reports nothing to the caller.
        if (onSelectedItemListener != null) {
            onSelectedItemListener.onSelectItem(position, adapter.getItem(position));
        }
        dialog.dismiss();
        // Runs after the listener and the dismiss, so the tap is recorded even though the dialog
        // has already closed.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener l) {
        if (dialog != null) {
            dialog.setOnCancelListener(l);
        }
    }

    public void showDialog() {
        if(dialog == null){
            return ;
        }
        dialog.show();
    }

    /**
     * Being an inner class, an ItemVO can only be created through a SelectDialog instance, for
     * example dialog.new ItemVO(label, iconId).
     */
    public class ItemVO {
        private int iconId;
        private String label;

        public ItemVO(String label, int iconId) {
            super();
            this.label = label;
            this.iconId = iconId;
        }

        public ItemVO() {
            super();
        }

        public int getIconId() {
            return iconId;
        }

        public String getLabel() {
            return label;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }
}
