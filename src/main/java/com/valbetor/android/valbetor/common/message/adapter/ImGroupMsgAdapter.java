/*
 * Fills list rows for join requests to IM groups (ImGroupMsgVo): content, remark, nickname,
 * avatar, a day header and an action button. The button's look follows businessStatus: "N" gives
 * an accept button, "R" and "P" give plain status text. Tapping accept shows a progress dialog and
 * sends applyJoinGroup with "A" through ImManager. On success the adapter sets the item to "P" and
 * restyles the button in place, so later binds show the same state. The day header is shown only
 * on the first row of each day, by comparing with the previous item, and tapping the avatar opens
 * that user's info screen.
 */
package com.valbetor.android.valbetor.common.message.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMsgVo;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

import org.json.JSONObject;

public class ImGroupMsgAdapter extends SimpleBaseAdapter {

    private ThemeManager themeManager = ThemeManager.getInstance();

    /**
     * items is an untyped list; bindView casts every entry to ImGroupMsgVo, so it may hold only
     * that type.
     */
    public ImGroupMsgAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_rebal_msg;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView msgTimeDay = (TextView)holder.findView(R.id.msg_time_day);
        TextView msgTime = (TextView)holder.findView(R.id.msg_time);
        TextView relateName = (TextView)holder.findView(R.id.relate_name);
        final TextView msgContent = (TextView)holder.findView(R.id.msg_content);
        TextView userName = (TextView)holder.findView(R.id.user_name);
        holder.findView(R.id.unread_msg_item_container);
        final TextView actionBtn = (TextView)holder.findView(R.id.btn_action);
        ImageView goImg = (ImageView)holder.findView(R.id.go);
        // Set on every bind whatever the item's status: the arrow is hidden, the action button
        // shown and the related name hidden.
        goImg.setVisibility(View.GONE);
        actionBtn.setVisibility(View.VISIBLE);
        relateName.setVisibility(View.GONE);

        MarkCircleImageView userImg = (MarkCircleImageView)holder.findView(R.id.user_img);

        View dividingLine = holder.findView(R.id.dividing_view);

        // A null entry leaves the row's views as they were and only returns the row.
        final ImGroupMsgVo msg = (ImGroupMsgVo)items.get(position);
        if (msg != null) {

            msgContent.setText(msg.content);

            // The remark line always shows; an empty or null remark is replaced by a fixed
            // fallback text in the same string format.
            if (!TextUtils.isEmpty(msg.remark)) {
                msgTime.setText(UIUtil.getString4(R.string.unread_msg_im_group_remark, msg.remark));
            } else {
                msgTime.setText(UIUtil.getString4(R.string.unread_msg_im_group_remark, "无"));
            }
            userName.setText(msg.nickname);
            ImageLoader.getInstance().displayImage(msg.userIcon, userImg, UserManager.avatarOptions);
            // The mark on the avatar is shown only when uType is 2.
            userImg.setShowMark(msg.uType == 2);

            // The same day string is compared with the previous row's day further down.
            String msgDay = CommonUtils.formatDate(msg.ts, "yyyy-MM-dd");
            msgTimeDay.setText(msgDay);

            // Switching on a String throws NullPointerException when businessStatus is null; any
            // other value matches no case and leaves the button's text, style and listener as they
            // were.
            switch (msg.businessStatus) {
                case "N":
                    actionBtn.setText(R.string.unread_msg_im_group_accept);
                    actionBtn.setBackgroundResource(R.drawable.shape_orange_border);
                    actionBtn.setGravity(Gravity.CENTER);
                    actionBtn.setTextSize(14);
                    actionBtn.setTextColor(UIUtil.getColor(R.color.main_color));
                    actionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // A progress dialog covers the request until one of the callbacks
                            // below dismisses it.
                            final Dialog dialog = DialogManager.showProgressDialogWithMessage(context, null, UIUtil.getString5(R.string.loading_msg));
                            // The variable is typed Dialog, so for a non-null dialog this test is
                            // true and VdsAgent.showDialog is the branch taken.
                            if (!(dialog instanceof Dialog)) {
                                dialog.show();
                            } else {
                                VdsAgent.showDialog(dialog);
                            }
                            // Sends the request id as a string with the action "A"; the button is
                            // restyled only in onSuccess, so the row shows the request pending
                            // until the server answers.
                            ImManager.getInstance(context).applyJoinGroup(String.valueOf(msg.groupRequestId), "A", new VolleyResponseListener() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    DialogManager.dismissDialog(dialog);
                                    // Writing the status back into the item makes later binds of
                                    // this row take case "P"; the button is restyled directly,
                                    // without notifyDataSetChanged.
                                    msg.businessStatus = "P";
                                    actionBtn.setOnClickListener(null);
                                    actionBtn.setText(R.string.unread_msg_im_group_accepted);
                                    actionBtn.setBackgroundResource(R.color.transparent);
                                    actionBtn.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                                    actionBtn.setTextSize(12);
                                    actionBtn.setTextColor(UIUtil.getColor(R.color.tiny_gray));
                                }

                                @Override
                                public void onFailure(int errorCode, final String error, final JSONObject data) {
                                    DialogManager.dismissDialog(dialog);
                                    // The status stays "N" and the listener stays in place, so the
                                    // user can tap accept again after an error.
                                    JFUtils.handleErrorCode(context, errorCode, error);
                                }
                            });
                        }
                    });
                    break;
                case "R":
                    actionBtn.setOnClickListener(null);
                    actionBtn.setText(R.string.unread_msg_im_group_reject);
                    actionBtn.setBackgroundResource(R.color.transparent);
                    actionBtn.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    actionBtn.setTextSize(12);
                    actionBtn.setTextColor(UIUtil.getColor(R.color.tiny_gray));
                    break;
                case "P":
                    actionBtn.setOnClickListener(null);
                    actionBtn.setText(R.string.unread_msg_im_group_accepted);
                    actionBtn.setBackgroundResource(R.color.transparent);
                    actionBtn.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    actionBtn.setTextSize(12);
                    actionBtn.setTextColor(UIUtil.getColor(R.color.tiny_gray));
                    break;
            }


            //显示日期, (同天内只显示一个日期)
            if (position > 0) {
                // Compares this row's day with the previous item's; for example if rows 3 and 4
                // fall on the same day, row 4 hides its date and divider.
                ImGroupMsgVo preMsg = (ImGroupMsgVo)items.get(position - 1);
                String preMsgDay = CommonUtils.formatDate(preMsg.ts, "yyyy-MM-dd");
                if (TextUtils.equals(msgDay, preMsgDay)) {
                    msgTimeDay.setVisibility(View.GONE);
                    dividingLine.setVisibility(View.GONE);
                } else {
                    msgTimeDay.setVisibility(View.VISIBLE);
                    dividingLine.setVisibility(View.VISIBLE);
                }
            } else {
                // The first row always shows its date and divider.
                msgTimeDay.setVisibility(View.VISIBLE);
                dividingLine.setVisibility(View.VISIBLE);
            }

            userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A userId of -1 opens nothing.
                    if (msg.userId != -1) {
                        UserInfoActivity.start(context, msg.userId);
                    }
                }
            });
        }
        return convertView;
    }
}
