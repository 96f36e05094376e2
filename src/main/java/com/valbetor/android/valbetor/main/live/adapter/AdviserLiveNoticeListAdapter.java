/*
 * Binds an adviser's own live notices into list rows, joining each notice with its group row from
 * the local private database to show the group icon and the paid and capacity badges.
 * SimpleBaseAdapter supplies the list, the view recycling and the ViewHolder, and this class
 * supplies the layout id and fills the views in bindView. A row whose group is found gets an edit
 * control that opens CreateLiveNoticeActivity with the notice's fields and waits for its result. A
 * row whose group is missing is blanked and has no edit action.
 */
package com.valbetor.android.valbetor.main.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.live.activity.CreateLiveNoticeActivity;
import com.valbetor.android.valbetor.main.live.vo.LiveNoticeVO;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * Des:创建直播列表适配器类
 */
public class AdviserLiveNoticeListAdapter extends SimpleBaseAdapter {
    /**
     * Kept as its own field because the edit click needs it as an Activity to call
     * startActivityForResult; with any other kind of Context the edit control does nothing.
     */
    private Context context3;

    /**
     * Shared by every row. The group default head is shown while loading, on failure and for an
     * empty URI, and resetViewBeforeLoading clears a recycled ImageView so it does not briefly
     * show another row's icon. RGB_565 uses 2 bytes per pixel instead of 4, so a 100x100 icon
     * takes 20,000 bytes rather than 40,000.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.ic_group_default_head)
            .showImageOnFail(R.drawable.ic_group_default_head)
            .showImageForEmptyUri(R.drawable.ic_group_default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Overridden so that callers going through the plain Adapter API also get the row as a
     * LiveNoticeVO.
     */
    @Override
    public Object getItem(int position) {
        return getLiveNotice(position);
    }

    public AdviserLiveNoticeListAdapter(Context context, List list) {
        super(context, list);
        context3 = context;
    }

    /**
     * Casts the superclass item, so a list entry that is not a LiveNoticeVO throws
     * ClassCastException here.
     */
    public LiveNoticeVO getLiveNotice(int position){
        return (LiveNoticeVO) super.getItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adviser_live_notice;
    }

    /**
     * Every view is set on both branches below, because a recycled row keeps the text, visibility
     * and listener of the row it showed before.
     */
    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        ImageView itemIcon = (ImageView) holder.findView(R.id.item_adviser_live_room_avatar);
        TextView itemTitle = (TextView) holder.findView(R.id.item_adviser_live_notice_name);
        View itemCharge = holder.findView(R.id.item_adviser_live_room_charge);
        TextView itemTitle2 = (TextView) holder.findView(R.id.item_adviser_live_notice_start_time);
        TextView itemTitle3 = (TextView) holder.findView(R.id.item_adviser_live_room_full_state);
        View itemTitle4 = holder.findView(R.id.item_adviser_live_notice_edit);
        TextView itemLastTime = (TextView) holder.findView(R.id.item_adviser_live_room_description);
        holder.findView(R.id.line);

        final LiveNoticeVO liveNoticeVO = this.getLiveNotice(position);
        if (liveNoticeVO != null) {
            // The group is queried from the local database on every bind, and only the first
            // matching row is used. The title, time and content come from the notice, while the
            // icon, charge flag and full flag come from the group.
            String sql = "WHERE T.GROUP_ID=" + liveNoticeVO.getGroupId();
            List<ImGroup> imGroupList = PrivateDBHelper.getInstance(context3).getImGroupDao().queryRaw(sql);
            if (imGroupList != null && imGroupList.size() > 0) {
                ImGroup imGroup = imGroupList.get(0);
                ImageLoader.getInstance().displayImage(imGroup.getIcon(), itemIcon, displayOptions);
                itemTitle.setText(liveNoticeVO.getTitle());
                // Only the exact value "Y" counts as charged; null or any other value hides the
                // badge.
                itemCharge.setVisibility("Y".equals(imGroup.getIsCharge()) ? View.VISIBLE : View.GONE);
                itemTitle2.setText(context3.getResources().getString(R.string.adviser_live_notice_start_time, liveNoticeVO.getStartTime()));
                // "Y" shows the full label and "C" shows the nearly-full label. Null or any other
                // value hides the label, so a label left over from a recycled full-group row does
                // not linger.
                String isFull = imGroup.getIsFull();
                if ("Y".equals(isFull)) {
                    itemTitle3.setVisibility(View.VISIBLE);
                    itemTitle3.setText(R.string.group_state_full);
                } else if ("C".equals(isFull)) {
                    itemTitle3.setVisibility(View.VISIBLE);
                    itemTitle3.setText(R.string.group_state_near_full);
                } else {
                    itemTitle3.setVisibility(View.GONE);
                }
                // A new listener is attached on each bind so that it captures this row's notice,
                // which is why liveNoticeVO is final.
                itemTitle4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        Intent intent = new Intent(view.getContext(), CreateLiveNoticeActivity.class);
                        // Each notice field is passed as a separate extra rather than as the VO
                        // itself, so any field the editor needs must be added here as well.
                        intent.putExtra("liveNoticeId", liveNoticeVO.getLiveNoticeId());
                        intent.putExtra("groupId", liveNoticeVO.getGroupId());
                        intent.putExtra("liveNoticeTitle", liveNoticeVO.getTitle());
                        intent.putExtra("liveNoticeContent", liveNoticeVO.getContent());
                        intent.putExtra("liveStartTime", liveNoticeVO.getStartTime());
                        intent.putExtra("liveCreateTime", liveNoticeVO.getCreateTime());
                        intent.putExtra("liveUpdateTime", liveNoticeVO.getUpdateTime());
                        intent.putExtra("liveStatus", liveNoticeVO.getStatus());
                        intent.putExtra("reason", liveNoticeVO.getReason());
                        intent.putExtra("method", "edit");
                        // Request code 91 sends the editor's result back to the hosting Activity's
                        // onActivityResult. If the context is not an Activity, the click does
                        // nothing.
                        if (context3 instanceof Activity) {
                            ((Activity) context3).startActivityForResult(intent, 91);
                        }
                    }
                });
                String content = liveNoticeVO.getContent();
                // TextUtils.isEmpty treats null and "" alike, so both fall back to the no-content
                // string.
                if (!TextUtils.isEmpty(content)) {
                    itemLastTime.setText(context3.getResources().getString(R.string.adviser_live_notice_content, content));
                } else {
                    itemLastTime.setText(R.string.adviser_live_notice_no_content);
                }
            } else {
                // When the group is missing locally, the row's group fields and edit action are
                // cleared and a toast is shown. This runs on every bind of that row.
                ImageLoader.getInstance().displayImage(null, itemIcon, displayOptions);
                itemTitle.setText(liveNoticeVO.getTitle());
                itemCharge.setVisibility(View.GONE);
                itemTitle2.setText("");
                itemTitle3.setVisibility(View.GONE);
                itemTitle4.setOnClickListener(null);
                itemLastTime.setText("");
                CommonUtils.showToast(context3, R.string.error_add_content_live_notice);
            }
        }
        // The same view is returned; all per-row state lives in the child views found through the
        // holder.
        return view;
    }
}
