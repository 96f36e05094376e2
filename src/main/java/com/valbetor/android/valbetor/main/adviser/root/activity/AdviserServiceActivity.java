package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.root.fragment.AdviserServiceFragment;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.listeners.ImEventListener;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity2;

import java.util.List;

public class AdviserServiceActivity extends BaseTitleBarActivity {

    private AdviserServiceFragment serviceFragment;

    @Override
    protected int getLayoutId() {
        // No layout of its own; the content is the fragment added to getContentViewId().
        return 0;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.adviser_square_service_title);
        titleBar.setRightBtnIcon(R.drawable.btn_msg_selector);
        titleBar.setLeftBtnIcon(R.drawable.adviser_back_btn);
        serviceFragment = new AdviserServiceFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(getContentViewId(),serviceFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onRightTextClick() {
        Intent intent = new Intent(this, MessageActivity2.class);
        startActivity(intent);
    }

    @Override
    protected void onBack() {
        finish();
    }

    private ImEventListener imListener = new ImEventListener() {
        @Override
        public boolean handleMessages(List<EMMessage> messages) {
            // Only a non-empty batch triggers an update. The callback may arrive off the UI
            // thread, so the title bar is updated through runOnUiThread.
            if (messages != null && messages.size() >= 1){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });
                return false;
            }
            return true;
        }
    };

    public void onEventMainThread(JFRedPointNumVo event){
        showLoading();
    }

    private void showLoading(){
        // Only whether anything is unread matters, not how much: any total above zero passes 0,
        // otherwise -1.
        int loadType =  getUnreadCount() > 0 ? 0 : -1;
        titleBar.setRedPoint(loadType);
    }

    /**
     * Adds the chat unread count to nine red-point counters. For example, 2 chats plus 3 comments
     * gives 5.
     */
    private int getUnreadCount(){
        int chatCount = HXSDKHelper.getInstance().getUnreadMessageCount();
        JFRedPointNumVo redPointNum = mApplication.getRedPointNum();
        int otherCount = redPointNum.commentRpHolder.rpNum + redPointNum.likeRpHolder.rpNum
                + redPointNum.serviceRpHolder.rpNum + redPointNum.imGroupMsgRpHolder.rpNum +
                redPointNum.stkPriceReminderRpHolder.rpNum + redPointNum.stockPushRpHolder.rpNum
                + redPointNum.newStockRemindRpHolder.rpNum + redPointNum.tradeRemindRpHolder.rpNum
                + redPointNum.subscribeRemindRpHolder.rpNum;
        return chatCount + otherCount;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts can change while the screen is hidden, so the red point is recomputed on every
        // resume.
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed here so the listener does not outlive the activity.
        HXSDKHelper.getInstance().removeImEventListener(imListener);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Replaces the icons set in initViews with the current theme's ones.
        titleBar.setRightBtnIcon(themeManager.getAttrResId(mActivity, R.attr.common_msg_icon));
        titleBar.setLeftBtnIcon(themeManager.getAttrResId(mActivity, R.attr.my_adviser_left_drawable));
    }
}
