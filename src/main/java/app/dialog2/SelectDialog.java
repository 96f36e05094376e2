/*
 * Simple list picker built around a plain Dialog. initDialog inflates a titled ListView layout,
 * attaches a SelectAdapter that reads this object's items, and sizes the window to 70% of the
 * screen width. Items come from a string array or an array resource, each wrapped as a SelectItem.
 * A tap reports the position and item to OnSelectedItemListener and then dismisses. The context
 * must be an Activity, since initDialog casts it to read the display metrics.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.common.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog implements AdapterView.OnItemClickListener {

    public LayoutInflater inflater;

    public Context context;

    public Dialog dialog;

    public ListView listView;

    public TextView titleView;

    public View dividerView;

    public View rootView;

    /**
     * SelectAdapter reads this through getItems, so replace it only via setItems to refresh the
     * list view.
     */
    public List<SelectItem> items;

    public SelectAdapter adapter;

    public OnSelectedItemListener listener;

    public SelectDialog(Context context)
    {
        this.context = context;
        initDialog(context);
    }

    /**
     * Raw-typed static accessors used by SelectAdapter.
     */
    public static List getItems(SelectDialog selectDialog)
    {
        return selectDialog.items;
    }

    public static LayoutInflater getInflater(SelectDialog selectDialog)
    {
        return selectDialog.inflater;
    }

    public final void initDialog(Context context)
    {
        dialog = new Dialog(context,R.style.Dialog_Style_1);
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.comm_select_dialog, null);
        dialog.setContentView(view);
        titleView = view.findViewById(R.id.title);
        dividerView = view.findViewById(R.id.splite_line);
        listView = view.findViewById(R.id.list_view);
        rootView=view.findViewById(R.id.root_select_dialog);
        listView.setOnItemClickListener(this);
        adapter = new SelectAdapter(this);
        listView.setAdapter(adapter);

        //设置弹框WINDOW 大小
        DisplayMetrics metrics= new DisplayMetrics();
        // Throws ClassCastException when the context is not an Activity.
        Activity act=(Activity)context;
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: a 1080 px wide screen gives a 756 px dialog; the cast drops any fraction.
        lp.width=(int) (metrics.widthPixels*0.7) ;
        dialogWindow.setAttributes(lp);
        titleView.setText(context.getString(R.string.lite_dialog_choose));

    }

    /**
     * Stores the listener first, then builds one text-only SelectItem per array entry, keeping
     * array order.
     */
    public void setItemsFromArrayRes(int resId,OnSelectedItemListener listener)
    {
        this.listener = listener;

        String[] ss = context.getResources().getStringArray(resId);

        List<SelectItem> items = new ArrayList<>();
        for(int i=0;i<ss.length;i++)
        {
            SelectItem item = new SelectItem();
            item.setText(ss[i]);
            items.add(item);
        }
        setItems(items);
    }

    public void setItems(List<SelectItem> items)
    {
        // Swaps in the new list and notifies the adapter, which rereads it through getItems.
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    public void setItemsFromArray(String[] strings,OnSelectedItemListener listener)
    {
        this.listener = listener;
        // A null array keeps the current items, but the new listener is still stored.
        if(strings == null) return;

        List<SelectItem> items = new ArrayList<>();
        for(int i=0;i<strings.length;i++)
        {
            SelectItem item = new SelectItem();
            item.setText(strings[i]);
            items.add(item);
        }
        setItems(items);
    }

    public void show()
    {
        if(dialog == null) return;
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from adapter.getItem, so it matches the clicked row. The dialog closes
        // even when no listener is set.
        if(listener != null) listener.onSelectItem(position,adapter.getItem(position));
        dialog.dismiss();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener)
    {
        if(dialog != null) dialog.setOnCancelListener(listener);
    }

    public void setOnSelectedItemListener(OnSelectedItemListener listener)
    {
        this.listener = listener;
    }

    /**
     * Inner non-static class, so each instance is tied to a SelectDialog. Only text has a setter,
     * and icon stays 0 unless assigned directly, which hides the row icon.
     */
    public class SelectItem
    {
        public int icon;

        public String text;

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text)
        {
            this.text = text;
        }
    }

    public static interface OnSelectedItemListener{
        public void onSelectItem(int position,SelectItem item);
    }

}
