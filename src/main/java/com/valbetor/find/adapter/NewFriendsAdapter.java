/*
 * Renders the new-friends list, one swipeable SideslipItemView row per NewFriends record. Each row
 * shows an avatar, a title and a message, plus at most one of four status buttons, chosen by
 * matching the record's integer status against the BTN_STATUS codes. openItemList holds rows whose
 * open finished; touching any row resets every other listed row, so rows opened earlier collapse.
 * Deleting a record always goes through the host activity's deleteData, either from the long-press
 * dialog or from the swipe delete button once the row has closed. The constructor casts its
 * context to NewFriendsActivity, so the adapter must be created from that activity.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.widget.SideslipItemView;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.common.widget.dialog.BottomOptionsDialog;
import com.valbetor.dblib.entity.NewFriends;
import com.valbetor.find.R;
import com.valbetor.find.activity.NewFriendsActivity;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.listener.AvoidDoubleClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("rawtypes")
public class NewFriendsAdapter extends SimpleBaseAdapter {


    /**
     * Length limit passed to StringUtils.getOmitString for nicknames that share the title with
     * another name or appear in the recommender line; KEEP_TEN_CHARS_LENGTH (20) is used when the
     * title holds a single nickname.
     */
    private int KEEP_FIVE_CHARS_LENGTH = 10;//保留五个字符的长度
    private int KEEP_TEN_CHARS_LENGTH = 20;//保留十个字符的长度

    /**
     * Host activity used to open profiles and to delete records; it is the same object as the
     * context given to the constructor.
     */
    private NewFriendsActivity mActivity = null;

    /**
     * 列表中所有已展开的 ITEM
     */
    private List<SideslipItemView> openItemList = new ArrayList<SideslipItemView>();

    /**
     * The context must be a NewFriendsActivity; any other Context makes the cast below throw
     * ClassCastException.
     */
    public NewFriendsAdapter(Context context, List list) {
        super(context, list);
        this.mActivity = (NewFriendsActivity) context;
    }

    /**
     * 按钮枚举
     */
    private enum BTN_STATUS {
        // 同意
        STATUS_ASSCPET(0),

        // 添加
        STATUS_ADD(1),

        // 已添加
        STATUS_ALLREADY_ADD(2),

        // 等待验证
        STATUS_WAIT(3),

        // 已是好友
        STATUS_IS_FRIEND(4);


        /**
         * Integer code compared with NewFriends.getStatus() in getItemView; for example, a record
         * with status 3 matches STATUS_WAIT and shows only the wait button, and a status matching
         * no constant leaves all button visibility untouched.
         */
        private int value = -1;

        private BTN_STATUS(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 关闭除当前 ITEM 外所有已展开的 ITEM
     */
    public void closeItem(SideslipItemView item) {
        // Removal goes through the iterator so the list can shrink while it is walked; calling
        // openItemList.remove inside a for-each would throw ConcurrentModificationException.
        Iterator<SideslipItemView> iterator = openItemList.iterator();
        while (iterator.hasNext()) {
            SideslipItemView itemInList = iterator.next();
            // The row being touched is compared by identity and kept, so it is neither reset nor
            // dropped from the list.
            if (item != itemInList) {
                // 如果不是当前点击的 ITEM ，关闭它
                itemInList.reset();
                // A row that has been reset is closed, so dropping it keeps the list limited to
                // rows that are still open.
                iterator.remove();
            }
        }
    }


    @Override
    public int getItemResource() {
        // Row layout handed to SimpleBaseAdapter; every id fetched through the holder in
        // getItemView must exist in it.
        return (R.layout.find_user_new_friends_item);
    }

    /**
     * Every view is looked up and every visible state and listener is set again on each call,
     * because the row may be reused from another record and would otherwise keep that record's
     * buttons, margins and click targets.
     */
    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // 获取布局中的文字控件
        LinearLayout textContent = holder.getView(R.id.user_new_friends_item_textcontent);
        TextView title = holder.getView(R.id.user_new_friends_item_title);
        TextView message = holder.getView(R.id.user_new_friends_item_message);


        //获取四个可能隐藏的按钮
        TextView addBtn = holder.getView(R.id.user_new_friends_item_addbtn);
        TextView acceptBtn = holder.getView(R.id.user_new_friends_item_accpetbtn);
        TextView alreadyAddBtn = holder.getView(R.id.user_new_friends_item_allreadyadd);
        TextView waitBtn = holder.getView(R.id.user_new_friends_item_waitbtn);

        //获取头像
        RoundedImageView avatar = holder.getView(R.id.user_new_friends_item_roundimage);


        //获取删除按钮
        TextView deleteBtn = holder.getView(R.id.user_new_friends_item_deletebtn);


        LinearLayout itemLayout = holder.getView(R.id.user_new_friends_item);

        //获取SideslipItemView
        final SideslipItemView sideslip = holder.getView(R.id.user_new_friends_item_layout);

        // The adapter's list must hold NewFriends objects, or this cast fails.
        final NewFriends friendData = (NewFriends) getItem(position);

        //先把头像设置了再说
        GlideUtil.loadImageWithCache(c, avatar, friendData
                        .getUserIcon(), R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header);

        // Default message; for the four non-friend states it is replaced by a recommender line
        // whenever getTarNickname() is non-empty.
        message.setText(friendData.getMessage());

        // Friend rows join both nicknames, each cut at limit 10, and use a zero right margin
        // because no status button is shown.
        if (friendData.getStatus() == BTN_STATUS.STATUS_IS_FRIEND.getValue()) {
            title.setText(StringUtils.getOmitString(
                    friendData.getNickname(), KEEP_FIVE_CHARS_LENGTH,
                    StringUtils.OmitPos.END)
                    + this.c.getString(R.string.find_and)
                    + StringUtils.getOmitString(
                    friendData.getTarNickname(), KEEP_FIVE_CHARS_LENGTH, StringUtils.OmitPos.END)
                    + this.c.getString(R.string.find_has_been_friend)
            );

            ((RelativeLayout.LayoutParams) textContent.getLayoutParams()).rightMargin = 0;
        } else {
            // Other rows show one nickname cut at limit 20 and keep an 85 dp right margin clear
            // for the status button; applyDimension converts that to pixels with the screen
            // density, e.g. 85 × 2.0 = 170 px.
            title.setText(StringUtils.getOmitString(
                    friendData.getNickname(), KEEP_TEN_CHARS_LENGTH,
                    StringUtils.OmitPos.END));

            ((RelativeLayout.LayoutParams) textContent.getLayoutParams()).rightMargin =
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, this.c.getResources().getDisplayMetrics());
            ;
        }


        //显示按钮
        if (friendData.getStatus() == BTN_STATUS.STATUS_ADD.getValue()) {
            //未添加
            addBtn.setVisibility(View.VISIBLE);
            // Each branch sets all four buttons explicitly, since a reused row keeps whatever
            // visibility its previous record left.
            acceptBtn.setVisibility(View.GONE);
            alreadyAddBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.GONE);

            // Message becomes find_from + recommender nickname (cut at limit 10) + find_recom;
            // with an empty tarNickname the record's own message stays.
            if (!TextUtils.isEmpty(friendData.getTarNickname())) {
                message.setText(this.c.getString(R.string.find_from)
                        + StringUtils.getOmitString(friendData.getTarNickname(), KEEP_FIVE_CHARS_LENGTH, StringUtils.OmitPos.END)
                        + this.c.getString(R.string.find_recom));
            }


            // Clears any handler left on the add button by an earlier binding of this row.
            addBtn.setOnClickListener(null);
            // The avatar opens the profile for this record's userId; the Sensors call records the
            // click after launching.
            avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UserInfoActivity.launchUserInfo(mActivity, friendData.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (friendData.getStatus() == BTN_STATUS.STATUS_ASSCPET.getValue()) {
            //显示接受
            addBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.VISIBLE);
            alreadyAddBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(friendData.getTarNickname())) {
                message.setText(this.c.getString(R.string.find_from)
                        + StringUtils.getOmitString(friendData.getTarNickname(), KEEP_FIVE_CHARS_LENGTH, StringUtils.OmitPos.END)
                        + this.c.getString(R.string.find_recom));
            }


            acceptBtn.setOnClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View v) {
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UserInfoActivity.launchUserInfo(mActivity, friendData.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (friendData.getStatus() == BTN_STATUS.STATUS_ALLREADY_ADD.getValue()) {
            //显示已添加
            addBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            alreadyAddBtn.setVisibility(View.VISIBLE);
            waitBtn.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(friendData.getTarNickname())) {
                message.setText(this.c.getString(R.string.find_from)
                        + StringUtils.getOmitString(friendData.getTarNickname(), KEEP_FIVE_CHARS_LENGTH, StringUtils.OmitPos.END)
                        + this.c.getString(R.string.find_recom));
            }


            avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UserInfoActivity.launchUserInfo(c, friendData.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (friendData.getStatus() == BTN_STATUS.STATUS_WAIT.getValue()) {
            //显示正在等待
            addBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            alreadyAddBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(friendData.getTarNickname())) {
                message.setText(this.c.getString(R.string.find_from)
                        + StringUtils.getOmitString(friendData.getTarNickname(), KEEP_FIVE_CHARS_LENGTH, StringUtils.OmitPos.END)
                        + this.c.getString(R.string.find_recom));
            }

            avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UserInfoActivity.launchUserInfo(mActivity, friendData.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (friendData.getStatus() == BTN_STATUS.STATUS_IS_FRIEND.getValue()) {
            //已是好友，隐藏所有按钮
            addBtn.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            alreadyAddBtn.setVisibility(View.GONE);
            waitBtn.setVisibility(View.GONE);

            // Friend rows get no avatar handler, so a reused row cannot keep opening the profile
            // of the record it showed before.
            avatar.setOnClickListener(null);

        }


        // 判断 ITEM 是否是展开状态，是就调用 reset(); 复位
        if (sideslip.isHidenShow()) {
            // A reused view may still be swiped open from its previous record, so it is reset
            // before being shown for this one.
            sideslip.reset();
        }

        // 设置滑动监听器
        sideslip.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Touching a row closes all other open rows; returning false leaves the event
                // unconsumed, so the SideslipItemView still receives it and can track the swipe.
                closeItem((SideslipItemView) v);
                return false;
            }
        });

        // 设置展开事件监听器
        sideslip.setOnItemStateChangeListener(new SideslipItemView.SimpleItemStateChangeListener() {

            // Rows join openItemList only after opening completes, which is the list closeItem
            // walks.
            @Override
            public void onOpenDone(ViewGroup view) {
                // 将已经打开的 ITEM 添加到队列
                openItemList.add((SideslipItemView) view);
            }

        });

        // 长按删除
        itemLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Long press opens a bottom dialog whose first option (index 0) is delete,
                // followed by cancel; returning true below consumes the long press so no click
                // fires after it.
                new BottomOptionsDialog.Builder(c).addOption(
                        R.string.find_delete).addCancelOption()
                        .setOnItemClickListener(
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Only index 0 acts; any other index, such as the cancel
                                        // option, does nothing here.
                                        switch (which) {
                                            case 0:
                                                mActivity.deleteData(friendData);
                                                break;
                                        }
                                        // Tracking runs for every choice, including cancel.
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).show();
                return true;
            }
        });

        // 删除按钮点击事件
        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View paramView) {
                // The row is reset with a listener and deleteData runs only in onCloseDone, so the
                // record is removed after the row has finished closing rather than while it is
                // still open.
                sideslip
                        .reset(new SideslipItemView.SimpleItemStateChangeListener() {
                            @Override
                            public void onCloseDone(ViewGroup view) {
                                mActivity.deleteData(friendData);
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
            }
        });

        // Returns the same convertView that was bound above.
        return convertView;
    }


}
