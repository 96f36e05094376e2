/*
 * Renders each NewFriends record in a list of friend requests, recommendations and friendship
 * notices, picking which action button to show from the record's integer status as matched by
 * BTN_STATUS. bindView fills the title, message and avatar, and wires the add, accept and
 * head-icon clicks for that status. It also sets up the swipe-to-reveal row and the long-press
 * menu, both of which end in NewFriendsActivity.deleteFriend. The add button either opens the
 * add-friend dialog or calls AdviserManager.buildFansRelations, depending on the user types of
 * both sides. Open swipe rows are tracked in one adapter-wide list, so touching a row lets
 * closeOtherItems drop the others.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.SideslipItemView;
import com.valbetor.android.valbetor.common.root.widget.dialog.BottomOptionsDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.dbGenerator.NewFriends;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.view.IBuildFansRelation;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.activity.NewFriendsActivity;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewFriendsAdapter extends SimpleBaseAdapter {
    /**
     * Character limits passed to StringUtils.ellipsize: the short one for names placed inside a
     * sentence (two names, or a recommender), the long one for a nickname shown alone as the
     * title.
     */
    private int shortNameLength = 10;
    private int longNameLength = 20;
    /**
     * Set from the constructor's context, so the adapter can only be built with a
     * NewFriendsActivity; any other context fails the cast with a ClassCastException. It supplies
     * the wait dialog, activity starts and deleteFriend.
     */
    private NewFriendsActivity activity = null;
    /**
     * Rows reported open by their SideslipItemView listener. A view is appended each time it
     * opens, so it can appear more than once, and closeOtherItems removes every entry except the
     * row being touched.
     */
    private List<SideslipItemView> openSideslipItems = new ArrayList<>();

    /**
     * Integer codes compared against NewFriends.getStatus(). Each value selects which of the four
     * buttons a row shows, and status 4 also switches the title to the two-name friendship
     * sentence.
     */
    private enum BTN_STATUS {
        STATUS_ASSCPET(0), STATUS_ADD(1), STATUS_ALLREADY_ADD(2), STATUS_WAIT(3), STATUS_IS_FRIEND(4);
        private int value = -1;

        private BTN_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public NewFriendsAdapter(Context context, List<?> listData) {
        super(context, listData);
        activity = (NewFriendsActivity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_new_friends_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        LinearLayout textcontent = (LinearLayout) holder.findView(R.id.user_new_friends_item_textcontent);
        final TextView title = (TextView) holder.findView(R.id.user_new_friends_item_title);
        TextView message = (TextView) holder.findView(R.id.user_new_friends_item_message);
        final TextView addBtn = (TextView) holder.findView(R.id.user_new_friends_item_addbtn);
        final TextView acceptBtn = (TextView) holder.findView(R.id.user_new_friends_item_accpetbtn);
        final TextView alreadyAddBtn = (TextView) holder.findView(R.id.user_new_friends_item_allreadyadd);
        final TextView waitBtn = (TextView) holder.findView(R.id.user_new_friends_item_waitbtn);
        final RoundedImageView headIcon = (RoundedImageView) holder.findView(R.id.user_new_friends_item_roundimage);
        TextView delete = (TextView) holder.findView(R.id.user_new_friends_item_deletebtn);

        LinearLayout item = (LinearLayout) holder.findView(R.id.user_new_friends_item);

        final NewFriends friend = (NewFriends) getItem(position);
        final SideslipItemView sideslipItem = (SideslipItemView) holder.findView(R.id.user_new_friends_item_layout);

        // The avatar loads through the shared UserManager.avatarOptions.
        ImageLoader.getInstance().displayImage(friend.getUserIcon(), headIcon, UserManager.avatarOptions);
        // The record's own message is the default. For statuses 0 to 3 it is replaced below with a
        // recommendation line whenever a target nickname is present.
        message.setText(friend.getMessage());
        // A friendship notice reads "nickname and tarNickname have become friends", with each name
        // cut at 10 characters. It takes the full width because no button is shown, so the right
        // margin is 0.
        if (friend.getStatus() == BTN_STATUS.STATUS_IS_FRIEND.getValue()) {
            title.setText(
                    StringUtils.ellipsize(friend.getNickname(), shortNameLength, StringUtils.OmitPos.END) + " 和 " +
                    StringUtils.ellipsize(friend.getTarNickname(), shortNameLength, StringUtils.OmitPos.END) + "已成为好友");
            ((RelativeLayout.LayoutParams) textcontent.getLayoutParams()).rightMargin = 0;
        } else {
            // Every other status shows the nickname alone, up to 20 characters, and reserves an 85
            // dp right margin, converted to pixels with the screen density, so the text stays
            // clear of the action button. The margin is set on every call because the layout
            // params belong to a recycled view.
            title.setText(StringUtils.ellipsize(friend.getNickname(), longNameLength, StringUtils.OmitPos.END));
            ((RelativeLayout.LayoutParams) textcontent.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, context.getResources().getDisplayMetrics());
        }

        // Views come from a recycled row, so each status branch sets all four buttons' visibility
        // and replaces the head-icon click listener; leaving one out would show the previous row's
        // state.
        if (friend.getStatus() == BTN_STATUS.STATUS_ADD.getValue()) {
            addBtn.setVisibility(View.VISIBLE);
            acceptBtn.setVisibility(View.GONE);
            alreadyAddBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.GONE);
            // The message becomes "recommended by <tarNickname>", with the name cut at 10
            // characters; an empty or null target nickname keeps the original message.
            if (!TextUtils.isEmpty(friend.getTarNickname())){
                message.setText("来自 " + StringUtils.ellipsize(friend.getTarNickname(), shortNameLength, StringUtils.OmitPos.END) + "的推荐");
            }

            addBtn.setOnClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View view) {
                    JFApplication application = (JFApplication) UIUtil.getAppContext();
                    // Branches on the friend's uType against the current user's. Friend 1 with me
                    // 2, or friend 2 with me not 2, builds a fans relation directly. Friend 1 with
                    // me not 2, or friend 2 with me 2, opens the add-friend dialog instead. Any
                    // other friend uType does nothing.
                    switch (friend.getUType()) {
                        case 1:
                            if (application.getMyInfo().getuType() != 2) {
                                DialogManager.showAddFriendDialog(context, friend.getUserId(), friend.getRcmdUserId(), friend.getReqSrc());
                            } else {
                                // The wait dialog shown here is dismissed at the start of each of
                                // the four callbacks below.
                                activity.showWaitDialog();
                                (new AdviserManager(context)).buildFansRelations(activity, friend.getUserId(), "", friend.getReqSrc(), -1l, new IBuildFansRelation() {
                                    @Override
                                    public void showBuilding() {
                                        activity.dismissWaitDialog();
                                        addBtn.setVisibility(View.GONE);
                                        acceptBtn.setVisibility(View.GONE);
                                        alreadyAddBtn.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void showBuildError(int code, String msg) {
                                        activity.dismissWaitDialog();
                                        // Errors that JFUtils.handleCommonError does not consume
                                        // get a dialog titled with full_adviser_num and carrying
                                        // the server message. Its confirm button opens
                                        // MainActivity with page 2 and adviser_sub_tab 1.
                                        if(!JFUtils.handleCommonError(activity, code, msg)){
                                            new CommonDialog.Builder(activity).setTitleRes(R.string.full_adviser_num)
                                                    .setContent(msg)
                                                    .setCancelTextRes(R.string.btn_cancel)
                                                    .setConfirmTextRes(R.string.btn_manage_adviser)
                                                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (which == DialogInterface.BUTTON_POSITIVE){
                                                                Intent intent = new Intent(activity, MainActivity.class);
                                                                intent.putExtra("page", 2);
                                                                intent.putExtra("adviser_sub_tab", 1);
                                                                activity.startActivity(intent);
                                                            }
                                                        }
                                                    }).show();
                                        }
                                    }

                                    @Override
                                    public void showFollowError(int code, String msg) {
                                        activity.dismissWaitDialog();
                                        addBtn.setVisibility(View.GONE);
                                        acceptBtn.setVisibility(View.GONE);
                                        alreadyAddBtn.setVisibility(View.GONE);
                                        waitBtn.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void showUnfollowError(int code, String msg) {
                                        activity.dismissWaitDialog();
                                        JFUtils.showErrorMessage(activity, code, msg);
                                    }
                                });
                            }
                            break;
                        // Same fans-relation flow as case 1, with the current user's type test
                        // reversed.
                        case 2:
                            if (application.getMyInfo().getuType() != 2) {
                                activity.showWaitDialog();
                                (new AdviserManager(context)).buildFansRelations(activity, friend.getUserId(), "", friend.getReqSrc(), -1l, new IBuildFansRelation() {
                                    @Override
                                    public void showBuilding() {
                                        activity.dismissWaitDialog();
                                        addBtn.setVisibility(View.GONE);
                                        acceptBtn.setVisibility(View.GONE);
                                        alreadyAddBtn.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void showBuildError(int code, String msg) {
                                        activity.dismissWaitDialog();
                                        if (!JFUtils.handleCommonError(activity, code, msg)) {
                                            new CommonDialog.Builder(activity).setTitleRes(R.string.full_adviser_num)
                                                    .setContent(msg)
                                                    .setCancelTextRes(R.string.btn_cancel)
                                                    .setConfirmTextRes(R.string.btn_manage_adviser)
                                                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                                Intent intent = new Intent(activity, MainActivity.class);
                                                                intent.putExtra("page", 2);
                                                                intent.putExtra("adviser_sub_tab", 1);
                                                                activity.startActivity(intent);
                                                            }
                                                        }
                                                    }).show();
                                        }
                                    }

                                    @Override
                                    public void showFollowError(int code, String msg) {
                                        activity.dismissWaitDialog();
                                        addBtn.setVisibility(View.GONE);
                                        acceptBtn.setVisibility(View.GONE);
                                        alreadyAddBtn.setVisibility(View.GONE);
                                        waitBtn.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void showUnfollowError(int code, String msg) {
                                        activity.dismissWaitDialog();
                                        JFUtils.showErrorMessage(activity, code, msg);
                                    }
                                });
                            } else {
                                DialogManager.showAddFriendDialog(context, friend.getUserId(), friend.getRcmdUserId(), friend.getReqSrc());
                            }
                            break;
                    }
                }
            });

            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start(activity, friend.getUserId());
                }
            });

        } else if (friend.getStatus() == BTN_STATUS.STATUS_ASSCPET.getValue()) {
            addBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.VISIBLE);
            alreadyAddBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(friend.getTarNickname())){
                message.setText("来自 " + StringUtils.ellipsize(friend.getTarNickname(), shortNameLength, StringUtils.OmitPos.END) + "的推荐");
            }
            acceptBtn.setOnClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View view) {
                    // Accepting sends responseAddRequest with the friend's user id and 1. This
                    // adapter changes no view afterwards, so any update of the row has to come
                    // from outside it.
                    UserManager.getInstance(context).responseAddRequest(friend.getUserId(), 1);
                }
            });

            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start(activity, friend.getUserId());
                }
            });

        } else if (friend.getStatus() == BTN_STATUS.STATUS_ALLREADY_ADD.getValue()) {
            addBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            alreadyAddBtn.setVisibility(View.VISIBLE);
            waitBtn.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(friend.getTarNickname())){
                message.setText("来自 " + StringUtils.ellipsize(friend.getTarNickname(), shortNameLength, StringUtils.OmitPos.END) + "的推荐");
            }
            // An already-added user opens UserInfoActivity with a JFUserInfoVo built from the
            // row's id, icon and nickname plus status 2, passed under the "user_info" extra. The
            // other statuses go through UserInfoActivity.start instead.
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JFUserInfoVo vo = new JFUserInfoVo();
                    vo.setUserId(friend.getUserId());
                    vo.setUserIcon(friend.getUserIcon());
                    vo.setNickname(friend.getNickname());
                    vo.setStatus(2);
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("user_info", vo);
                    context.startActivity(intent);
                }
            });

        } else if (friend.getStatus() == BTN_STATUS.STATUS_WAIT.getValue()) {
            addBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            alreadyAddBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(friend.getTarNickname())){
                message.setText("来自 " + StringUtils.ellipsize(friend.getTarNickname(), shortNameLength, StringUtils.OmitPos.END) + "的推荐");
            }
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoActivity.start(activity, friend.getUserId());
                }
            });
        } else if (friend.getStatus() == BTN_STATUS.STATUS_IS_FRIEND.getValue()) {
            addBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            alreadyAddBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.GONE);
            // A friendship notice has no profile link. The listener is cleared so a recycled row
            // does not keep a previous row's handler.
            headIcon.setOnClickListener(null);
        }

        if (sideslipItem.isOpened()) {
            sideslipItem.clearStateChangeListener();
        }

        // Touching any row first runs closeOtherItems with that row. Returning false leaves the
        // event unconsumed, so the row's own swipe handling still receives it.
        sideslipItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closeOtherItems((SideslipItemView) v);
                return false;
            }
        });

        // Each time this row opens, it is appended to openSideslipItems for closeOtherItems to
        // process later.
        sideslipItem.setOnItemStateChangeListener(new SideslipItemView.SimpleItemStateChangeListener() {
            @Override
            public void onOpened(ViewGroup itemView) {
                openSideslipItems.add((SideslipItemView) itemView);
            }
        });

        // A long press offers delete and cancel, where option index 0 is delete. Returning true
        // consumes the long press.
        item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new BottomOptionsDialog.Builder(context).addOption(R.string.delete).withCancel().setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            activity.deleteFriend(friend);
                        }
                    }
                }).show();
                return true;
            }
        });

        // Delete is deferred: the listener attached here calls deleteFriend from onClosed, so the
        // record is removed only once the row reports that it has closed.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sideslipItem.attachStateChangeListener(new SideslipItemView.SimpleItemStateChangeListener() {
                    @Override
                    public void onClosed(ViewGroup itemView) {
                        activity.deleteFriend(friend);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Drops every tracked row other than currentItem, compared by reference, and clears its
     * state-change listeners. The iterator's remove lets the list be edited inside the loop
     * without a ConcurrentModificationException. currentItem itself stays in the list, along with
     * any duplicate entries of it.
     */
    public void closeOtherItems(SideslipItemView currentItem) {
        Iterator<SideslipItemView> iterator = openSideslipItems.iterator();
        while (iterator.hasNext()) {
            final SideslipItemView item = iterator.next();
            if (currentItem != item) {
                item.clearStateChangeListener();
                iterator.remove();
            }
        }
    }
}
