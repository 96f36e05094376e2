/*
 * Binds each VpLike to a row of the like layout, setting the liker's name and loading the liker's
 * avatar with ImageLoader's default display options.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpLike;
import com.valbetor.android.utils.SimpleBaseAdapter;

public class VpLikeAdapter extends SimpleBaseAdapter {
    @Override
    public int getLayoutId() {
        return R.layout.list_item_viewpoint_like;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // Items must be VpLike instances; any other type fails this cast.
        VpLike item = (VpLike) getItem(position);

        TextView userView = (TextView) convertView.findViewById(R.id.user_tv);
        MarkCircleImageView headView = (MarkCircleImageView) convertView.findViewById(R.id.like_user_head);

        ImageLoader.getInstance().displayImage(item.getLikeUserComment().getuImg(), headView);
        userView.setText(item.getLikeUserComment().getuName());

        return convertView;
    }

    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected VpLikeAdapter(Context context) {
        super(context, null);
    }
}
