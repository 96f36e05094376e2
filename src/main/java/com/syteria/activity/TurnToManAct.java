/*
 * A customer-chat screen that loads past messages after READ_PHONE_STATE is granted and sends new
 * text through StrategyDataTool. Every send first shows a local "me" bubble with send state "1".
 * On success that bubble is replaced by the server's messages; on failure it is re-added with
 * state "0". chatMessageBeanList is the list the adapter renders, so each change to it is followed
 * by notifyDataSetChanged. The code, topic and dot of the last message in the list are stored and
 * used for the next request and the input hint. A touch outside the send bar hides the keyboard,
 * and a PushEvent whose finish flag is set reloads the history.
 */
package com.syteria.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.syteria.R;
import com.syteria.adapter.TurnToManAdapter;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.PushEvent;
import com.syteria.bean.RobotChatMessage;
import com.syteria.bean.RobotChatMessageResult;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.TimeUtil;
import com.syteria.utils.Tips;
import com.syteria.utils.TypeConverUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter callbacks, so resends and suggested-question taps from list rows come
 * back into sendMessage.
 */
public class TurnToManAct extends YQBaseActivity implements TurnToManAdapter.AnswerInfoListener,TurnToManAdapter.RobotSendAgain {

    /**
     * 消息内容列表
     */
    private ListView mLvContent;
    /**
     * 评论文本框
     */
    private EditText mEtMsgContent;
    /**
     * 发送按钮
     */
    private Button mBtSend;
    /**
     * 控制键盘
     */
    private InputMethodManager inputMethodManager;
    /**
     * 机器人接口id
     */
    private String idCode= "";
    /**
     * 机器人指导话术
     */
    private String topic= "";
    /**
     * 自己的用户名
     */
    private String userName= "";
    /**
     * Read from the "userid" preference in initViews, where a missing value becomes "" rather than
     * "0". It is sent as the client id with both requests.
     */
    private String userID = "0";
    /**
     * 消息适配器
     */
    private TurnToManAdapter adapter;
    /**
     * Reset to 1 on a fresh load and raised by one only when a more-data load returns rows.
     */
    private int mMorePageNumber = 1;//更多数据页数
    /**
     * The adapter is built on this same list instance, so any add, remove or clear here must be
     * followed by notifyDataSetChanged.
     */
    private List<RobotChatMessage> chatMessageBeanList = new ArrayList<>();
    private LinearLayout mLlSendmsgLayout;
    /**
     * Copied from the last message after each load or successful send.
     */
    private String dot ="";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_turn_to_man;
    }

    @Override
    protected void initViews() {

        showTitleLeftBtn();
        setTitleMiddleText("转人工");

        userID = PreferenceHelper.getString("userid", "");
        userName = PreferenceHelper.getString("username", "");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mEtMsgContent = (EditText) findViewById(R.id.et_msg_content);
        mBtSend = (Button) findViewById(R.id.bt_send);
        setSendBg(mBtSend,PreferenceHelper.getString("colorbar", ""));
        mLlSendmsgLayout = (LinearLayout) findViewById(R.id.ll_sendmsg_layout);

        mBtSend.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击
                if (TextUtils.isEmpty(mEtMsgContent.getText().toString().trim())) {
                    if (TextUtils.isEmpty(topic)) {
                        Tips.instance.tipShort("不能发送空消息");
                    } else {
                        sendMessage(topic);
                    }
                } else {
                    sendMessage(mEtMsgContent.getText().toString().trim());
                }
            }
        });


        mEtMsgContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed by returning true; other actions return
                // false so the keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //发送消息
                    if (TextUtils.isEmpty(mEtMsgContent.getText().toString().trim())) {
                        if (TextUtils.isEmpty(topic)) {
                            Tips.instance.tipShort("不能发送空消息");
                        } else {
                            sendMessage(topic);
                        }
                    } else {
                        sendMessage(mEtMsgContent.getText().toString().trim());
                    }
                    return true;
                }

                return false;
            }
        });

        mEtMsgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the list to always-scroll mode once the field is tapped, so new rows
                // stay in view while the keyboard is open.
                mLvContent.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, so once the permission is granted the history is
        // reloaded each time the screen returns.
        initPermission();
    }

    private void initPermission(){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // A fresh load: isMoreData is false, so the list is cleared and the page counter
                // is reset. idCode goes in as the client type and userID as the client id.
                intChatMessageResultList(true, "1", false,"1", TypeConverUtils.convertToString(idCode,""), userID);
            }

            @Override
            public void onDenied(String permission) {
                String tipStr = String.format(Locale.getDefault(), "Permission \"%1$s\" has been denied.", permission);
                Tips.instance.tipShort(tipStr);
            }
        });
    }
    /**
     * 初始化 chatMessageListResult
     */
    private void intChatMessageResultList(final boolean isProgress, String pageSize, final boolean isMoreData, String pageIndex, String clientType, String clientId){
        // Of the arguments, only clientId, pageSize and clientType are passed to the request.
        StrategyDataTool.getInstance().getArtTalkingList(isProgress, this, TypeConverUtils.convertToString(clientId,""), pageSize, clientType,  new VolleyCallBack<RobotChatMessageResult>() {
            @Override
            public void loadSucceed(RobotChatMessageResult chatMessageResult) {
                if (chatMessageResult == null){
                    return;
                }
                // A null or unsuccessful result leaves the list as it is, and loadFailed does
                // nothing either.
                if (chatMessageResult.isSucc()) {
                    if (!isMoreData){
                        mMorePageNumber = 1;
                    }
                    if (chatMessageResult.getResult().size() > 0 && isMoreData){
                        mMorePageNumber++;
                    }

                    if (chatMessageResult.getResult().size() == 0 && isMoreData){
                        Tips.instance.tipShort("没有更多数据了");
                    }
                   initMeaasgeList(chatMessageResult.getResult(), isMoreData, chatMessageResult);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
            }
        });
    }

    private void sendMessage(final String message){

        addList(message,"1");
        // Keeps a reference to the bubble just added, so the callback removes that entry even if
        // more messages were appended while the request was in flight.
        final RobotChatMessage pendingMessage = chatMessageBeanList.get(chatMessageBeanList.size()-1);

        // The current idCode goes with the text, so each question is sent with the code from the
        // previous answer.
        StrategyDataTool.getInstance().getArtStrategyMessage(false, this, message,idCode,userID,userName, new VolleyCallBack<RobotChatMessageResult>() {
            @Override
            public void loadSucceed(RobotChatMessageResult chatMessageResult) {
                if (null == chatMessageResult){
                    return;
                }
                if (chatMessageResult.isSucc()) {
                    // Drops the pending bubble that addList added for this message.
                    chatMessageBeanList.remove(pendingMessage);
                    chatMessageBeanList.addAll(chatMessageResult.getResult());
                    if (chatMessageBeanList.size()>0){
                        // The newest returned message sets the code, topic and dot used by the
                        // next send and by the hint.
                        idCode = chatMessageBeanList.get(chatMessageBeanList.size()-1).getCode();
                        topic = chatMessageBeanList.get(chatMessageBeanList.size()-1).getTopic();
                        dot = chatMessageBeanList.get(chatMessageBeanList.size()-1).getDot();
                    }
                    if (TextUtils.isEmpty(idCode)){
                        // A fixed default code is used when no message supplied one.
                        idCode = "平安银行";//默认销售
                    }
                    if (TextUtils.isEmpty(topic)){
                        mEtMsgContent.setHint("请输入任何你想问的问题");
                    }else {
                        mEtMsgContent.setHint(topic);
                    }
                    mLvContent.requestLayout();
                    adapter.notifyDataSetChanged();
                    mLvContent.setSelection(mLvContent.getBottom());

                }else {

                    // Failure path: the pending bubble is removed, then re-added by addList with
                    // state "0". addList also clears the input field again.
                    chatMessageBeanList.remove(pendingMessage);
                    mLvContent.requestLayout();
                    adapter.notifyDataSetChanged();
                    addList(message,"0");
                }
            }

            @Override
            public void loadFailed(VolleyError error) {

                chatMessageBeanList.remove(pendingMessage);
                mLvContent.requestLayout();
                adapter.notifyDataSetChanged();
                addList(message,"0");
            }
        });
    }

    /**
     * Builds an outgoing message: who "me", type "1", order "1", with the current time. It appends
     * the message, binds or refreshes the adapter, clears the input and scrolls down.
     */
    private void addList(String message,String state){
        RobotChatMessage messageTemp = new RobotChatMessage();
        messageTemp.setContent(message);
        messageTemp.setType("1");
        messageTemp.setWho("me");
        messageTemp.setOrder("1");
        messageTemp.setIsSend(state);
        messageTemp.setTime(TimeUtil.thisRobotTime());
        chatMessageBeanList.add(messageTemp);
        // Whichever of addList or initMeaasgeList runs first creates the adapter. Both bind the
        // same list.
        if (adapter == null){
            adapter =  new TurnToManAdapter(this,chatMessageBeanList,this,this);
            mLvContent.setAdapter(adapter);
        }else{
            mLvContent.requestLayout();
            adapter.notifyDataSetChanged();
        }
        mEtMsgContent.setText("");
        mLvContent.setSelection(mLvContent.getBottom());
    }


    private void initMeaasgeList(List<RobotChatMessage> chatMessageResults, boolean isMoreData, RobotChatMessageResult messageResult) {
        if (!isMoreData){
            // A fresh load replaces the list; a more-data load appends the new rows after the
            // existing ones.
            chatMessageBeanList.clear();
        }
        chatMessageBeanList.addAll(chatMessageResults);
        if (chatMessageBeanList.size()>0){
            idCode = chatMessageBeanList.get(chatMessageBeanList.size()-1).getCode();
            topic = chatMessageBeanList.get(chatMessageBeanList.size()-1).getTopic();
            dot = TypeConverUtils.convertToString(chatMessageBeanList.get(chatMessageBeanList.size()-1).getDot(),"");
        }
        if (TextUtils.isEmpty(idCode)){
            idCode = "平安银行";//默认销售
        }
        // This hint is overwritten at once by the topic branch below.
        mEtMsgContent.setHint(idCode);
        if (TextUtils.isEmpty(topic)){
            mEtMsgContent.setHint("请输入任何你想问的问题");
        }else {
            mEtMsgContent.setHint(topic);
        }
        if (adapter == null){
            adapter =  new TurnToManAdapter(this,chatMessageBeanList,this,this);
            mLvContent.setAdapter(adapter);
        }else{
            mLvContent.requestLayout();
            adapter.notifyDataSetChanged();
        }
        mLvContent.setSelection(mLvContent.getBottom());
    }


    @Override
    public void getAnswerInfo(String oldStr, String nowStr, String idCode, String topic) {

    }

    @Override
    public void sendVoiceAgain(String question) {

    }

    /**
     * 再次发送
     */
    @Override
    public void sendAgain(boolean isSend, String question) {
        // The row asks for a resend only when isSend is true; otherwise nothing is sent.
        if (isSend) {
            //发送信息
            sendMessage(question);
        }
    }

    @Override
    public void sendClickContent(String useContent) {
        //推荐试问点击事件回调
        //发送信息
        sendMessage(useContent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden for a touch outside the send bar, and the event
        // then goes through normal dispatch. Other actions go to the window first and fall back to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件On affairs键盘）
            View v = getCurrentFocus();
            if (isShouldHideInput(mLlSendmsgLayout, ev)) {
                if (inputMethodManager != null) {
                    //hideSoftInputFromWindow获得InputMethodmanager，输入控制的类
                    inputMethodManager.hideSoftInputFromWindow(mLlSendmsgLayout.getWindowToken(), 0);
                    //强制隐藏键盘
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the touch lies outside the bounds of a LinearLayout or RelativeLayout. For
     * example, a bar at top 1800 with height 150 spans y 1800 to 1950, so a touch at y 1000
     * returns true. A touch exactly on an edge also counts as outside, because the comparisons are
     * strict.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof LinearLayout || v instanceof RelativeLayout)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) ;
        }
        // 不是布局容器时不隐藏键盘
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushEvent updateWealthCountEvent) {

        // Only an event with its finish flag set triggers a fresh history load.
        if (updateWealthCountEvent.isFinish()) {
            intChatMessageResultList(true, "1", false,"1", TypeConverUtils.convertToString(idCode,""), userID);
        }
    }

    private void setMSG(){
        mEtMsgContent.setText("");
        mEtMsgContent.setFocusable(true);
        mEtMsgContent.setFocusableInTouchMode(true);
        mEtMsgContent.requestFocus();
        mEtMsgContent.findFocus();
        if (TextUtils.isEmpty(topic)){
            mEtMsgContent.setHint("请输入任何你想问的问题");
        }else {
            mEtMsgContent.setHint(topic);
        }
    }

    /**
     * The eight radii are x/y pairs for the four corners, giving every corner a 15 px rounding in
     * the stored color.
     */
    private void setSendBg(View view,String type){

        int color = Color.parseColor(type);
        GradientDrawable normalTypeDrawable = new GradientDrawable();
        normalTypeDrawable.setColor(color);
        normalTypeDrawable.setCornerRadii(new float[] {15,15,15,15,15,15,15,15});
        view.setBackgroundDrawable(normalTypeDrawable);
    }

}
