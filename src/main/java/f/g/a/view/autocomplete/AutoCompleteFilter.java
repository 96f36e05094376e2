/*
 * Filter for an autocomplete DataItem that never narrows anything: whatever text is typed, it
 * returns the owner's whole item list. Publishing then refreshes the owner if that list has
 * entries, or invalidates it if the list is empty.
 */
package f.g.a.view.autocomplete;

import android.widget.Filter;

import com.braritor.litecommonlib.customview.edit.AutoComplete.DataItem;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteFilter extends Filter {
    public final DataItem owner;
    public AutoCompleteFilter(DataItem owner) {
	    super();
	    this.owner = owner;
    }

    @Override
    public FilterResults performFiltering(CharSequence text) {
        FilterResults results = new FilterResults();
        // Creating an empty list when none exists keeps size() below from failing, and it yields a
        // count of 0.
        if (owner.items == null) {
            owner.items = new ArrayList<String>();
        }
        List<String> items = owner.items;
        results.values = items;
        results.count = items.size();
        return results;
    }

    @Override
    public void publishResults(CharSequence text, FilterResults results) {
        if (results.count > 0) {
            owner.notifyDataSetChanged();
        } else {
            owner.notifyDataSetInvalidated();
        }
    }
}
