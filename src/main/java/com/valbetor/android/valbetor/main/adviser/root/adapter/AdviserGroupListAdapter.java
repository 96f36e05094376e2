/*
 * Binds each adviser group row of a list from an AdviserGroupListVo.AdviserGroup: icon, name, paid
 * badge, member count, fullness label, join state and description. SimpleBaseAdapter supplies the
 * row views through getLayoutId and bindView, and getItem is narrowed to the group type. Tapping
 * the join button takes one of three join paths. Paid groups open an order screen, groups that
 * need verification send an application with a typed message, and open groups are joined directly.
 * A direct join updates the row in place, saves the group to the local private database, refreshes
 * the IM group list and opens the group chat.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.InputDialog;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.adviser.root.activity.AdviserGroupOrderActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserGroupListVo;
import com.valbetor.android.valbetor.main.im.activity.ChatGroupActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

import org.json.JSONObject;

public class AdviserGroupListAdapter extends SimpleBaseAdapter {
    /**
     * Shared by every row. resetViewBeforeLoading clears a recycled ImageView so it does not show
     * the previous group's icon while the new one loads. The default group head covers loading,
     * failure and an empty URL. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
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

    public AdviserGroupListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public Object getItem(int position) {
        return getAdviserGroup(position);
    }

    /**
     * Typed accessor used by getItem and bindView; the cast throws ClassCastException if the list
     * passed to the constructor holds anything other than AdviserGroup objects.
     */
    public AdviserGroupListVo.AdviserGroup getAdviserGroup(int position) {
        return (AdviserGroupListVo.AdviserGroup) super.getItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adviser_group;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView avatarView = (ImageView) holder.findView(R.id.item_adviser_live_room_avatar);
        TextView nameView = (TextView) holder.findView(R.id.item_adviser_live_room_name);
        View chargeView = holder.findView(R.id.item_adviser_live_room_charge);
        final TextView memberCountView = (TextView) holder.findView(R.id.item_adviser_live_room_member_count);
        TextView fullStateView = (TextView) holder.findView(R.id.item_adviser_live_room_full_state);
        final View joinView = holder.findView(R.id.item_adviser_live_room_join);
        View processingView = holder.findView(R.id.item_adviser_live_room_processing);
        final View arrowView = holder.findView(R.id.item_adviser_live_room_arrow);
        TextView descriptionView = (TextView) holder.findView(R.id.item_adviser_live_room_description);

        final AdviserGroupListVo.AdviserGroup adviserGroup = getAdviserGroup(position);
        if (adviserGroup != null) {
            ImageLoader.getInstance().displayImage(adviserGroup.getIcon(), avatarView, imageOptions);
            nameView.setText(adviserGroup.getGroupName());

            // Only the exact string "Y" counts as paid, so null or any other value hides the
            // badge. The value is kept in a final local so the click listener below uses the flag
            // from this bind.
            final boolean isCharge = "Y".equals(adviserGroup.getIsCharge());
            chargeView.setVisibility(isCharge ? View.VISIBLE : View.GONE);

            memberCountView.setText(context.getResources()
                    .getString(R.string.adviser_group_member_count, adviserGroup.getMemberCount()));

            // "Y" shows the full label, "C" shows the near-full label, and any other value, null
            // included, hides the label.
            final String isFull = adviserGroup.getIsFull();
            if ("Y".equals(isFull)) {
                fullStateView.setVisibility(View.VISIBLE);
                fullStateView.setText(R.string.group_state_full);
            } else if ("C".equals(isFull)) {
                fullStateView.setVisibility(View.VISIBLE);
                fullStateView.setText(R.string.group_state_near_full);
            } else {
                fullStateView.setVisibility(View.GONE);
            }

            // "Y" means already a member and shows the arrow, "P" means an application is pending
            // and shows the processing view, and anything else offers the join button. The
            // listener is cleared in the first two states because rows are recycled, and a join
            // listener set for another group would otherwise stay on the hidden button.
            String isJoined = adviserGroup.getIsJoined();
            if ("Y".equals(isJoined)) {
                arrowView.setVisibility(View.VISIBLE);
                joinView.setVisibility(View.GONE);
                processingView.setVisibility(View.GONE);
                joinView.setOnClickListener(null);
            } else if ("P".equals(isJoined)) {
                arrowView.setVisibility(View.GONE);
                joinView.setVisibility(View.GONE);
                processingView.setVisibility(View.VISIBLE);
                joinView.setOnClickListener(null);
            } else {
                arrowView.setVisibility(View.GONE);
                processingView.setVisibility(View.GONE);
                joinView.setVisibility(View.VISIBLE);
                joinView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO analytics agent before the join logic
                        // runs.
                        VdsAgent.onClick(this, v);
                        // 付费
                        if (isCharge) {
                            // Paid groups are joined through the order screen, which receives only
                            // the group id under "group_id"; no join request is sent from here.
                            Intent intent = new Intent(v.getContext(), AdviserGroupOrderActivity.class);
                            intent.putExtra("group_id", adviserGroup.getGroupId());
                            v.getContext().startActivity(intent);
                            return;
                        }

                        // Groups that need verification get an application instead of a direct
                        // join. The dialog limits the message to 20 characters and closes itself
                        // on confirm. Cancelling does nothing, and no wait dialog is shown on this
                        // path.
                        if ("Y".equals(adviserGroup.getNeedVerify())) {
                            new InputDialog(context) {

                                @Override
                                protected void onCancelled() {

                                }

                                @Override
                                protected void onConfirm(String verifyMessage) {
                                    // On success only a toast confirms that the application was
                                    // sent, and the row's join state is left as it is.
                                    ImManager.getInstance(AdviserGroupListAdapter.this.context).applyJoinGroup(adviserGroup.getGroupId(), verifyMessage, new VolleyResponseListener() {
                                        @Override
                                        public void onSuccess(JSONObject jsonObject) {
                                            CommonUtils.showToast(AdviserGroupListAdapter.this.context, R.string.toast_apply_join_group_sent);
                                        }

                                        @Override
                                        public void onFailure(int code, String msg, JSONObject response) {
                                            JFUtils.showError(AdviserGroupListAdapter.this.context, code, msg);
                                        }
                                    });
                                }
                            }.setMaxLength(20)
                                    .setDismissOnConfirm(true)
                                    .setHint(R.string.hint_apply_join_group)
                                    .setConfirmText(R.string.btn_send)
                                    .setTitleRes(R.string.title_apply_join_group)
                                    .show();
                            return;
                        }

                        // The wait dialog is shown only when the adapter's context is a
                        // BaseActivity, and both callbacks below dismiss it under the same check.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showWaitDialog(false);
                        }
                        ImManager.getInstance(v.getContext()).joinGroup(adviserGroup.getGroupId(), new VolleyResponseListener() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                // The local copy is updated first so the rebind triggered by
                                // notifyDataSetChanged shows the arrow instead of the join button,
                                // along with the new count. For example, a group listed with 49
                                // members then shows 50.
                                adviserGroup.setIsJoined("Y");
                                adviserGroup.setMemberCount(adviserGroup.getMemberCount() + 1);
                                notifyDataSetChanged();

                                // Built after the increment, so the stored member count includes
                                // the user who just joined. insertOrReplace overwrites any row
                                // already saved for this group id.
                                ImGroup group = new ImGroup();
                                group.setGroupId(adviserGroup.getGroupId());
                                group.setGroupName(adviserGroup.getGroupName());
                                group.setIsOwner(0);
                                group.setIsCharge("N");
                                group.setIcon(adviserGroup.getIcon());
                                group.setIsNodisturbing(0);
                                group.setMemberCount(adviserGroup.getMemberCount());
                                group.setOwnerId(adviserGroup.getOwnerId());
                                group.setOwnerUserId(adviserGroup.getOwnerUserId());
                                PrivateDBHelper.getInstance(context).getImGroupDao().insertOrReplace(group);
                                // Refreshes the IM group list after the local insert.
                                ImManager.getInstance(context).fetchGroupList();

                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).dismissWaitDialog();
                                }
                                // Opens the group chat keyed by the group id under "extra_user",
                                // with the group name as the title; the chat type and origin are
                                // passed as 2 and 7.
                                Intent intent = new Intent(context, ChatGroupActivity.class);
                                intent.putExtra("extra_user", adviserGroup.getGroupId());
                                intent.putExtra("title", adviserGroup.getGroupName());
                                intent.putExtra("extra_chat_type", 2);
                                intent.putExtra("extra_from", 7);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onFailure(int code, String msg, JSONObject response) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).dismissWaitDialog();
                                }
                                JFUtils.showError(context, code, msg);
                            }
                        });
                    }
                });
            }

            // An empty or null description falls back to a placeholder string.
            String description = adviserGroup.getDescription();
            if (!TextUtils.isEmpty(description)) {
                descriptionView.setText(description);
            } else {
                descriptionView.setText(R.string.adviser_group_no_description);
            }
        }
        return convertView;
    }
}
