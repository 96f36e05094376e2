/*
 * Adapts a list of BestViewPoint items to an AdapterView. item_adviser_square_vp is inflated only
 * when no row is recycled, and its BestViewPointView is cached in a ViewHolder kept as the row's
 * tag. Each bind passes the item to the view, shows user info, hides the button bar, and shows the
 * selection flag only for items whose getIsSelection() is 1.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.BestViewPointView;

import java.util.List;

public class SquareViewPointAdapter extends BaseAdapter {
    private Context context;
    private List<BestViewPoint> viewPoints;

    @Override
    public Object getItem(int position) {
        return getViewPoint(position);
    }

    public SquareViewPointAdapter(Context context, List<BestViewPoint> viewPoints) {
        this.context = context;
        this.viewPoints = viewPoints;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return viewPoints == null ? 0 : viewPoints.size();
    }

    public BestViewPoint getViewPoint(int position) {
        // Indexes the list directly; getItem delegates here.
        return viewPoints.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and tagged with its holder; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_adviser_square_vp, parent, false);
            viewHolder.pointView = convertView.findViewById(R.id.square_vp_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BaseViewPoint viewPoint = viewPoints.get(position);
        // Passes 1 as the first argument. The three visibility setters run on every bind, so a
        // recycled row never keeps the previous item's settings.
        viewHolder.pointView.bindData(1, viewPoint);
        viewHolder.pointView.setUserInfoVisible(true);
        // A null entry never shows the selection flag.
        if (viewPoint != null) {
            viewHolder.pointView.setGoodFlagVisible(viewPoint.getIsSelection() == 1);
        } else {
            viewHolder.pointView.setGoodFlagVisible(false);
        }
        viewHolder.pointView.setBtnBarVisible(false);
        return convertView;
    }

    class ViewHolder {
        BestViewPointView pointView;
    }
}
