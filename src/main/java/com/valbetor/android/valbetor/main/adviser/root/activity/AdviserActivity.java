package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.Intent;
import androidx.fragment.app.FragmentTransaction;

import com.hyphenate.chat.EMMessage;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.main.adviser.root.fragment.AdviserSquareFragment;
import com.valbetor.android.valbetor.main.im.HXSDKHelper;
import com.valbetor.android.valbetor.main.im.listeners.ImEventListener;
import com.valbetor.android.valbetor.main.user.activity.MessageActivity2;

import java.util.List;

/**
 * Hosts the adviser square fragment.
 */
public class AdviserActivity extends BaseTitleBarActivity{


    private AdviserSquareFragment squareFragment;
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.adviser_square_title);
        titleBar.setRightBtnIcon(R.drawable.adviser_back_btn);
        titleBar.setLeftBtnIcon(R.drawable.btn_msg_selector);
        squareFragment = new AdviserSquareFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(getContentViewId(), squareFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {
        HXSDKHelper.getInstance().addImEventListener(imEventListener);
    }

    /** Handler of IM event */
    private ImEventListener imEventListener = new ImEventListener() {
        @Override
        public boolean handleMessages(List<EMMessage> messages) {
            if ((messages != null && messages.size() >= 1)) {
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
    @Override
    protected void onBack() {
        startActivity(new Intent(this, MessageActivity2.class));
    }

    @Override
    protected void onRightTextClick() {
        finish();
    }

    /** Event of red point counts changed */
    public void onEventMainThread(final JFRedPointNumVo event) {
        showLoading();
    }

    private void showLoading() {
        int loading = getTotalRedPointNum() > 0 ? 0 : -1;
        if(titleBar != null)
            titleBar.setRedPoint(loading);
    }

    private int getTotalRedPointNum() {
        int imUnReadMsgCount = HXSDKHelper.getInstance().getUnreadMessageCount();
        JFRedPointNumVo numVo = mApplication.getRedPointNum();
        return numVo.commentRpHolder.rpNum + numVo.likeRpHolder.rpNum + numVo.serviceRpHolder.rpNum
                + numVo.imGroupMsgRpHolder.rpNum + imUnReadMsgCount + numVo.stkPriceReminderRpHolder.rpNum + numVo.stockPushRpHolder.rpNum +
                numVo.newStockRemindRpHolder.rpNum + numVo.tradeRemindRpHolder.rpNum + numVo.subscribeRemindRpHolder.rpNum;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HXSDKHelper.getInstance().removeImEventListener(imEventListener);
    }
}
