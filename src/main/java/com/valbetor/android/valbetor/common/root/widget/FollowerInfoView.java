/*
 * Shows one user as an avatar image, loaded through ImageLoader with the shared avatar options,
 * together with the user's name as text.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.application.vo.JFBaseUserVo;
import com.valbetor.android.valbetor.main.user.business.UserManager;

public class FollowerInfoView extends RelativeLayout {
    private MarkCircleImageView avatarView;
    private TextView nameView;

    protected FollowerInfoView(Context context) {
        super(context);
    }

    public void setFollower(JFBaseUserVo user) {
        // displayImage loads the image in the background and fills avatarView when it is ready,
        // while the name is set at once.
        ImageLoader.getInstance().displayImage(user.getuImg(), avatarView, UserManager.avatarOptions);
        nameView.setText(user.getuName());
    }
}
