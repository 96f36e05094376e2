/*
 * Fills each row of a user list for a BaseQuickAdapter from a UserListBean. convert first
 * recolours the row from the owning fragment's theme. It then sets the name, id label, avatar,
 * signature, verification text and badges, and styles the follow button from the follow state. It
 * registers the button and the avatar as child-click targets, so taps are reported through the
 * adapter. The ViewHolder fills its annotated view fields through ButterKnife when it is created.
 */
package com.valbetor.msg.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;
import com.valbetor.find.R2;
import com.valbetor.find.widget.MarkCircleImageView;
import com.valbetor.msg.vo.UserListBean;

import app.theme.ThemeManager;
import app.ui.ImageLoader2;
import app.ui.UiUtils;
import app.user.UserSession;

public class AdapterUserList extends BaseQuickAdapter<UserListBean, AdapterUserList.ViewHolder> {

    /**
     * Source of the text, secondary and line colours used by applyTheme and by the follow button
     * text; it must stay valid for as long as rows are bound.
     */
    public BaseFragment fragment;

    public AdapterUserList(BaseFragment fragment) {
        // Each row is inflated from this single layout, whose ids match the holder's bindings.
        super(R.layout.item_user_list_layout);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder helper, UserListBean item) {
        // Runs on every bind, not only on creation, so that recycled rows take the fragment's
        // current colours.
        helper.applyTheme(fragment);
        helper.userNamePrimary.setText(item.getRelationUserNickName());
        // The secondary line is a formatted string with the related user's id as its argument, not
        // a second name.
        helper.userNameSecondary.setText(mContext.getString(R.string.find_benben_label, item.getRelationUserId()));

        ImageLoader2.loadDefaultImage(mContext, helper.normalHead, item.getRelationUserIcon());

        // A non-empty signature is wrapped in a format string; an empty or null one falls back to
        // a fixed default text.
        if (!TextUtils.isEmpty(item.getRelationUserSignature())) {
            helper.userSign.setText(mContext.getString(R.string.find_yy_client_hint_detail, item.getRelationUserSignature()));
        } else {
            helper.userSign.setText(R.string.find_default_signature);
        }

        // The verification text shows only when auth info is present and the user type is 2;
        // either condition failing hides it with GONE, so it takes no space.
        if (!TextUtils.isEmpty(item.getRelationUserAuthInfo()) && item.getRelationUserType() == 2) {
            helper.userVerifyName.setText(item.getRelationUserAuthInfo());
            helper.userVerifyName.setVisibility(View.VISIBLE);
        } else {
            helper.userVerifyName.setVisibility(View.GONE);
        }

        helper.ivIcVip.setVisibility(item.isVipUser() ? View.VISIBLE : View.GONE);
        // The same type-2 check as above controls this icon, so it always appears together with a
        // shown verification name when auth info exists.
        helper.ivIcNiu.setVisibility(item.getRelationUserType() == 2 ?  View.VISIBLE : View.GONE );
        // Hides the follow button on the signed-in user's own row, found by comparing the session
        // user id with the row's long id.
        helper.tvAttention.setVisibility(UserSession.getUserId2(mContext) == item.getRelationUserIdLong() ? View.GONE : View.VISIBLE);
        // Only the followed-state background differs between the two theme branches: the black
        // theme uses the g drawable and the others use g_w. Unfollowed rows use the o drawable,
        // and the text colour rule is the same in both.
        if (UiUtils.getThemeResIdFor(ThemeManager.getInstance()) == com.valbetor.common.R.style.Com_Black_Theme) {
            helper.tvAttention.setBackground(mContext.getResources().getDrawable((item.isFollowedByMe())
                    ? R.drawable.linehunter_attention_btn_g : R.drawable.linehunter_attention_btn_o));
            helper.tvAttention.setTextColor((item.isFollowedByMe()) ? fragment.getSubColor() : mContext.getResources().getColor(R.color.white));
        } else {
            helper.tvAttention.setBackground(mContext.getResources().getDrawable((item.isFollowedByMe())
                    ? R.drawable.linehunter_attention_btn_g_w : R.drawable.linehunter_attention_btn_o));
            helper.tvAttention.setTextColor((item.isFollowedByMe()) ? fragment.getSubColor() : mContext.getResources().getColor(R.color.white));
        }
        // The label is chosen from the same follow flag as the background, so the text and the
        // style stay in step.
        helper.tvAttention.setText((item.isFollowedByMe()) ? R.string.line_hunter_from_attention_1 : R.string.line_hunter_from_attention_0);
        // Registering both ids sends taps on the follow button and the avatar to the adapter's
        // child-click listener instead of the row click.
        helper.addOnClickListener(R.id.tv_attention, R.id.normal_head);
    }

    /**
     * Row holder whose public view fields are filled by the binding on creation and read directly
     * by convert.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.normal_head)
        public MarkCircleImageView normalHead;
        @BindView(R2.id.user_name_primary)
        public TextView userNamePrimary;
        @BindView(R2.id.iv_ic_niu)
        public ImageView ivIcNiu;
        @BindView(R2.id.iv_ic_vip)
        public ImageView ivIcVip;
        @BindView(R2.id.llNiuArea)
        public LinearLayout llNiuArea;
        @BindView(R2.id.user_name_secondary)
        public TextView userNameSecondary;
        @BindView(R2.id.ll_user_names)
        public LinearLayout llUserNames;
        @BindView(R2.id.tv_attention)
        public TextView tvAttention;
        @BindView(R2.id.user_verify_name)
        public TextView userVerifyName;
        @BindView(R2.id.user_sign)
        public TextView userSign;
        @BindView(R2.id.ll_user_infos)
        public LinearLayout llUserInfos;
        @BindView(R2.id.line_111)
        public View line111;

        /**
         * ButterKnife.bind must run after super so the annotated fields are set before convert
         * first reads them.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets only the colours that depend on the fragment theme; visibility and content are left
         * to convert.
         */
        public void applyTheme(BaseFragment fragment) {
            userNamePrimary.setTextColor(fragment.getTextColor());
            userNameSecondary.setTextColor(fragment.getSubColor());
            userSign.setTextColor(fragment.getSubColor());
            line111.setBackgroundColor(fragment.getLineColor());
        }
    }


}
