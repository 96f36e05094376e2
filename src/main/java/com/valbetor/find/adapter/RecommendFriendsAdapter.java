/*
 * Shows a list of recommended friends, each row with an avatar, a nickname, a hint line and an
 * action label that reads "verifying" or "add". Tapping the avatar opens the user's profile.
 * Tapping the action remembers that row's position and opens an input dialog prefilled with a
 * greeting built from the current user's nickname. Confirming the dialog forwards the typed text
 * to the presenter's addFriend. When the request succeeds, the caller runs onApplyFriendOk, which
 * marks the remembered row as waiting for verification and redraws. setPresenter must be called
 * before any dialog is confirmed, because presenter starts as null.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.widget.dialog.InputDialogTwo;
import com.valbetor.find.R;
import com.valbetor.find.activity.UserInfoActivity;
import com.valbetor.find.presenter.AddFriendsPresenter;
import com.valbetor.find.utils.FindConstant;
import com.valbetor.find.vo.RecommandFriendsVo;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

/**
 * 推荐好友列表适配器
 */
public class RecommendFriendsAdapter extends BaseAdapter {

    /**
     * The list is shared with the caller and is changed in place by onApplyFriendOk.
     */
    private List<RecommandFriendsVo> mData;
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    private AddFriendsPresenter presenter;
    private Context context;
    /**
     * Position of the row whose action was tapped last; only one pending request is tracked, and
     * it starts at 0.
     */
    private int currentPosition;

    public RecommendFriendsAdapter(List<RecommandFriendsVo> mData, Context context) {
        this.mData = mData;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.find_add_friends_item, null);
            //初始化holder
            holder = new ViewHolder();
            holder.imgItem = (ImageView) convertView.findViewById(R.id.img_item);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.text = (TextView) convertView.findViewById(R.id.title_hint);
            // Captured only when the row is first inflated, before any setText, so it keeps the
            // layout's own text even after the view is reused.
            holder.defaultHint = holder.text.getText();
            holder.action = (TextView) convertView.findViewById(R.id.add_friend);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView reads mData directly, since getItem always returns null.
        final RecommandFriendsVo vo = mData.get(position);

        GlideUtil.loadImageWithCache(context, holder.imgItem, vo.userIcon,
                R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header,
                R.drawable.com_ic_default_header);
        holder.title.setText(vo.nickName);
        // An empty adviserType shows the layout's original hint text.
        if(!TextUtils.isEmpty(vo.adviserType)){
            holder.text.setText(vo.adviserType);
        } else {
            holder.text.setText(holder.defaultHint);
        }

        // The label only reflects isWaitVerify; the click handler below is attached in both cases.
        if (vo.isWaitVerify) {//等待验证
            holder.action.setText(R.string.find_verifying);
        } else {
            holder.action.setText(R.string.find_add_label);
        }

        //查看
        holder.imgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                UserInfoActivity.launchUserInfo(context, vo.userId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //添加
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Requests from this list always use SEARCH_FRIEND_WAY and a group id of 0.
                showAddFriendDialog(vo.userId, 0, FindConstant.AddFriendWay.SEARCH_FRIEND_WAY.getValue());
                // Recorded on tap, not on confirm, so tapping another row before the reply arrives
                // moves the mark to that row.
                currentPosition = position;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return convertView;
    }

    /**
     * Marks the entry at currentPosition as waiting and redraws so its label switches to
     * verifying; if no action has been tapped yet, position 0 is marked.
     */
    public void onApplyFriendOk(){
        mData.get(currentPosition).isWaitVerify = true;
        notifyDataSetChanged();
    }
    /**
     * Cached row views plus the layout's original hint text, stored in the view tag.
     */
    public final class ViewHolder {
        public ImageView imgItem;
        public TextView title;
        public TextView text;
        public CharSequence defaultHint;
        public TextView action;
        public View line;
    }

    /**
     * 显示添加好友对话框
     *
     * @param userId  用户id
     * @param groupId 群组id
     * @param way     添加方式
     */
    private void showAddFriendDialog(final long userId, final long groupId, final String way) {
        // Confirm forwards the typed message together with the ids and way captured by this call;
        // cancel does nothing.
        InputDialogTwo dialog = new InputDialogTwo(context) {
            @Override
            protected void onInputConfirm(String msg) {
                presenter.addFriend(context, userId, groupId, way, msg);
            }

            @Override
            protected void onInputCancel() {

            }
        };
        // Prefilled content is the find_add_friend_msg format filled with the current user's
        // nickname.
        String myNick = UserInfoManager.getUserInfo(context).getNickname();
        dialog.setLeftBtnText(R.string.btn_cancel).setRightBtnText(R.string.find_btn_send)
                .setInputTitle(R.string.find_dialog_title_add_friend)
                .setInputContent(context.getString(R.string.find_add_friend_msg, myNick));
        dialog.show();
    }

    /**
     * Must be set before a dialog is confirmed, since showAddFriendDialog calls
     * presenter.addFriend on confirm.
     */
    public void setPresenter(AddFriendsPresenter presenter) {
        this.presenter = presenter;
    }

}
