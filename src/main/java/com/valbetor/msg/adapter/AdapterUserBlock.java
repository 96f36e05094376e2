/*
 * Fills each row of a user list from a UserBlockVo.ListBean. convert re-themes the row, sets the
 * nickname and avatar, and shows two badge icons from the item's flags. It then registers the
 * remove text and the avatar for child clicks. The holder's fields are filled by ButterKnife when
 * the holder is constructed, so they are ready before convert runs.
 */
package com.valbetor.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.find.R;
import com.valbetor.find.R2;
import com.valbetor.find.widget.MarkCircleImageView;
import com.valbetor.msg.vo.UserBlockVo;

import app.ui.ImageLoader2;

public class AdapterUserBlock extends BaseQuickAdapter<UserBlockVo.ListBean , AdapterUserBlock.ViewHolder> {
    public BaseFragment fragment;

    public AdapterUserBlock(BaseFragment fragment) {
        super(R.layout.item_user_block_list);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, UserBlockVo.ListBean item) {
        holder.applyTheme(fragment);
        holder.tvUserName.setText(item.getRelationUserNickName());
        ImageLoader2.loadDefaultImage(mContext, holder.normalHead, item.getRelationUserIcon());
        // Set both ways on every bind, so a recycled row never keeps a badge from its previous
        // item; GONE also removes its space.
        holder.ivIcVip.setVisibility(item.isVipUser() ? View.VISIBLE : View.GONE);
        // Shown only when the relation user type equals 2; any other value hides it.
        holder.ivIcNiu.setVisibility(item.getRelationUserType() == 2 ? View.VISIBLE : View.GONE);
        // Taps on these two views go to BaseQuickAdapter's item-child click callback, which
        // receives the row position.
        holder.addOnClickListener(R.id.tv_remove_out, R.id.normal_head);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.normal_head)
        public MarkCircleImageView normalHead;
        @BindView(R2.id.tv_user_name)
        public TextView tvUserName;
        @BindView(R2.id.iv_ic_niu)
        public ImageView ivIcNiu;
        @BindView(R2.id.iv_ic_vip)
        public ImageView ivIcVip;
        @BindView(R2.id.tv_remove_out)
        public TextView tvRemoveOut;
        @BindView(R2.id.line)
        public View line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Only the name colour and the divider colour follow the fragment; the other views keep
         * their layout colours. It runs on every bind.
         */
        public void applyTheme(BaseFragment fragment) {
            tvUserName.setTextColor(fragment.getTextColor());
            line.setBackgroundColor(fragment.getLineColor());
        }
    }
}
