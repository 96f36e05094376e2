/*
 * Shows best viewpoints in a ListView, one row per item, drawn by BestViewPointView in mode 3. The
 * selection flag appears only when getIsSelection is 1, the button bar is hidden and user info is
 * shown.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.adapter;

import android.content.Context;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BaseViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.BestViewPoint;
import com.valbetor.android.valbetor.main.adviser.viewPoint.widget.BestViewPointView;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 最佳观点Adapter
 */

public class BestViewPointAdapter extends SimpleBaseAdapter {

    public BestViewPointAdapter(Context context, List<BestViewPoint> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_best_view_point;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        BestViewPointView viewPointView = (BestViewPointView) convertView.findViewById(R.id.view_point_view);

        // A null item is still passed to bindData, and the flag is then hidden.
        BaseViewPoint item = (BestViewPoint)getItem(position);
        viewPointView.bindData(3, item);

        if(null != item){
            viewPointView.setGoodFlagVisible(item.getIsSelection() == 1);
        }else{
            viewPointView.setGoodFlagVisible(false);
        }
        viewPointView.setBtnBarVisible(false);
        viewPointView.setUserInfoVisible(true);

        return convertView;
    }
}
