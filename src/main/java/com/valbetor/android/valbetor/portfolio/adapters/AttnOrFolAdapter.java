/*
 * List adapter that shows users as avatar-and-name rows in common_user_item. bindView fills each
 * row from a JFBaseUserVo and sets an avatar click. That click either fires the registered
 * OnInviteListener or opens the user's profile through JFUtils.openUserInfo.
 */
package com.valbetor.android.valbetor.portfolio.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFBaseUserVo;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class AttnOrFolAdapter extends SimpleBaseAdapter {
    /**
     * Optional. It stays null until setOnInviteListener is called, and until then taps on the
     * invite entry do nothing.
     */
    private OnInviteListener inviteListener;
    private Context mContext;

    public AttnOrFolAdapter(Context context, List list) {
        super(context, list);
        mContext = context;
    }

    public void setOnInviteListener(OnInviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_user_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // Views come from the holder of a possibly recycled row. For a null item nothing is set,
        // so the row keeps whatever it last displayed.
        MarkCircleImageView employeeImg = (MarkCircleImageView) holder.findView(R.id.user_img);
        TextView employeeName = (TextView) holder.findView(R.id.user_name);

        final JFBaseUserVo userVo = (JFBaseUserVo) getItem(position);
        if (userVo != null) {
            ImageLoader.getInstance().displayImage(userVo.getuImg(), employeeImg, UserManager.avatarOptions);
            // The avatar mark is shown only when the user type equals 2.
            employeeImg.setShowMark(userVo.getuType() == 2);
            employeeName.setText(userVo.getuName());
            employeeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Forwards the click to the GrowingIO agent before handling it.
                    VdsAgent.onClick(this, v);
                    // -9999 marks the invite entry rather than a real user
                    if(userVo.getuId() == -9999L){
                        if(inviteListener != null){
                            inviteListener.onInvite();
                        }
                    }else {
                        // Opens the profile with a JFUserInfoVo built from the row's id, avatar
                        // and name, with the status fixed at 2.
                        JFUserInfoVo mp = new JFUserInfoVo();
                        mp.setUserId(userVo.getuId());
                        mp.setUserIcon(userVo.getuImg());
                        mp.setNickname(userVo.getuName());
                        mp.setStatus(2);
                        JFUtils.openUserInfo(mContext, mp);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Callback fired when the avatar of the invite entry is tapped. It carries no arguments.
     */
    public interface OnInviteListener {
        void onInvite();    //邀请
    }
}
