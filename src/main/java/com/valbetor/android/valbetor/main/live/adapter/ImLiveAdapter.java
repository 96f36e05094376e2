/*
 * Binds live rooms for the IM list, showing each room's icon, name and owner, followed by either
 * its current broadcast or its upcoming live notice. bindView first fills every text and makes all
 * detail views visible; the room's vid then decides which group of views to hide. A non-empty vid
 * means a broadcast is running. A null or empty vid shows the notice fields, or a no-notice label
 * when all three notice fields are empty. Theme colours for the text, page background and divider
 * are applied last on every bind.
 */
package com.valbetor.android.valbetor.main.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.live.vo.LiveRoomInfoVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class ImLiveAdapter extends SimpleBaseAdapter {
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
     * Fetched once per adapter and reused on every bind.
     */
    private ThemeManager themeManager = ThemeManager.getInstance();

    @Override
    public Object getItem(int position) {
        return getLiveRoom(position);
    }

    public ImLiveAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_im_live;
    }

    /**
     * Casts the superclass item, so an entry that is not a LiveRoomInfoVO throws
     * ClassCastException.
     */
    public LiveRoomInfoVO getLiveRoom(int position) {
        return (LiveRoomInfoVO) super.getItem(position);
    }

    @Override
    public View bindView(int position, View view, ViewHolder holder) {
        ImageView itemIcon = (ImageView) holder.findView(R.id.item_im_live_avatar);
        TextView itemTitle = (TextView) holder.findView(R.id.item_im_live_name);
        View isLiving = holder.findView(R.id.item_im_live_is_living);
        View isNoLiving = holder.findView(R.id.item_im_live_is_no_living);
        TextView isNoLiveNotice = (TextView) holder.findView(R.id.item_im_live_is_no_live_notice);

        TextView itemTitle1 = (TextView) holder.findView(R.id.item_adviser_live_owner);
        TextView itemLiveTitle = (TextView) holder.findView(R.id.item_live_title);
        TextView itemLiveStartTime = (TextView) holder.findView(R.id.live_start_time);
        TextView itemLiveNoticeTitle = (TextView) holder.findView(R.id.item_adviser_live_notice_title);
        TextView itemLiveNoticeContent = (TextView) holder.findView(R.id.item_adviser_live_notice_content);
        TextView itemLiveNoticeStartTime = (TextView) holder.findView(R.id.item_adviser_live_notice_start_time);
        View line = holder.findView(R.id.line);

        // Every list entry must be a non-null LiveRoomInfoVO, because its fields are read
        // immediately with no null check.
        LiveRoomInfoVO liveRoomInfoVO = this.getLiveRoom(position);
        ImageLoader.getInstance().displayImage(liveRoomInfoVO.getIcon(), itemIcon, displayOptions);
        itemTitle.setText(liveRoomInfoVO.getName());
        // The texts for both the live state and the notice state are set before visibility is
        // decided, so switching a row between states only changes visibility.
        itemTitle1.setText(this.context.getResources().getString(R.string.live_owner, liveRoomInfoVO.getOwnerName()));
        itemLiveTitle.setText(this.context.getResources().getString(R.string.live_title, liveRoomInfoVO.getVidTitle()));
        itemLiveStartTime.setText(this.context.getResources().getString(R.string.live_start_time, liveRoomInfoVO.getVidCreateTime()));
        itemLiveNoticeTitle.setText(this.context.getResources().getString(R.string.adviser_live_notice_title, liveRoomInfoVO.getLiveNoticeTitle()));
        itemLiveNoticeContent.setText(this.context.getResources().getString(R.string.adviser_live_notice_content, liveRoomInfoVO.getLiveNoticeContent()));
        itemLiveNoticeStartTime.setText(this.context.getResources().getString(R.string.adviser_live_notice_start_time, liveRoomInfoVO.getLiveNoticeStartTime()));
        isNoLiveNotice.setText(R.string.no_live_notice);
        // All detail views start visible and the no-notice label starts hidden, so a recycled row
        // begins from one known state and the branches below only hide or show views.
        itemLiveTitle.setVisibility(View.VISIBLE);
        itemLiveStartTime.setVisibility(View.VISIBLE);
        itemLiveNoticeTitle.setVisibility(View.VISIBLE);
        itemLiveNoticeContent.setVisibility(View.VISIBLE);
        itemLiveNoticeStartTime.setVisibility(View.VISIBLE);
        isNoLiveNotice.setVisibility(View.GONE);

        String vid = liveRoomInfoVO.getVid();
        // A null or empty vid means nothing is broadcasting, so the live title and start time are
        // hidden and the notice section is checked instead.
        if (vid == null || vid.isEmpty()) {
            isLiving.setVisibility(View.GONE);
            isNoLiving.setVisibility(View.VISIBLE);

            itemLiveTitle.setVisibility(View.GONE);
            itemLiveStartTime.setVisibility(View.GONE);

            // The no-notice label replaces the notice lines only when the title, content and start
            // time are all null or empty. For example, an empty title with content "x" keeps all
            // three notice lines visible, and the title line shows only its format text.
            if ((liveRoomInfoVO.getLiveNoticeTitle() == null || liveRoomInfoVO.getLiveNoticeTitle().isEmpty())
                    && (liveRoomInfoVO.getLiveNoticeContent() == null || liveRoomInfoVO.getLiveNoticeContent().isEmpty())
                    && (liveRoomInfoVO.getLiveNoticeStartTime() == null || liveRoomInfoVO.getLiveNoticeStartTime().isEmpty())) {

                itemLiveNoticeTitle.setVisibility(View.GONE);
                itemLiveNoticeContent.setVisibility(View.GONE);
                itemLiveNoticeStartTime.setVisibility(View.GONE);

                isNoLiveNotice.setVisibility(View.VISIBLE);
            }
        } else {
            // While a broadcast is live, the notice section is hidden whatever it contains.
            isLiving.setVisibility(View.VISIBLE);
            isNoLiving.setVisibility(View.GONE);

            itemLiveNoticeTitle.setVisibility(View.GONE);
            itemLiveNoticeContent.setVisibility(View.GONE);
            itemLiveNoticeStartTime.setVisibility(View.GONE);
        }

        itemTitle.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR));
        // The whole row takes the page background colour from the current theme.
        view.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_PAGE_BG));
        int color = themeManager.getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR_2);
        itemTitle1.setTextColor(color);
        itemLiveTitle.setTextColor(color);
        itemLiveStartTime.setTextColor(color);
        itemLiveNoticeTitle.setTextColor(color);
        itemLiveNoticeContent.setTextColor(color);
        itemLiveNoticeStartTime.setTextColor(color);

        line.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR));
        return view;
    }


}
