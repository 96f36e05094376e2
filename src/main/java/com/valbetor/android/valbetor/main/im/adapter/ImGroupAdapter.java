/*
 * Shows a list of groups, each row with an avatar, the group name and a charge marker.
 * SimpleBaseAdapter inflates the layout named by getLayoutId and passes a holder to bindView.
 * bindView fills the holder's views from the ImGroup at that position.
 */
package com.valbetor.android.valbetor.main.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class ImGroupAdapter extends SimpleBaseAdapter {

    /**
     * Uses the same caching and placeholder rules as the member avatars, but with the group
     * default head image.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.ic_group_default_head)
            .showImageOnFail(R.drawable.ic_group_default_head)
            .showImageForEmptyUri(R.drawable.ic_group_default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private ThemeManager themeManager = ThemeManager.getInstance();

    @Override
    public Object getItem(int position) {
        // Routes getItem through getGroup so callers receive the row as an ImGroup.
        return getGroup(position);
    }

    public ImGroupAdapter(Context context, List items) {
        super(context, items);
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_im_group;
    }
    
    public ImGroup getGroup(int position) {
        // Calls super.getItem explicitly because this class's getItem calls getGroup, so an
        // unqualified call would recurse forever. The cast fails if the list holds anything other
        // than ImGroup.
        return (ImGroup) super.getItem(position);
    }

    @Override
    public View bindView(int position, View convertView, SimpleBaseAdapter.ViewHolder holder) {
        ImageView avatarView = (ImageView) holder.findView(R.id.item_im_group_avatar);
        TextView nameView = (TextView) holder.findView(R.id.item_im_group_name);
        View chargeView = holder.findView(R.id.item_im_group_charge);

        ImGroup sGroup = getGroup(position);

        ImageLoader.getInstance().displayImage(sGroup.getIcon(), avatarView, imageOptions);
        nameView.setText(sGroup.getGroupName());
        // Only the exact value "Y" shows the marker; null or any other value hides it. Calling
        // equals on the literal means a null flag does not throw.
        chargeView.setVisibility("Y".equals(sGroup.getIsCharge()) ? View.VISIBLE : View.GONE);

        return convertView;
    }

}
