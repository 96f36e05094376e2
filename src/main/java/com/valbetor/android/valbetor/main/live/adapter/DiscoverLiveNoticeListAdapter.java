/*
 * Binds discover-list live notices, showing the owner's avatar, name, start time and content, plus
 * an enter control that sends a friend request to the notice's user. The hosting
 * DiscoverLiveNoticeListActivity and a set of friend user ids are supplied at construction, and
 * the set decides which rows hide the control. After a successful request, the activity is told to
 * mark the owner as awaiting verification and the list is redrawn. Theme colours and the item
 * background are reapplied on every bind, so a theme change shows as rows are rebound.
 */
package com.valbetor.android.valbetor.main.live.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.live.activity.DiscoverLiveNoticeListActivity;
import com.valbetor.android.valbetor.main.live.vo.LiveNoticeVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Des:创建直播列表适配器类
 */
public class DiscoverLiveNoticeListAdapter extends SimpleBaseAdapter {
    /**
     * Package-private so that DiscoverLiveNoticeAddCallback, in the same package, can reach the
     * activity's wait dialog and error handling.
     */
    DiscoverLiveNoticeListActivity activity;

    /**
     * Holds the caller's set by reference, so changes the caller makes to it are seen on the next
     * bind.
     */
    private Set friendUserIds;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.ic_group_default_head)
            .showImageOnFail(R.drawable.ic_group_default_head)
            .showImageForEmptyUri(R.drawable.ic_group_default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public Object getItem(int position) {
        return getLiveNotice(position);
    }

    /**
     * The activity serves both as the superclass Context and as the target of markWaitVerify after
     * a request succeeds.
     */
    public DiscoverLiveNoticeListAdapter(DiscoverLiveNoticeListActivity activity, List list, Set set) {
        super(activity, list);
        this.activity = activity;
        friendUserIds = set;
    }

    public LiveNoticeVO getLiveNotice(int position){
        return (LiveNoticeVO) super.getItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_discover_live_notice;
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        ImageView itemIcon = (ImageView) holder.findView(R.id.item_adviser_live_room_avatar);
        TextView itemTitle = (TextView) holder.findView(R.id.item_adviser_live_notice_name);
        TextView itemTitle1 = (TextView) holder.findView(R.id.item_adviser_live_owner);
        TextView itemTitle2 = (TextView) holder.findView(R.id.item_adviser_live_notice_start_time);
        View itemTitle4 = holder.findView(R.id.item_adviser_live_notice_enter);
        View itemTitle5 = holder.findView(R.id.item_adviser_wait_agree);
        View itemRoot = holder.findView(R.id.root_item_discover_live_notice);
        View line1 = holder.findView(R.id.line1);
        TextView itemLastTime = (TextView) holder.findView(R.id.item_adviser_live_room_description);
        TextView itemLastTime2 = (TextView) holder.findView(R.id.item_adviser_live_notice_expire);

        final LiveNoticeVO liveNoticeVO = this.getLiveNotice(position);
        if (liveNoticeVO != null) {
            ImageLoader.getInstance().displayImage(liveNoticeVO.getUserIcon(), itemIcon, displayOptions);
            itemTitle.setText(liveNoticeVO.getTitle());
            itemTitle1.setText(activity.getResources().getString(R.string.live_owner, liveNoticeVO.getOwnerName()));
            itemTitle2.setText(activity.getResources().getString(R.string.adviser_live_notice_start_time, liveNoticeVO.getStartTime()));
            // The expiry label, enter control and waiting label are first reset to their defaults.
            // The rules below only hide or show them, so without this reset a recycled row would
            // keep the previous row's state.
            itemLastTime2.setVisibility(View.GONE);
            itemTitle4.setVisibility(View.VISIBLE);
            itemTitle5.setVisibility(View.GONE);
            // The current time is formatted with DateTimeUtils.fullDateTime and compared as text.
            // This matches time order only when getStartTime uses that same fixed-width pattern.
            // When the start time has passed, the expired label is shown and the enter control is
            // hidden.
            if (DateTimeUtils.fullDateTime.format(new Date()).compareTo(liveNoticeVO.getStartTime()) > 0) {
                itemLastTime2.setVisibility(View.VISIBLE);
                itemTitle4.setVisibility(View.GONE);
            }
            //如果是房主屏蔽加入直播
            if (JFApplication.getApplication().getMyInfo().getImId().equals(liveNoticeVO.getOwnerId())) {
                itemTitle4.setVisibility(View.GONE);
            }

            //加好友逻辑 如果是好友则不显示按钮
            if (friendUserIds.contains(liveNoticeVO.getUserId())) {
                itemTitle4.setVisibility(View.GONE);
                itemTitle5.setVisibility(View.GONE);
            } else if (liveNoticeVO.isWaitVerify()) {
                itemTitle4.setVisibility(View.GONE);
                itemTitle5.setVisibility(View.VISIBLE);
            }

            // The listener is attached even when the control is hidden, but it can only fire while
            // the control is visible.
            itemTitle4.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    JSONObject data = new JSONObject();
                    // longValue unboxes the user id, so a notice with a null user id throws when
                    // tapped.
                    ReqParamUtils.putLong(data, "tarUserId", liveNoticeVO.getUserId().longValue());
                    ReqParamUtils.putString(data, "message", "我是" + JFApplication.getApplication().getMyInfo().getNickname() + "，加个好友吧");
                    ReqParamUtils.putInt(data, "rcmdUserId", -1);

                    JSONObject request = ReqParamUtils.buildRequestWithDefaultId(data);
                    HttpUtils.requestWithTag(activity, APIConfig.buildTradeUrl("/user_api/send_add_request"), request, new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            CommonUtils.showToast(activity, R.string.apply_enter_success);
                            // The owner id, not the user id, is passed to markWaitVerify.
                            // notifyDataSetChanged then re-runs bindView for the visible rows, so
                            // whatever markWaitVerify changed shows immediately.
                            activity.markWaitVerify(liveNoticeVO.getOwnerId());
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(int i, String s, JSONObject jsonObject) {
                            // On failure only the server message is toasted, and the row stays as
                            // it was.
                            CommonUtils.showToast(activity, s);
                        }
                    }, this);
                }
            });

            String content = liveNoticeVO.getContent();
            if (!TextUtils.isEmpty(content)) {
                itemLastTime.setText(activity.getResources().getString(R.string.adviser_live_notice_content, content));
            } else {
                itemLastTime.setText(R.string.adviser_live_notice_no_content);
            }
        }


        // This runs outside the null check, so even a row without a notice receives the current
        // theme colours and background.
        itemTitle.setTextColor(ThemeManager.getInstance().getThemeColor(activity, ThemeItems.COMMON_TITLE_COLOR));

        int color = ThemeManager.getInstance().getThemeColor(activity, ThemeItems.COMMON_TITLE_COLOR_2);
        itemTitle1.setTextColor(color);
        itemTitle2.setTextColor(color);
        itemLastTime.setTextColor(color);

        line1.setBackgroundColor(ThemeManager.getInstance().getThemeColor(activity, ThemeItems.COMMON_DIVIDER_LINE_COLOR));
        itemRoot.setBackgroundResource(ThemeManager.getInstance().getThemeResourceId(activity, R.attr.common_item_no_stroke_bg));

        return view;
    }

}
