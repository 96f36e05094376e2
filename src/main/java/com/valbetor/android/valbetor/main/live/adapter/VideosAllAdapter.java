/*
 * Shows a list of video entries in reverse order, so the last element of the list is drawn as the
 * first row. Both getItem and getView map row position p to index size - p - 1. Every row shows
 * the same adapter-wide avatar image, loaded through Universal Image Loader, together with the
 * entry's nickname, title and formatted start time. Theme colors and the row background are
 * applied again on every bind. replaceVideos swaps the contents in place and sets a new avatar URI
 * for all rows.
 */
package com.valbetor.android.valbetor.main.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmebex.apihelper.bean.VideoEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;

import java.util.List;

public class VideosAllAdapter extends BaseAdapter {

    private List<VideoEntity> videos;
    private LayoutInflater inflater;
    private Context context;
    private String imageUri;
    /**
     * Images are cached in memory and on disk. Each recycled view is reset before loading, so it
     * never shows the previous row's bitmap. The default head drawable covers the loading, failed
     * and empty-URI cases. RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.ic_group_default_head)
            .showImageOnFail(R.drawable.ic_group_default_head)
            .showImageForEmptyUri(R.drawable.ic_group_default_head)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public VideosAllAdapter(Context context, List<VideoEntity> videos, String imageUri) {
        super();
        this.imageUri = imageUri;
        this.context = context;
        this.videos = videos;
        inflater = LayoutInflater.from(context);
    }

    /**
     * This clears and refills the same list object that was passed to the constructor, so the
     * caller's list changes too. The new imageUri applies to every row.
     */
    public void replaceVideos(List<VideoEntity> list, String imageUri) {
        this.imageUri = imageUri;
        videos.clear();
        videos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Uses the same reversal as getView: with 3 videos, position 0 returns index 2 and
        // position 2 returns index 0.
        return videos.get(videos.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // items are shown in reverse order
        int pos = videos.size() - position - 1;
        // With 5 videos, row 0 reads index 4 and row 4 reads index 0.
        final VideoEntity video = videos.get(pos);
        ViewHolder holder;
        // Only a newly inflated row looks up its child views; a recycled row takes the cached
        // holder back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_all, parent, false);
            holder = new ViewHolder();
            holder.userPhoto = (ImageView) convertView.findViewById(R.id.my_user_photo);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname_tv);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.liveDateText = (TextView) convertView.findViewById(R.id.live_date_tv);
            holder.divider = convertView.findViewById(R.id.line);
            holder.rootItem = convertView.findViewById(R.id.root_item_video_all);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // All rows load the one adapter-wide URI rather than a value taken from the video. A null
        // or empty URI shows the default head drawable.
        String url = imageUri;
        ImageLoader.getInstance().displayImage(url, holder.userPhoto, displayOptions);
        holder.nicknameText.setText(video.getNickname());
        holder.titleText.setText(video.getTitle());
        // The start time is passed as the format argument of the live_start_time string resource.
        holder.liveDateText.setText(context.getResources().getString(R.string.live_start_time, video.getLive_start_time()));
        // Colors are read from ThemeManager on every bind, so rows drawn after a theme change pick
        // up the new colors.
        int titcolor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR);
        holder.titleText.setTextColor(titcolor);
        int tit2color = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR_2);
        holder.nicknameText.setTextColor(tit2color);
        holder.liveDateText.setTextColor(tit2color);
        int lineColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        holder.divider.setBackgroundColor(lineColor);
        int bg = ThemeManager.getInstance().getThemeResourceId(context, R.attr.option_stock_item_bg);
        holder.rootItem.setBackgroundResource(bg);

        return convertView;
    }

    /**
     * Holds one row's child views so they are looked up only once per inflated view.
     */
    static class ViewHolder {
        ImageView userPhoto;
        TextView nicknameText;
        TextView titleText;
        TextView liveDateText;
        View divider, rootItem;
    }
}
