/*
 * Binds each VpComment to a comment row: relative time from the comment timestamp, author name,
 * content text and the author's avatar, with a tap on the name showing that name in a toast.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.VpComment;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

public class VpCommentAdapter extends SimpleBaseAdapter{
    @Override
    public int getLayoutId() {
        return R.layout.list_item_viewpoint_comment;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        TextView timeView = (TextView) convertView.findViewById(R.id.comment_time_tv);
        TextView userView = (TextView) convertView.findViewById(R.id.user_tv);
        TextView contentView = (TextView) convertView.findViewById(R.id.comment_content_tv);
        MarkCircleImageView headView = (MarkCircleImageView) convertView.findViewById(R.id.comment_user_head);

        // Items must be VpComment instances; any other type fails this cast.
        final VpComment comment = (VpComment) getItem(position);

        timeView.setText(DateTimeUtils.getRelativeTime(context, comment.getCommentTs()));
        userView.setText(comment.getFromUserComment().getuName());
        contentView.setText(comment.getContent());
        // A new listener is set on each bind so a reused row reports the name of the comment it
        // now shows, not the one it showed before.
        userView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CommonUtils.showToast(context, comment.getFromUserComment().getuName());
            }
        });

        // Loaded with ImageLoader's default display options, as no options argument is given.
        ImageLoader.getInstance().displayImage(comment.getFromUserComment().getuImg(), headView);

        return convertView;
    }

    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected VpCommentAdapter(Context context) {
        super(context, null);
    }
}
