/*
 * ListView adapter that reads rows directly from its owning SelectDialog's items list and
 * inflater, so changes there appear after notifyDataSetChanged. Each row shows the item's text,
 * and shows its icon only when the icon id is positive.
 */
package app.dialog2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.R;

public class SelectAdapter extends BaseAdapter {

    public final SelectDialog owner;

    public SelectAdapter(SelectDialog dialog) {
        this.owner = dialog;
    }

    public SelectDialog.SelectItem getItem(int position) {
        // A null or empty list gives null; otherwise, position must lie within the list.
        if (SelectDialog.getItems(this.owner) != null && SelectDialog.getItems(this.owner).size() >= 1) {
            return (SelectDialog.SelectItem) SelectDialog.getItems(this.owner).get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getCount() {
        // A null list counts as zero rows, so getView is only asked for positions that getItem can
        // resolve.
        return SelectDialog.getItems(this.owner) == null ? 0 : SelectDialog.getItems(this.owner).size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is supplied. Recycled rows get their icon
        // visibility set again below.
        if (convertView == null) {
            convertView = SelectDialog.getInflater(this.owner).inflate(R.layout.comm_selector_dialog_item, (ViewGroup) null);
        }

        SelectDialog.SelectItem item = this.getItem(position);
        ImageView iconImg = (ImageView) convertView.findViewById(R.id.icon);
        if (item.getIcon() > 0) {
            iconImg.setImageResource(item.getIcon());
            iconImg.setVisibility(View.VISIBLE);
        } else {
            iconImg.setVisibility(View.GONE);
        }

        TextView txtView = (TextView) convertView.findViewById(R.id.txt);
        txtView.setText(item.getText());
        return convertView;
    }
}
