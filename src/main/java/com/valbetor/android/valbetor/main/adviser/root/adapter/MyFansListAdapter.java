/*
 * Renders CustomerVo rows: name with an optional remark, account and reward tags, a media tag, the
 * last-active date and the follow date. It also supports an edit mode, read only inside bindView.
 * In edit mode each row shows a selection icon, and tapping the icon adds or removes the row's
 * userId in a set shared by all rows. After each toggle the adapter posts a CustomerDelCountEvent
 * carrying the new set size. Callers switch modes with setEditMode and read or change the
 * selection through getSelectedUserIds, which returns the live set.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.CustomerDelCountEvent;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.adviser.root.model.CustomerVo;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述：我的粉丝列表adapter
 */
public class MyFansListAdapter extends SimpleBaseAdapter {

    /* 是否处于编辑状态 */
    private boolean editMode = false;
    /**
     * Shared across all rows and kept when edit mode is turned off, since only the icon click
     * listener changes it here. Whatever a caller does to the returned set shows up at the next
     * bind.
     */
    private Set<Long> selectedUserIds = new HashSet<>();

    public MyFansListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_customer;
    }

    /**
     * Only stores the flag; rows already on screen keep their look until bindView runs again, so
     * the list has to be refreshed after a change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public Set<Long> getSelectedUserIds() {
        return selectedUserIds;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final ImageView selectIcon = (ImageView) holder.findView(R.id.ic_selected);
        MarkCircleImageView userImg = (MarkCircleImageView) holder.findView(R.id.user_img);
        TextView customerName = (TextView) holder.findView(R.id.customer_name);
        TextView openAccountTag = (TextView) holder.findView(R.id.open_account_tag);
        TextView groupPayTag = (TextView) holder.findView(R.id.group_pay_tag);
        TextView ptfPayTag = (TextView) holder.findView(R.id.ptf_pay_tag);
        TextView lastActive = (TextView) holder.findView(R.id.last_active);
        TextView followDate = (TextView) holder.findView(R.id.follow_date);

        // Reads the backing items directly. A null entry skips all binding, which leaves a
        // recycled row showing its previous customer.
        final CustomerVo vo = (CustomerVo) items.get(position);

        if (vo != null) {
            //用户头像
            ImageLoader.getInstance().displayImage(vo.icon, userImg, UserManager.avatarOptions);

            // 用户昵称(备注)
            if (TextUtils.isEmpty(vo.cmnt)) {
                customerName.setText(vo.nickname);
            } else {
                // When a remark exists, the name line is the customer_manage_nickname_with_remark
                // format filled with the nickname and the remark.
                customerName.setText(UIUtil.getString4(R.string.customer_manage_nickname_with_remark, vo.nickname, vo.cmnt));
            }

            // 是否开户
            if (TextUtils.equals(vo.isOpenAcc, "Y")) {
                openAccountTag.setText("已开户");
                openAccountTag.setEnabled(true);
            } else {
                openAccountTag.setText("未开户");
                openAccountTag.setEnabled(false);
            }

            // 是否打赏
            if (TextUtils.equals(vo.isReward, "Y")) {
                groupPayTag.setText("已打赏");
                groupPayTag.setEnabled(true);
            } else {
                groupPayTag.setText("未打赏");
                groupPayTag.setEnabled(false);
            }

            // The avatar mark appears when userType is the string "2"; a null userType simply
            // leaves it off.
            userImg.setShowMark(Integer.toString(2).equals(vo.userType));

            // The media tag is shown only for "Y" and otherwise removed from the layout with GONE.
            ptfPayTag.setVisibility(TextUtils.equals(vo.isMedia, "Y") ? View.VISIBLE : View.GONE);

            // Both dates go through CommonUtils.formatDate with the pattern yyyy-MM-dd before
            // being placed in their format strings.
            lastActive.setText(UIUtil.getString4(R.string.customer_manage_last_active, CommonUtils.formatDate(vo.lastLoginDate, "yyyy-MM-dd")));
            followDate.setText(UIUtil.getString4(R.string.customer_follows_date, CommonUtils.formatDate(vo.clientDate, "yyyy-MM-dd")));

            // Both branches set the avatar margin because rows are recycled. Edit mode drops the
            // left margin to make room for the icon, and normal mode restores it to 10dp. The cast
            // requires the avatar's layout params to be LinearLayout.LayoutParams.
            if (editMode) {
                selectIcon.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) userImg.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                userImg.setLayoutParams(lp);

                // The icon state comes from set membership, not from the view, so a reused row
                // shows the right state for its current customer.
                selectIcon.setImageResource(selectedUserIds.contains(vo.userId) ?
                        R.drawable.ic_image_selector_selected :
                        R.drawable.ic_image_selector_unselected);
                // A new listener is attached on every bind and captures this row's vo and icon. It
                // replaces the old one, so a recycled row always toggles the customer it now
                // shows.
                selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The click toggles the id and posts the count after either change. For
                        // example, with the set holding {5}, tapping user 5 removes it and posts
                        // 0, and then tapping user 7 adds it and posts 1.
                        if (selectedUserIds.contains(vo.userId)) {
                            selectIcon.setImageResource(R.drawable.ic_image_selector_unselected);
                            selectedUserIds.remove(vo.userId);
                            EventBus.getDefault().post(new CustomerDelCountEvent(selectedUserIds.size()));
                        } else {
                            selectIcon.setImageResource(R.drawable.ic_image_selector_selected);
                            selectedUserIds.add(vo.userId);
                            EventBus.getDefault().post(new CustomerDelCountEvent(selectedUserIds.size()));
                        }
                    }
                });
            } else {
                // The icon is hidden with GONE, and its old listener stays attached but cannot be
                // tapped while hidden.
                selectIcon.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) userImg.getLayoutParams();
                lp.setMargins(UIUtil.dpToPx(10.0F), 0, 0, 0);
                userImg.setLayoutParams(lp);
            }
        }
        return convertView;
    }
}
