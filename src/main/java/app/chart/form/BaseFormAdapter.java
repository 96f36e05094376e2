/*
 * Base adapter for forms shown in a LinearLayoutForListView. It holds the row data list and a
 * context, and it answers count and item lookups from that list. Subclasses build each row in
 * getView(int), assign data themselves and use getInflater to inflate rows.
 */
package app.chart.form;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.LinearLayoutForListView;

import java.util.List;

public abstract class BaseFormAdapter extends com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.LinearLayoutBaseAdapter {
    public List<? extends Object> data;
    public Context context;
    public LinearLayoutForListView listView;

    public BaseFormAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Null data counts as zero rows rather than raising an exception.
     */
    public int getCount() {
        if(data != null)
            return data.size();
        return 0;
    }

    public Object getItem(int position) {
        if(data != null)
            return data.get(position);
        return null;
    }

    public abstract View getView(int position);

    public LayoutInflater getInflater() {
        if(context != null) {
            return LayoutInflater.from(context);
        }
        return null;
    }

    public void setListView(LinearLayoutForListView listView) {
        this.listView = listView;
    }
}
