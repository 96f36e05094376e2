/*
 * Lists live rooms with an avatar and a combined name-and-description title. On tap, it asks the
 * account API for the room's active live video and then opens the player. It extends BaseAdapter
 * directly, inflates item_liveroom_list itself and caches each row's views in a ViewHolder stored
 * in the row's tag. The tap posts the room id to find_active_liveVid, then passes the first
 * returned vid, along with the room's owner and group ids, to JFPlayerActivity. If no video is
 * returned, a toast is shown instead.
 */
package com.valbetor.android.valbetor.main.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.live.activity.JFPlayerActivity;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;
import com.valbetor.android.valbetor.main.live.vo.LiveRoomInfoVO;
import com.valbetor.android.valbetor.main.live.vo.LiveVidVO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

public class LiveRoomAdapter extends BaseAdapter {

    /**
     * default_head is shown while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    private List<LiveRoomInfoVO> rooms;
    private Activity activity;

    public LiveRoomAdapter(List<LiveRoomInfoVO> rooms, Activity activity) {
        this.rooms = rooms;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return rooms != null ? rooms.size() : 0;
    }

    /**
     * The current list is cleared before the field is pointed at the new one, so the list passed
     * in earlier is left empty. notifyDataSetChanged then redraws the rows from the new list.
     */
    public void setRooms(List<LiveRoomInfoVO> rooms) {
        this.rooms.clear();
        this.rooms = rooms;
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup parent) {
        // Inflation and the view lookups run only for a new row. Recycled rows reuse the holder
        // from the tag, so the tag must always be this ViewHolder.
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_liveroom_list, parent, false);
            holder = new ViewHolder();
            holder.titleView = (TextView) UIUtils.findView(view, R.id.title);
            holder.lineView = UIUtils.findView(view, R.id.line);
            holder.layoutView = (LinearLayout) UIUtils.findView(view, R.id.layout);
            holder.imageView = (ImageView) UIUtils.findView(view, R.id.image);
            holder.nameView = (TextView) UIUtils.findView(view, R.id.liveroom_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Rows read rooms directly by position, not through getItem.
        final LiveRoomInfoVO liveRoomInfoVO = rooms.get(position);
        // The liveroom_title resource formats the name and the description into a single string.
        String title = activity.getString(R.string.liveroom_title, liveRoomInfoVO.getName(), liveRoomInfoVO.getDescription());
        holder.nameView.setText(title);
        ImageLoader.getInstance().displayImage(liveRoomInfoVO.getIcon(), holder.imageView, displayOptions);

        // A fresh listener is attached on every bind so that it captures this row's room.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                JSONObject data = new JSONObject();
                // intValue unboxes the room id, so a room with a null id throws when tapped.
                ReqParamUtils.putInt(data, "liveRoomId", liveRoomInfoVO.getLiveRoomId().intValue());
                JSONObject request = ReqParamUtils.buildRequestWithDefaultId(data);
                HttpUtils.request(activity, APIConfig.buildAccountUrl("/live_api/find_active_liveVid"), request, new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // If liveVidVOList is missing, optString returns an empty string, which
                        // Gson parses to null. Both a missing key and an empty array therefore
                        // reach the no-live toast.
                        List<LiveVidVO> liveVidVOs = GsonManager.getGson().fromJson(jsonObject.optString("liveVidVOList"), new TypeToken<List<LiveVidVO>>() {
                        }.getType());
                        if (liveVidVOs != null && liveVidVOs.size() > 0) {
                            // When several active videos come back, only the first is played.
                            String vid = liveVidVOs.get(0).getVid();
                            Intent intent = new Intent(activity, JFPlayerActivity.class);
                            intent.putExtra("extra_owner", liveRoomInfoVO.getOwnerId());
                            intent.putExtra("extra_video_id", vid);
                            intent.putExtra("extra_user", liveRoomInfoVO.getGroupId());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } else {
                            SingleToast.show(activity, R.string.msg_no_live);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s, JSONObject jsonObject) {
                        // Errors are passed to JFUtils.handleError with the server's code and
                        // message, and the row does not change.
                        JFUtils.handleError(activity, i, s);
                    }
                });
            }
        });
        return view;
    }

    /**
     * Holds a row's views so that getView looks them up only once per inflated row.
     */
    class ViewHolder {
        TextView titleView;
        View lineView;
        LinearLayout layoutView;
        ImageView imageView;
        TextView nameView;
    }
}
