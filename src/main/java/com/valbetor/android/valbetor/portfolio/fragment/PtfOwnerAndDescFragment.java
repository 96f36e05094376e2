/*
 * Shows a portfolio owner's avatar and name and the portfolio description, and routes taps to the
 * owner's profile or, for the owner only, to the portfolio info editor. initViews binds the views
 * and onDestroyView releases them. bindPtf fills the views and rewires both click listeners from
 * one JFPtfVo, so it must run after initViews. getUserAvatarDrawable exposes the avatar image that
 * is currently shown.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.portfolio.activity.SetPtfInfoActivity;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

public class PtfOwnerAndDescFragment extends BaseFragment {
    @InjectView(R.id.user_img)
    MarkCircleImageView userImg;
    @InjectView(R.id.user_name)
    TextView userName;
    @InjectView(R.id.user_info_layout)
    LinearLayout userInfoLayout;
    @InjectView(R.id.ptf_desc_value)
    TextView ptfDescValue;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptf_owner_and_desc;
    }

    @Override
    protected void initViews(View rootView) {
        ButterKnife.inject(this, rootView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * A null portfolio is ignored and earlier content stays. Every call replaces both click
     * listeners, so they use the latest portfolio.
     */
    public void bindPtf(final JFPtfVo ptfVo){
        if(ptfVo == null){
            return;
        }
        // An empty or null description shows placeholder text, with one string for the owner ("Y")
        // and another for everyone else.
        if(TextUtils.isEmpty(ptfVo.getDesc())){
            if(TextUtils.equals(ptfVo.getOwner(), "Y")){
                ptfDescValue.setText(R.string.empty_desc_for_owner);
            }else{
                ptfDescValue.setText(R.string.empty_desc_for_visitor);
            }
        }else{
            ptfDescValue.setText(ptfVo.getDesc());
        }

        userName.setText(ptfVo.getuName());
        // Loads the avatar through Universal Image Loader with the shared avatarOptions. The mark
        // is shown only when uType equals 2.
        ImageLoader.getInstance().displayImage(ptfVo.getuImg(), userImg, UserManager.avatarOptions);
        userImg.setShowMark(ptfVo.getuType()==2);

        ptfDescValue.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the owner opens the editor, which receives the portfolio id as "ptf_id".
                // For a visitor the tap only reaches the analytics call.
                if(TextUtils.equals(ptfVo.getOwner(), "Y")){
                    Intent intent = new Intent(baseActivity, SetPtfInfoActivity.class);
                    intent.putExtra("ptf_id", ptfVo.getPtfId());
                    startActivity(intent);
                }
            }
        });

        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(baseActivity, UserInfoActivity.class);
                // The profile screen gets a serializable JFUserInfoVo under "user_info", built
                // from the portfolio's user id, image and name. Its status is 4 for the owner and
                // 2 otherwise.
                JFUserInfoVo userVo = new JFUserInfoVo();
                userVo.setUserId(ptfVo.getuId());
                userVo.setUserIcon(ptfVo.getuImg());
                userVo.setNickname(ptfVo.getuName());
                if(TextUtils.equals(ptfVo.getOwner(), "Y")){
                    userVo.setStatus(4);
                }else{
                    userVo.setStatus(2);
                }
                Bundle data = new Bundle();
                data.putSerializable("user_info", userVo);		
                intent.putExtras(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the avatar view's current drawable, which can be null before an image is set. It
     * also returns null when the views are not bound.
     */
    public Drawable getUserAvatarDrawable() {
        if (userImg != null) {
            return userImg.getDrawable();
        }
        return null;
    }
}
