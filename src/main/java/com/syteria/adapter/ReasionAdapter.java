/*
 * Lists buy and sell reason entries whose description can be expanded under each row. Expansion
 * flags live in a Vector indexed by position, and lastPosition remembers the most recently opened
 * row. Clicking a row header either closes that row or, through changeState, closes the previous
 * row and opens the clicked one, so clicks keep at most one row expanded. Each change calls
 * notifyDataSetChanged, and getView redraws every row's visibility from the flags.
 */
package com.syteria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.TeaderResult;

import java.util.List;
import java.util.Vector;

public class ReasionAdapter extends CustomAdapter<TeaderResult.Reasion> {

    private Context context;

    public ReasionAdapter(Context context, List<TeaderResult.Reasion> list) {
        super(list);
        this.context = context;
        this.reasionList = list;
    }

    private List<TeaderResult.Reasion> reasionList;
    private Vector<Boolean> vector = new Vector<>();
    /**
     * -1 means no row has been opened yet; after an open row is closed by a second click this
     * still holds that position, and changeState later sets it to false again.
     */
    private int lastPosition = -1;

    /**
     * Closes the last opened row, then flips the clicked one. Example: row 2 is open and
     * lastPosition is 2; clicking row 5 sets flag 2 to false, flag 5 to true and lastPosition to
     * 5. It is only called when the clicked flag is false, so the flip always opens the row.
     */
    private void changeState(int positon) {
        if (lastPosition != -1)
            vector.setElementAt(false, lastPosition);


        vector.setElementAt(!vector.elementAt(positon), positon);
        this.lastPosition = positon;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View view = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_reasion, null);
            mHolder = new ViewHolder();
            mHolder.ll_group = view.findViewById(R.id.ll_group);
            mHolder.v_group = view.findViewById(R.id.v_group);
            mHolder.tv_reasion_type = view.findViewById(R.id.tv_reasion_type);
            mHolder.tv_reasion_content = view.findViewById(R.id.tv_reasion_content);
            mHolder.tv_reasion_time = view.findViewById(R.id.tv_reasion_time);
            mHolder.image_show_info =  view.findViewById(R.id.image_show_info);
            mHolder.ll_child = view.findViewById(R.id.ll_child);
            mHolder.tv_des = view.findViewById(R.id.tv_des);

            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }

        TeaderResult.Reasion bean = reasionList.get(position);

        //为每一项补充展开状态
        for (int i = 0; i < reasionList.size(); i++) {
            vector.add(false);
        }

        // When collapsed, the v_group divider uses INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (vector.elementAt(position)) {
            mHolder.ll_child.setVisibility(View.VISIBLE);
            mHolder.v_group.setVisibility(View.VISIBLE);
        } else {
            mHolder.ll_child.setVisibility(View.GONE);
            mHolder.v_group.setVisibility(View.INVISIBLE);
        }


        // Dir "0" shows a buy label and "1" a sell label with a blue background; any other value
        // leaves the label and background unchanged. equals is called on getDir, so it must be
        // non-null.
        if (bean.getDir().equals("0")) {
            mHolder.tv_reasion_type.setText("买");
            mHolder.tv_reasion_type.setBackgroundResource(R.drawable.shape_round_buy_bg);
        } else if (bean.getDir().equals("1")) {
            mHolder.tv_reasion_type.setText("卖");
            mHolder.tv_reasion_type.setBackgroundResource(R.drawable.shape_round_blue_bg);
        }

        mHolder.tv_reasion_content.setText(bean.getTitle());
        mHolder.tv_reasion_time.setText(bean.getTime());

        mHolder.tv_des.setText(reasionList.get(position).getDesc());

        //判断desc是否为空
        boolean isNull= TextUtils.isEmpty(bean.getDesc());
        // INVISIBLE hides the indicator but keeps its layout space.
        if(isNull){
            mHolder.image_show_info.setVisibility(View.INVISIBLE);
        }else {
            mHolder.image_show_info.setVisibility(View.VISIBLE);
        }

        //设置item点击事件
        mHolder.ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Clicking an open row only closes it and leaves lastPosition as it is; clicking a
                // closed row goes through changeState, so any other open row is closed first.
                if (vector.elementAt(position)) {
                    vector.setElementAt(false, position);
                    notifyDataSetChanged();
                } else
                    changeState(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return view;
    }

    class ViewHolder {
        LinearLayout ll_group;
        LinearLayout ll_child;
        TextView tv_reasion_type;
        TextView tv_reasion_content;
        TextView tv_reasion_time;
        TextView tv_des;
        ImageView image_show_info;
        View v_group;
    }

}
