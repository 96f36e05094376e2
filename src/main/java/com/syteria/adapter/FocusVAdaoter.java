/*
 * Lists followed StockFamous.ResultBean entries, each as a nick in fixed blue with a cancel icon.
 * Tapping the nick opens FollowsDetailsAct with the user, follow flag, id and nick as extras.
 * Tapping the icon calls StrategyDataTool.deletSinaFamous. On a successful response the entry is
 * marked unfollowed, "delete" is reported to the EmendationListener, EmendationEvent(true) is
 * posted on EventBus and the list is redrawn. Each click is also passed to
 * SensorsDataAutoTrackHelper.
 */
package com.syteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.activity.FollowsDetailsAct;
import com.syteria.base.BaseResponse;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.EmendationEvent;
import com.syteria.bean.EmendationListener;
import com.syteria.bean.StockFamous;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.Tips;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FocusVAdaoter extends CustomAdapter<StockFamous.ResultBean> {
    private Context context;
    private List<StockFamous.ResultBean> list;
    private EmendationListener emendationListener;

    public FocusVAdaoter(Context context, List<StockFamous.ResultBean> list, EmendationListener emendationListener) {
        super(list);
        this.list = list;
        this.emendationListener = emendationListener;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_found_second, null);
            holder = new ViewHolder();
            holder.tv_found_second_content = (TextView) convertView.findViewById(R.id.tv_found_second_content);
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
            holder.iv_focus = (ImageView) convertView.findViewById(R.id.iv_focus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is final so both click listeners capture this row's entry. The listeners are
        // replaced on every bind, so a recycled view always acts on its current item.
        final StockFamous.ResultBean famousInfo = list.get(position);
        holder.iv_focus.setVisibility(View.VISIBLE);
        holder.iv_focus.setBackgroundResource(R.mipmap.ic_cancel);
        holder.tv_found_second_content.setTextColor(Color.parseColor("#4b6db4"));
        holder.tv_found_second_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, FollowsDetailsAct.class);
                intent.putExtra("user_id", famousInfo.getUser());
                intent.putExtra("is_follow", famousInfo.getIs_follow());
                intent.putExtra("id", famousInfo.getId());
                intent.putExtra("user_name", famousInfo.getNick());
                context.startActivity(intent);
                // The click is tracked after the activity start has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_index.setVisibility(View.GONE);
        holder.tv_found_second_content.setText(famousInfo.getNick());
        holder.iv_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The id becomes a String by concatenation with "". The callback runs when the
                // request finishes, after this listener has returned.
                StrategyDataTool.getInstance().deletSinaFamous(false, context, famousInfo.getId() + "", new VolleyCallBack<BaseResponse>() {
                    @Override
                    public void loadSucceed(BaseResponse result) {
                        // When isSucc is false nothing happens: no tip appears and the entry keeps
                        // its follow state.
                        if (result.isSucc()) {
                            Tips.instance.tipShort("操作成功");
                            // The shared bean is changed in place, so any other holder of the same
                            // object sees is_follow "0". This adapter does not remove the entry
                            // from its list; notifyDataSetChanged only rebinds the rows.
                            famousInfo.setIs_follow("0");
                            emendationListener.setEmendation("delete", famousInfo);
                            EventBus.getDefault().post(new EmendationEvent(true));
                            notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void loadFailed(VolleyError error) {

                    }
                });
                // Tracking happens as soon as the request is issued, before its result arrives.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_found_second_content;
        TextView tv_index;
        ImageView iv_focus;
    }
}
