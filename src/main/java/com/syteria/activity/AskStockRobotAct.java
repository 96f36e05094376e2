/*
 * Runs a stock question chat screen. Typed text, preset question rows and held-button voice
 * recordings each go into the chat list as a pending entry, then travel to the server through
 * StrategyDataTool or a multipart upload, and are replaced by a sent or failed copy followed by
 * the robot's reply messages. Each reply also updates the shared idCode, topic and stockCode,
 * which later preset questions, input hints and the stock news request read. Stock news goes
 * another way, through a Messenger exchange with a bound service whose reply becomes a news card.
 * History loads once phone-state permission is granted, with one retry, and a proximity sensor
 * registered between onResume and onPause steers voice playback.
 */
package com.syteria.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.syteria.R;
import com.syteria.adapter.AnimAdapter;
import com.syteria.adapter.AskStockInfoAdapter;
import com.syteria.adapter.RobotChatMessageAdapter;
import com.syteria.adapter.StringAdaptor;
import com.syteria.adapter.VPAdapter;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.ExtBean;
import com.syteria.bean.ExtDataBean;
import com.syteria.bean.RobotChatMessage;
import com.syteria.bean.RobotChatMessageResult;
import com.syteria.bean.SearchStockInfoResult;
import com.syteria.bean.StockInfoBean;
import com.syteria.dialog.CustomIOSDialog;
import com.syteria.factory.DealDataTool;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.JSONUtils;
import com.syteria.net.VolleyCallBack;
import com.syteria.net.VolleyUtil;
import com.syteria.net.upload.FormAmr;
import com.syteria.net.upload.PostUploadAmrRequest;
import com.syteria.net.upload.ResponseListener;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.SoftKeyBoardListener;
import com.syteria.utils.Tips;
import com.syteria.utils.TypeConverUtils;
import com.syteria.utils.media.MediaExtTextView;
import com.syteria.utils.media.MediaRecorderUtils;
import com.syteria.utils.media.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * des:股票机器人
 */
public class AskStockRobotAct
        extends YQBaseActivity
        implements
        View.OnClickListener, SensorEventListener,
        RobotChatMessageAdapter.AnswerInfoListener, RobotChatMessageAdapter.RobotSendAgain {
    /**
     * These three fields work together: initViews looks up the default proximity sensor, onResume
     * registers this activity for it, and onSensorChanged stores each reading here before
     * comparing it with that sensor's maximum range.
     */
    SensorManager _sensorManager = null; // 声明一个管理Sersor的对象
    Sensor mProximiny = null;           // 声明一个Sensor对象
    float f_proximiny;                  //用于接受距离感应器的变化值

    /**
     * Messenger for the bound news service. onServiceConnected sets it and onServiceDisconnected
     * clears it, so sendMsg has to check it for null before each send.
     */
    private Messenger mServerMessenger;
    /**
     * Both ids travel in Message.arg1, not in what. Outgoing requests carry MSG_ID_CLIENT, and
     * mClientMessenger turns only replies tagged MSG_ID_SERVER into news cards.
     */
    private static final int MSG_ID_CLIENT = 0x110;
    private static final int MSG_ID_SERVER = 0x111;
    private RelativeLayout rl_main;
    private ListView mLvContent; //聊天信息列表
    private ListView mLvAskStock; //联想股票的列表
    private RelativeLayout mRlSendMsg;
    private LinearLayout mLlSendmsgLayout; //发送语音文本消息布局
    private ImageView mIvVoice; //转换语音文字的图片
    private Button mBtVoiceSay; //语音转文本的按钮
    /**
     * True while the hold-to-talk button replaces the text field. Tapping iv_voice flips it and
     * swaps the two views, and leaving the stock picker reads it to decide whether the keyboard
     * comes back.
     */
    private boolean isVoice = false;
    private EditText mEtMsgContent; //发送文字的输入编辑
    private Button mBtSend; //发送消息按钮
    private ImageView mIvMore; //更多按钮
    private RelativeLayout mRlAskSend; //问题发送广播
    private View mVv; //脚部的空白布局
    private LinearLayout mLlSend; //推荐问题放最下方的布局
    private EditText mEtStockContent; //联想 股票的关键字
    private ImageView mIvLightMore; //亮的更多按钮,收购按钮
    private RelativeLayout mRlVp; //广播的pa父布局
    private ViewPager mMgAskRobot; //广播
    private TextView ask_close, you_can_ask, tv_change;
    private RelativeLayout home_first_show;
    private ListView ask_list;
    private PopupWindow mPopWindow;

    //常用问句
    private LinearLayout mLlFenxi, mLlMlFenxi, mLlHFenxi, mLlHuFenxi, mLlChenhui, mLlJibenmian, mLlJishumian, mLlHotStock,
            mLlHot, mLlChoose, mLlSustain, mLlOperate, mLlInformation, mLlTicai, mLlJietao, mLlShareholder, mLlJigou, mLlGuojia, mLlMoney;
    private LinearLayout mLlQushi; //查询趋势
    private LinearLayout ll_smaredeal, ll_radar;

    private RadioGroup mRgSplashIndicator; //广播的位置
    private ImageView mIvPrompt; //点击广告跳转页面的提示
    private RelativeLayout mRlPrompt;  //点击广告跳转页面的提示的父布局
    /**
     * Pages handed to the pager. initpoint adds one indicator dot per entry, so the size of this
     * list sets the dot count and the valid positions in onPageSelected.
     */
    private List<View> pageview; //广播的页面
    private TextView tv_title, tv_toman;//标题
    private RelativeLayout public_title; //标题布局
    /*标题的数值，背景等*/
    private ImageView iv_back; //返回

    //传入的股票名称
    private String stockName;

    /**
     * Chronometer inside the recording popup. Its tick listener drives the countdown and the
     * automatic send at the time limit, and its elapsed seconds decide on release whether a
     * recording is long enough to send.
     */
    private MediaExtTextView tv_mediaext; //录音时间
    private AudioManager am;
    /**
     * Message what posted by MyTask, so the recorder is stopped, its file deleted and the popup
     * dismissed on the handler's thread instead of the Timer's.
     */
    private static final int CLOSESPOPU = 0x0072;

    /*录音时需要的对象 及变量*/
    private ImageView iv_voice_up; //上划取消的图片
    private RelativeLayout rl_cancel; //上划取消提示
    private RelativeLayout rl_exclamation; //对不起录音时间太短
    private RelativeLayout rl_microphone; //麦克风提示
    /**
     * Pixels the finger may move above or below the input row before a move counts as
     * slide-to-cancel; wantToCancle adds it on both sides.
     */
    private final static int DISTANCE_Y_CANCEL = 50;
    private TextView tv_count_down; //倒计时
    private CountDownTimer mCountDownTimer;
    private InputMethodManager inputMethodManager; //软键盘管理器
    private TextView tv_content, tv_close_animtext;
    private RecyclerView rcvytext;
    private AnimAdapter animAdapter;
    private LinearLayout ll_animaText;
    private TextView qustitle;
    private View questionFooterView;
    /**
     * Adapter of the drop-down panel of suggested questions. It always shows the contents of
     * askTexts, so a tapped position indexes that list.
     */
    private StringAdaptor askAdapter;
    private AskStockInfoAdapter askStockInfoAdapter; //联想股票的适配器

    /*存储消息*/
    private RobotChatMessageAdapter adapter; //聊天列表适配器
    /**
     * Suggested question taken from the last reply's hot topic. It is shown as the input hint and
     * sent in place of empty input by the send button and the keyboard's send action.
     */
    private String topic = "";

    /*查询股票相关*/
    private String idCode = "";//热门话题的话题，默认没有
    /**
     * Page counter for history paging. A fresh load resets it to 1, and an appended page
     * increments it only when that page returned at least one message.
     */
    private int mMorePageNumber = 1;
    private String userName = "";
    /**
     * initViews replaces this with the stored user id before any request; sendMessage passes it
     * with every question.
     */
    private String userID = "0";

    /**
     * Backing list of the stock search adapter. showStock refills it in place, so the adapter
     * built once on this same list sees each new result after notifyDataSetChanged.
     */
    private List<StockInfoBean> stockInfoBeanArrayList = new ArrayList<>();
    /**
     * Chat history, shared by reference with RobotChatMessageAdapter. Every add or remove here
     * needs notifyDataSetChanged before the list view matches. Several send paths remove the last
     * element on the rule that it is the pending entry they just added.
     */
    private List<RobotChatMessage> chatMessageBeanList = new ArrayList<>();
    /**
     * Stock code with its last three characters removed. It is set when a stock is picked or a
     * reply names a hot topic; sendMsg passes it to the news service and the news card cuts it at
     * its first dot.
     */
    private String stockCode = "";

    /**
     * The handler is created on the activity's thread, so MyTask, which runs on a Timer thread,
     * can post CLOSESPOPU here. The recorder stop, the file delete and the popup dismiss then
     * happen where views may be touched.
     */
    Handler vHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == CLOSESPOPU) {
                if (mPopWindow != null) {
                    MediaRecorderUtils.getInstence(null).MediaRecorderStop();
                    MediaRecorderUtils.getInstence(null).MediaRecorderDelete();
                    mPopWindow.dismiss();
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Guards the one automatic question built from the StockName extra, so only the first history
     * load sends it.
     */
    private boolean isFirst = true;

    /**
     * lists holds the question groups from the history result's extdata. answers is every group
     * flattened into one list, and askTexts is what the drop-down panel currently shows.
     */
    private List<List<String>> lists = new ArrayList<>();
    private List<String> answers = new ArrayList<>();
    private List<String> askTexts = new ArrayList<>();

    @Override
    public void getAnswerInfo(String userId, String token, String quesId, String ques) {

    }

    /**
     * Index into lists of the question group on display. tv_content advances it and wraps it to
     * zero, and initMeaasgeList reads it when first filling the panel.
     */
    int number = 0;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_ask_stock_robot;
    }

    /**
     * Sizes and colors the custom title bar from stored preferences, binds the views, looks up the
     * proximity sensor and wires listeners. Stored sizes are in dp. applyDimension multiplies them
     * by display density and the cast truncates, so 45 dp at density 2.75 becomes 123 px from
     * 123.75.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViews() {
        //状态栏的标题
        tv_title = (TextView) findViewById(R.id.tv_title);//标题
        public_title = (RelativeLayout) findViewById(R.id.public_title); //标题布局
        tv_toman = (TextView) findViewById(R.id.tv_toman);//人工标题

        //标题栏高度
        int status = PreferenceHelper.getInt("titlebarheight", 0);//dpi
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) public_title.getLayoutParams();
        relativeParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, status, getResources().getDisplayMetrics());
        public_title.setLayoutParams(relativeParams);

        iv_back = (ImageView) findViewById(R.id.iv_back);//返回图标
        int imageback_height = PreferenceHelper.getInt("imagebackheight", 0);//dpi
        int imageback_width = PreferenceHelper.getInt("imagebackwidth", 0);//dpi
        int imageback_mleft = PreferenceHelper.getInt("imagebackmleft", 0);//dpi
        iv_back.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageback_width, getResources().getDisplayMetrics());
        iv_back.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageback_height, getResources().getDisplayMetrics());
        iv_back.requestLayout();
        RelativeLayout.LayoutParams relativeParamsback = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        relativeParamsback.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageback_mleft, getResources().getDisplayMetrics());
        iv_back.setLayoutParams(relativeParamsback);

        //后台数据
        String colorbar = PreferenceHelper.getString("colorbar", "");//背景颜色
        String strtitle = PreferenceHelper.getString("titlebar", "");//标题
        String titlcolor = PreferenceHelper.getString("titlcolor", "");//标题颜色
        int imageback = PreferenceHelper.getInt("imageback", 0);//返回图标资源

        //设置状态栏的数值
        Window window = AskStockRobotAct.this.getWindow();
        // The status bar color can only be set from Lollipop on; older systems keep their own
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
            // colorbar and titlcolor must hold color strings such as "#RRGGBB" before this screen
            // opens.
            window.setStatusBarColor(Color.parseColor(colorbar));
        }
        //背景
        public_title.setBackground(null);
        public_title.setBackgroundColor(Color.parseColor(colorbar));
        //标题
        tv_title.setText(strtitle);
        tv_title.setTextColor(Color.parseColor(titlcolor));
        tv_toman.setTextColor(Color.parseColor(titlcolor));

        //返回
        iv_back.setImageResource(imageback);


        // User id and name stay fixed for this screen and go with every question that sendMessage
        // posts.
        userID = PreferenceHelper.getString("userid", "");
        userName = PreferenceHelper.getString("username", "");
        // Optional stock name from the launching intent. initMeaasgeList turns it into one
        // automatic question after history loads.
        stockName = getIntent().getStringExtra("StockName");
        rl_main = (RelativeLayout) findViewById(R.id.rl_main);
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mLvAskStock = (ListView) findViewById(R.id.lv_ask_stock);
        mRlSendMsg = (RelativeLayout) findViewById(R.id.rl_send_msg);
        mLlSendmsgLayout = (LinearLayout) findViewById(R.id.ll_sendmsg_layout);
        mIvVoice = (ImageView) findViewById(R.id.iv_voice);
        mBtVoiceSay = (Button) findViewById(R.id.bt_voice_say);
        mEtMsgContent = (EditText) findViewById(R.id.et_msg_content);

        mBtSend = (Button) findViewById(R.id.bt_send);
        String me_msg_color = PreferenceHelper.getString("me_msg_color", "");//发送按钮颜色
        // The send button's rounded fill uses the stored message color, under the same parseColor
        // rule as the title colors.
        setSendBg(mBtSend, me_msg_color);

        mIvMore = (ImageView) findViewById(R.id.iv_more);
        mRlAskSend = (RelativeLayout) findViewById(R.id.rl_ask_send);
        mVv = findViewById(R.id.vv);
        mLlSend = (LinearLayout) findViewById(R.id.ll_send);
        mEtStockContent = (EditText) findViewById(R.id.et_stock_content);
        searResultText = (TextView) findViewById(R.id.search_stock_name);
        mIvLightMore = (ImageView) findViewById(R.id.iv_light_more);
        mRlVp = (RelativeLayout) findViewById(R.id.rl_vp);
        mMgAskRobot = (ViewPager) findViewById(R.id.mg_ask_robot);
        mRgSplashIndicator = (RadioGroup) findViewById(R.id.rg_splash_indicator);
        mRlPrompt = (RelativeLayout) findViewById(R.id.rl_prompt);
        mIvPrompt = (ImageView) findViewById(R.id.iv_prompt);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE); //获取AudioManager

        //注册感应器
        _sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mProximiny = _sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // The screen starts in text mode with the stock picker row hidden; tapping iv_more swaps
        // these two rows.
        mRlAskSend.setVisibility(View.GONE);
        mLlSendmsgLayout.setVisibility(View.VISIBLE);
        // Order matters here: initBottomViewPageAskView fills pageview and binds the row fields
        // before initpoint counts the pages and initClick attaches listeners to those rows.
        initBottomViewPageAskView();
        initpoint(0);
        initClick();
        initAskList();
    }

    /**
     * 推荐问句的底部视图初始化
     */
    private void AnimatText() {
        // Builds the suggested-question footer and attaches it under the chat list. lists must
        // already hold the group at index number, or get throws. The panel height is the screen
        // minus the status bar and the 45 dp and 50 dp bars: on a 1920 px screen at density 3 with
        // a 60 px status bar, that is 1920 − 60 − 135 − 150 = 1575 px.
        questionFooterView = LayoutInflater.from(this).inflate(R.layout.question_footer_view, null);
        ll_animaText = (LinearLayout) questionFooterView.findViewById(R.id.ll_animText);
        qustitle = (TextView) questionFooterView.findViewById(R.id.qustitle);
        LinearLayout.LayoutParams animParams = (LinearLayout.LayoutParams) ll_animaText.getLayoutParams();
        //屏幕高度减去状态栏及上下栏高度
        animParams.height = DimensUtil.getScreenHeight(this) - DimensUtil.getStatusBarHeight(this)
                - DimensUtil.dip2px(this, 45) - DimensUtil.dip2px(this, 50);
        ll_animaText.setLayoutParams(animParams);
        rcvytext = (RecyclerView) questionFooterView.findViewById(R.id.rcvytext);
        tv_content = (TextView) questionFooterView.findViewById(R.id.tv_content);
        tv_close_animtext = (TextView) questionFooterView.findViewById(R.id.tv_close_animtext);
        // The footer is added as not selectable, so taps on it are not treated as list item
        // clicks.
        mLvContent.addFooterView(questionFooterView, null, false);
        rcvytext.setLayoutManager(new LinearLayoutManager(this));
        animAdapter = new AnimAdapter(this);
        animAdapter.setData(lists.get(number));
        rcvytext.setAdapter(animAdapter);
        animAdapter.setOnItemClickListener(new AnimAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                // A tapped suggestion is sent as a question, which also removes this footer
                // through sendMessage.
                sendMessage(text);
            }
        });
        tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances cyclically: with three groups, number goes 0, 1, 2 and then back to 0.
                number++;
                if (number == lists.size()) {
                    number = 0;
                }
            }
        });
        tv_close_animtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing removes the footer from the list and stores false under close_animtext.
                mLvContent.removeFooterView(questionFooterView);
                PreferenceHelper.putBoolean("close_animtext", false);
            }
        });
    }

    /**
     * 下拉小窗口初始化
     */
    private void initAskList() {
        // Wires the drop-down panel of suggested questions. Closing it or tapping an item hides
        // the panel and shows the chat, and a tapped item is sent first.
        home_first_show = findViewById(R.id.home_first_show);
        ask_close = findViewById(R.id.ask_close);
        you_can_ask = findViewById(R.id.you_can_ask);
        tv_change = findViewById(R.id.tv_change);
        ask_list = findViewById(R.id.ask_list);
        askAdapter = new StringAdaptor(this);
        ask_list.setAdapter(askAdapter);
        ask_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeContentView();
            }
        });

        ask_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendMessage(askTexts.get(position));
                changeContentView();
            }
        });

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With more than five candidates, random entries are drawn until five different
                // strings are collected; with five or fewer, all of them are shown. So twelve
                // answers give a new random five per tap, and four answers always give those four.
                askTexts.clear();
                if (answers.size() > 5) {
                    Random random = new Random();
                    while (askTexts.size() < 5) {
                        String s = answers.get(random.nextInt(answers.size()));
                        if (!askTexts.contains(s)) {
                            askTexts.add(s);
                        }
                    }
                    askAdapter.setData(askTexts);
                } else {
                    askTexts.addAll(answers);
                    askAdapter.setData(answers);
                }
            }
        });
    }

    /**
     * Flattens every group into answers and starts the panel with a copy of the first group. The
     * caller only reaches this after checking that extdata returned at least one group, so get(0)
     * has something to read.
     */
    private void initAskStringList() {
        answers.clear();
        for (int i = 0; i < lists.size(); i++) {
            answers.addAll(lists.get(i));
        }
        askTexts.clear();
        askTexts.addAll(lists.get(0));
    }

    /**
     * 常用问句View
     */
    private void initBottomViewPageAskView() {
        // Inflates the preset-question layouts. ro, shareholder2 and analyze are inflated so their
        // rows can be bound and given listeners; only bondted_fund goes into pageview.
        pageview = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        //常用问句
        View ro = inflater.inflate(R.layout.item_ask_ro, null);
        ll_smaredeal = (LinearLayout) ro.findViewById(R.id.ll_smaredeal);
        ll_radar = (LinearLayout) ro.findViewById(R.id.ll_radar);
        mLlHot = (LinearLayout) ro.findViewById(R.id.ll_hot);
        mLlChoose = (LinearLayout) ro.findViewById(R.id.ll_choose);

        //资金情况
        View shareholder2 = inflater.inflate(R.layout.item_ask_robot_mm, null);
        mLlShareholder = (LinearLayout) shareholder2.findViewById(R.id.ll_shareholder);//查询股东
        mLlJigou = (LinearLayout) shareholder2.findViewById(R.id.ll_jigou);//机构持仓
        mLlGuojia = (LinearLayout) shareholder2.findViewById(R.id.ll_guojia);//国家队持仓
        mLlMoney = (LinearLayout) shareholder2.findViewById(R.id.ll_money);//资金流向

        //大盘分析
        View analyze = inflater.inflate(R.layout.item_ask_robot_mt, null);
        mLlHuFenxi = (LinearLayout) analyze.findViewById(R.id.ll_hu_fenxi);//上证指数情况
        mLlHFenxi = (LinearLayout) analyze.findViewById(R.id.ll_h_fenxi);//深证成指情况
        mLlFenxi = (LinearLayout) analyze.findViewById(R.id.ll_fenxi);//分析创业板指
        mLlMlFenxi = (LinearLayout) analyze.findViewById(R.id.ll_ml_fenxi);//分析中小板指
        mLlChenhui = (LinearLayout) analyze.findViewById(R.id.ll_chenhui); //券商晨会
        mLlHotStock = (LinearLayout) analyze.findViewById(R.id.ll_hot_stock); //热门股票

        //股票分析
        View bondted_fund = inflater.inflate(R.layout.item_ask_ro_2, null);
        mLlJibenmian = (LinearLayout) bondted_fund.findViewById(R.id.ll_jibenmian);//评估基本面情况
        mLlJishumian = (LinearLayout) bondted_fund.findViewById(R.id.ll_jishumian);//评估技术面情况
        mLlSustain = (LinearLayout) bondted_fund.findViewById(R.id.ll_sustain);//支持/阻力
        mLlOperate = (LinearLayout) bondted_fund.findViewById(R.id.ll_operate);//如何操作
        mLlInformation = (LinearLayout) bondted_fund.findViewById(R.id.ll_information);//股票相关咨讯
        mLlTicai = (LinearLayout) bondted_fund.findViewById(R.id.ll_ticai);//题材
        mLlJietao = (LinearLayout) bondted_fund.findViewById(R.id.ll_jietao);//解套
        mLlQushi = (LinearLayout) bondted_fund.findViewById(R.id.ll_qushi);//查询趋势
        pageview.add(bondted_fund);

        //只将股票分析页添加到ViewPager中
        mMgAskRobot.setAdapter(new VPAdapter(this, pageview));
    }

    //初始化监听事件
    private void initClick() {
        // Every row and button given this as listener is handled in onClick, which dispatches on
        // the view id.
        mIvMore.setOnClickListener(this);
        mIvVoice.setOnClickListener(this);
        mIvLightMore.setOnClickListener(this);
        mEtStockContent.setOnClickListener(this);
        mLlHot.setOnClickListener(this);
        mLlChoose.setOnClickListener(this);
        mLlJibenmian.setOnClickListener(this);
        mLlJishumian.setOnClickListener(this);
        mLlSustain.setOnClickListener(this);
        mLlOperate.setOnClickListener(this);
        mLlInformation.setOnClickListener(this);
        mLlTicai.setOnClickListener(this);
        mLlJietao.setOnClickListener(this);
        mLlShareholder.setOnClickListener(this);

        mLlJigou.setOnClickListener(this);
        mLlGuojia.setOnClickListener(this);
        mLlMoney.setOnClickListener(this);

        mLlQushi.setOnClickListener(this);
        mLlHuFenxi.setOnClickListener(this);
        mLlHFenxi.setOnClickListener(this);
        mLlFenxi.setOnClickListener(this);
        mLlMlFenxi.setOnClickListener(this);
        mLlChenhui.setOnClickListener(this);
        mBtSend.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        //智能点单 量比预警
        ll_smaredeal.setOnClickListener(this);
        ll_radar.setOnClickListener(this);
        mLlHotStock.setOnClickListener(this);
        tv_toman.setOnClickListener(this);

        //广播监听事件
        mMgAskRobot.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks the indicator dot for the page. Pages and dots are both created from
                // pageview, so position always names an existing dot.
                mRgSplashIndicator.setVisibility(View.VISIBLE);
                ((RadioButton) mRgSplashIndicator.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //编辑信息通知
        mEtMsgContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text swaps the more button for the send button. Blank text swaps them
                // back and shows topic as the hint, or the default prompt when there is no topic.
                if (!TextUtils.isEmpty(mEtMsgContent.getText().toString().trim())) {
                    mBtSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                } else {
                    mBtSend.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(topic)) {
                        mEtMsgContent.setHint("请输入任何你想问的问题");
                    } else {
                        mEtMsgContent.setHint(topic);
                    }
                }
            }
        });

        mLvAskStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a stock stores its name as idCode and its code minus the last three
                // characters, so a nine-character code keeps its first six. It also hides the
                // keyboard and the search list and labels the picker row "name(show_code)".
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                mRlVp.setVisibility(View.VISIBLE);
                idCode = stockInfoBeanArrayList.get(position).getName();
                String code = stockInfoBeanArrayList.get(position).getCode();
                stockCode = code.substring(0, code.length() - 3);
                hidesoft();
                mLvAskStock.setVisibility(View.GONE);
                mLvContent.setVisibility(View.VISIBLE);
                mEtStockContent.setText("");
                searResultText.setText(stockInfoBeanArrayList.get(position).getName() + "(" + stockInfoBeanArrayList.get(position).getShow_code() + ")");
            }
        });

        mEtMsgContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's send action the same way as the send button: blank input
                // falls back to topic, and with no topic only a toast appears. Returning true
                // consumes the action so the keyboard does nothing more.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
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


        //选择股票
        mEtStockContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty change in the stock field starts its own search request. A
                // successful result replaces the suggestion list through showStock, and failures
                // are ignored.
                if (!TextUtils.isEmpty(mEtStockContent.getText().toString())) {
                    DealDataTool.getInstance().searchStockInfo(false, AskStockRobotAct.this, mEtStockContent.getText().toString(), new VolleyCallBack<SearchStockInfoResult>() {
                        @Override
                        public void loadSucceed(SearchStockInfoResult result) {
                            if (result != null && result.isSucc()) {
                                showStock(result.getResult());
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {

                        }
                    });
                }
            }
        });


        //语音文本根据触摸状态显示提示
        mBtVoiceSay.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the voice button first removes the suggestion footer so the pending
                // voice entry is visible.
                if (questionFooterView != null) {
                    mLvContent.removeFooterView(questionFooterView);
                }
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (action) {
                    // On press, the permission chain in checkRecordPermission reaches showPopu,
                    // which starts recording, only once storage and microphone are both granted.
                    case MotionEvent.ACTION_DOWN:
                        checkRecordPermission();
                        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // On the very first voice use showPopu shows no popup, so moves are
                        // ignored until the release clears isFirstVoice.
                        if (PreferenceHelper.getBoolean("isFirstVoice", true)) {
                            break;
                        } else {
                            // Leaving the cancel area shows the cancel hint in place of the
                            // microphone, and isMoveUp makes the later release discard the
                            // recording.
                            if (wantToCancle(x, y)) {
                                //上划取消
                                if (mPopWindow != null) {
                                    rl_microphone.setVisibility(View.GONE);
                                    rl_exclamation.setVisibility(View.GONE);
                                    tv_count_down.setVisibility(View.GONE);
                                    rl_cancel.setVisibility(View.VISIBLE);
                                    mBtVoiceSay.setText("按住 说话");
                                    mBtVoiceSay.setBackgroundResource(R.drawable.voice_dc_bt_bg);
                                    isMoveUp = true;
                                }
                            } else {
                                if (mPopWindow != null) {
                                    // Each move inside the area replaces the chronometer listener.
                                    // From just after fifRecordTime until maxRecordTime a new
                                    // CountDownTimer starts on each tick with the remaining time,
                                    // so at 50 s it counts down 10,000 ms. At maxRecordTime the
                                    // recording is sent, and isAuto is set so the later release
                                    // sends nothing more.
                                    tv_mediaext.setOnMyChronometerTickListener(new MediaExtTextView.OnMyChronometerTickListener() {
                                        @Override
                                        public void onMyChronometerTick(int seconds) {
                                            if (seconds > fifRecordTime && seconds < maxRecordTime) {
                                                rl_microphone.setVisibility(View.GONE);
                                                rl_exclamation.setVisibility(View.GONE);
                                                tv_count_down.setVisibility(View.VISIBLE);
                                                rl_cancel.setVisibility(View.GONE);
                                                mCountDownTimer = new CountDownTimer(
                                                        1000 * (maxRecordTime - seconds), 1000) {

                                                    @Override
                                                    public void onTick(
                                                            long millisUntilFinished) {
                                                        String text = millisUntilFinished / 1000 + "";
                                                        tv_count_down.setText(text);
                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                    }
                                                }.start();
                                            } else if (seconds == maxRecordTime) {
                                                tv_mediaext.setText(60 + "");
                                                if (tv_mediaext != null) {
                                                    tv_mediaext.stop();
                                                }
                                                sendVoice();
                                                isAuto = true;
                                                mBtVoiceSay.setText("按住 说话");
                                                mBtVoiceSay.setBackgroundResource(R.drawable.voice_dc_bt_bg);
                                            } else {//移回按钮区域 正常
                                                rl_microphone.setVisibility(View.VISIBLE);
                                                rl_exclamation.setVisibility(View.GONE);
                                                tv_count_down.setVisibility(View.GONE);
                                                rl_cancel.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    isMoveUp = false;
                                    mBtVoiceSay.setText("松开 结束");
                                    mBtVoiceSay.setBackgroundResource(R.drawable.voice_bt_bg);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN);
                        // The first release ever only clears isFirstVoice. The recording that
                        // showPopu started was already stopped and deleted, so nothing is sent.
                        if (PreferenceHelper.getBoolean("isFirstVoice", true)) {
                            PreferenceHelper.putBoolean("isFirstVoice", false);
                        } else {
                            // isAuto is true once the time limit has sent the recording, and it
                            // also keeps its value from before when no popup was shown; in both
                            // cases the release only resets the button.
                            if (!isAuto) {
                                tv_mediaext.stop();
                                // getNow_time is read as elapsed seconds. More than 1 sends the
                                // recording. 1 or less shows the too-short hint, drops the pending
                                // voice entry that showPopu added, and MyTask closes the popup one
                                // second later.
                                float nowTime1 = Float.valueOf(tv_mediaext.getNow_time() + "");
                                if (!isMoveUp) {
                                    if (nowTime1 > 1) {
                                        if (tv_mediaext != null) {
                                            tv_mediaext.stop();
                                        }

                                        sendVoice();
                                    } else {//小于一秒 提示录音时间太短
                                        rl_microphone.setVisibility(View.GONE);
                                        rl_exclamation.setVisibility(View.VISIBLE);
                                        tv_count_down.setVisibility(View.GONE);
                                        rl_cancel.setVisibility(View.GONE);
                                        chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                                        mLvContent.requestLayout();
                                        adapter.notifyDataSetChanged();
                                        //延迟1s
                                        Timer timer = new Timer();
                                        timer.schedule(new MyTask(), 1000);
                                    }
                                } else {//上划取消时
                                    if (mPopWindow != null) {
                                        mPopWindow.dismiss();
                                    }
                                    // For a slide-cancel, the pending voice entry from showPopu is
                                    // the last element, so removing the last element discards it
                                    // before the recorder's file is deleted.
                                    chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                                    mLvContent.requestLayout();
                                    adapter.notifyDataSetChanged();
                                    MediaRecorderUtils.getInstence(null).MediaRecorderStop();
                                    MediaRecorderUtils.getInstence(null).MediaRecorderDelete();
                                }
                            }
                        }
                        // The button returns to its idle text and background whichever branch ran.
                        mBtVoiceSay.setText("按住 说话");
                        mBtVoiceSay.setBackgroundResource(R.drawable.voice_dc_bt_bg);
                        break;
                    default:
                        break;
                }

                // Consuming every event keeps the MOVE and UP events of the same gesture coming to
                // this listener after DOWN.
                return true;
            }
        });


        //编辑信息改变发送消息背景
        mEtMsgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field hides the suggestion panel and pins the list to its
                // newest message while typing.
                if (questionFooterView != null) {
                    ll_animaText.setVisibility(View.GONE);
                }
                mLvContent.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                changeContentView();
            }
        });

        mLvContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolling while the footer is still attached brings its panel back after the
                // keyboard or a tap hid it.
                if (questionFooterView != null) {
                    if (mLvContent.getFooterViewsCount() != 0) {
                        if (ll_animaText.getVisibility() != View.VISIBLE) {
                            ll_animaText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // When the keyboard opens, the suggestion panel is hidden so it does not take the shrunken
        // list area.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (questionFooterView != null) {
                    ll_animaText.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    /**
     * des:判断手指是否上移
     */
    private boolean wantToCancle(int x, int y) {

        // 超过按钮宽度
        if (x < 0 || x > mLlSendmsgLayout.getWidth()) {
            // A finger left or right of the input row's width counts as cancel.
            return true;
        }
        // Vertically, up to DISTANCE_Y_CANCEL px beyond the row still counts as inside. With a 100
        // px tall row, y = -60 or 160 cancels, while y = -40 or 140 does not. The coordinates come
        // from the voice button's touch events but are measured against the whole input row.
        if (y < -DISTANCE_Y_CANCEL
                || y > mLlSendmsgLayout.getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * Allows one retry of the history load. onCreate sets it, and the first fetchChatMessageMore
     * clears it, so a second failure makes no further request.
     */
    private boolean isIntChatMessage;

    /**
     *des:获取聊天数据
     */
    private void intChatMessageResultList(boolean isCash,
                                          String page, boolean isAddRefresh,
                                          String from, String idCode, String userId) {
        // Requests one page of chat history for userId and idCode. A fresh load (isAddRefresh
        // false) resets mMorePageNumber, and initMeaasgeList then replaces the list. An appended
        // page increments the counter only when it returned messages and shows a toast when empty.
        // An unsuccessful result or a network error falls back to fetchChatMessageMore.
        StrategyDataTool.getInstance().getTalkingList(isCash, this, TypeConverUtils.convertToString(userId, ""), page, idCode, new VolleyCallBack<RobotChatMessageResult>() {
            @Override
            public void loadSucceed(RobotChatMessageResult result) {
                if (result != null) {
                    if (result.isSucc()) {
                        if (!isAddRefresh) {
                            mMorePageNumber = 1;
                        }
                        if (result.getResult().size() > 0 && isAddRefresh) {
                            mMorePageNumber = mMorePageNumber + 1;
                        }
                        if (result.getResult().size() == 0 && isAddRefresh) {
                            Tips.instance.tipShort("没有更多数据了");
                        }
                        initMeaasgeList(result.getResult(), isAddRefresh, result);
                    } else {
                        fetchChatMessageMore(userId);
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError volleyError) {
                fetchChatMessageMore(userId);
            }
        });
    }

    private void fetchChatMessageMore(String userId) {
        // Only the first failure retries, as a fresh load of page "1" with the current idCode;
        // once the flag is cleared, later failures end without a request.
        if (isIntChatMessage) {
            isIntChatMessage = false;
            intChatMessageResultList(true, "1", false, "1", TypeConverUtils.convertToString(idCode, ""), userId);
        }
    }

    private final String TAG = AskStockRobotAct.class.getSimpleName();

    /**
     * isMoveUp is set while the finger is outside the cancel area, so the release discards the
     * recording. isAuto is set once the time limit has sent the recording and is cleared by
     * showPopu for each new one.
     */
    private boolean isMoveUp = false;
    private boolean isAuto = true;

    @Override
    public void sendClickContent(String text) {
        sendMessage(text);
    }

    /**
     * Appends a text entry from "me" and refreshes the list. isSend records its state as used
     * throughout this class: "1" pending, "" sent, "0" failed. The adapter is built on first use
     * and later reused, then the input field is cleared and the list scrolls.
     */
    private void addList(String content, String isSend) {
        //保存
        RobotChatMessage msg = new RobotChatMessage();
        msg.setContent(content);
        msg.setWidget("");
        msg.setType("text");
        msg.setWho("me");
        msg.setOrder("1");
        msg.setIsSend(isSend);
        // Time in whole seconds: 12,345 ms since the epoch would be stored as "12".
        msg.setTime(System.currentTimeMillis() / 1000 + "");//发送时间(秒)
        chatMessageBeanList.add(msg);

        //刷新
        if (adapter == null) {
            adapter = new RobotChatMessageAdapter(this, chatMessageBeanList, this, this);
            mLvContent.setAdapter(adapter);
        } else {
            mLvContent.requestLayout();
            adapter.notifyDataSetChanged();
        }
        mEtMsgContent.setText("");
        mLvContent.setSelection(mLvContent.getBottom());
    }

    /**
     * isRecordFlag is set when a recording starts and cleared when setVoiceToUp takes it. Both
     * record times are in seconds: at 48 the countdown appears with 60 − 48 = 12 s left, and at 60
     * the recording is sent.
     */
    private Boolean isRecordFlag = true;
    private int maxRecordTime = 60; //最大录音时长
    private int fifRecordTime = 48;

    /**
     * Appends a voice entry from "me" with the same isSend states as addList. Its url and length
     * come from the recorder's current path and stay unset when that path is empty.
     */
    private void addVoice(String isSend) {
        RobotChatMessage msgAll = new RobotChatMessage();
        msgAll.setContent("");
        msgAll.setType("voice");
        msgAll.setWidget("voice");
        msgAll.setWho("me");
        msgAll.setOrder("1");

        //保存扩展
        ExtBean ext = new ExtBean();
        String path = MediaRecorderUtils.getInstence(null).getPath();
        if (path.length() > 0) {
            ext.setUrl(path);
            Log.e("TAG", MediaUtils.getVoiceTime(path) + "");
            ext.setLength(MediaUtils.getVoiceTime(path) + "");
        }
        msgAll.setExt(ext);
        msgAll.setIsSend(isSend);
        msgAll.setTime(System.currentTimeMillis() / 1000 + "");//发送时间(秒)
        chatMessageBeanList.add(msgAll);
        //刷新
        if (adapter == null) {
            adapter = new RobotChatMessageAdapter(this, chatMessageBeanList, this, this);
            mLvContent.setAdapter(adapter);
        } else {
            mLvContent.requestLayout();
            adapter.notifyDataSetChanged();
        }
        mLvContent.setSelection(mLvContent.getBottom());
    }

    /**
     * des:显示倒数计时
     */
    private void showCountDown() {
        // This shows a countdown of the time left until maxRecordTime, with 1,000 ms ticks. At
        // 9,500 ms remaining the display reads "9".
        rl_microphone.setVisibility(View.GONE);
        rl_exclamation.setVisibility(View.GONE);
        tv_count_down.setVisibility(View.VISIBLE);
        rl_cancel.setVisibility(View.GONE);
        // 剩余秒数
        mCountDownTimer = new CountDownTimer(1000 * (maxRecordTime - fifRecordTime), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = millisUntilFinished / 1000 + "";
                tv_count_down.setText(text);
            }

            @Override
            public void onFinish() {

            }
        }.start();

    }

    /**
     * isAgainVoice tells setVoiceToUp whether to add a new pending voice entry: a resend needs
     * one, while a new recording already got one in showPopu. upVoicePath is the file that
     * upLoadVoice sends.
     */
    private boolean isAgainVoice = false; //是否为重新发送语音
    private String dot = "";
    private String upVoicePath = ""; //上传的录音路径

    /**
     * 显示录音提示
     */
    private void showPopu() {
        // Starts recording and, except on first use, shows the full-screen popup, restarts the
        // chronometer, adds a pending voice entry and installs the tick listener. Both flags are
        // reset first, so the next release counts as a normal stop. On first use, while
        // isFirstVoice is still true, the recording is stopped and deleted at once and no popup or
        // entry appears.
        isMoveUp = false;
        isAuto = false;
        View popuWindow = LayoutInflater.from(this)
                .inflate(R.layout.voice_microphone_popwindow, null);
        mPopWindow = new PopupWindow(AskStockRobotAct.this);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //给PopupWindow设置内容
        mPopWindow.setContentView(popuWindow);
        //设置PopupWindow获取焦点
        mPopWindow.setFocusable(true);

        iv_voice_up = (ImageView) popuWindow.findViewById(R.id.iv_voice_up);
        rl_cancel = (RelativeLayout) popuWindow.findViewById(R.id.rl_cancel);
        rl_exclamation = (RelativeLayout) popuWindow.findViewById(R.id.rl_exclamation);
        rl_microphone = (RelativeLayout) popuWindow.findViewById(R.id.rl_microphone);

        tv_count_down = (TextView) popuWindow.findViewById(R.id.tv_count_down);
        tv_mediaext = (MediaExtTextView) popuWindow.findViewById(R.id.tv_mediaext);
        // Later calls reach this recording through getInstence(null) to stop it, delete it or read
        // its path.
        MediaRecorderUtils.getInstence(iv_voice_up).MediaRecorderStart();

        if (PreferenceHelper.getBoolean("isFirstVoice", true)) {
            MediaRecorderUtils.getInstence(null).MediaRecorderStop();
            MediaRecorderUtils.getInstence(null).MediaRecorderDelete();
        } else {
            //设置背景颜色
            ColorDrawable dw = new ColorDrawable(0x00000000);
            //设置弹出窗体的背景
            mPopWindow.setBackgroundDrawable(dw);
            // A transparent background with MATCH_PARENT size makes the popup cover the screen,
            // centered on the root layout.
            mPopWindow.showAtLocation(rl_main, Gravity.CENTER, 0, 0);

            rl_microphone.setVisibility(View.VISIBLE);
            rl_exclamation.setVisibility(View.GONE);
            tv_count_down.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.GONE);
            // Setting the base to the current elapsed time restarts the chronometer at zero, so
            // ticks count the seconds of this recording.
            tv_mediaext.setBase(SystemClock.elapsedRealtime());//计时器清零
            tv_mediaext.start();
            mBtVoiceSay.setText("松开 结束");
            mBtVoiceSay.setBackgroundResource(R.drawable.voice_bt_bg);
            isRecordFlag = true;
            // Pending voice entry. The send, cancel and too-short paths later remove it as the
            // last list element.
            addVoice("1");

            tv_mediaext.setOnMyChronometerTickListener(new MediaExtTextView.OnMyChronometerTickListener() {

                @Override
                public void onMyChronometerTick(int seconds) {
                    // At exactly 48 seconds the 12-second countdown starts. At 60 the recording is
                    // sent and isAuto is set so the release does not send it again.
                    if (seconds == fifRecordTime) {
                        showCountDown();
                    } else if (seconds == maxRecordTime) {
                        tv_mediaext.setText(60 + "");
                        if (tv_mediaext != null) {

                            tv_mediaext.stop();
                        }
                        sendVoice();
                        isAuto = true;
                        mBtVoiceSay.setText("按住 说话");
                        mBtVoiceSay.setBackgroundResource(R.drawable.voice_dc_bt_bg);
                    }
                }
            });
        }

    }

    /**
     * Fewer than six results stack at the bottom, next to the input row, while six or more fill
     * from the top. The adapter is built once on this list, so later calls only refill it and
     * notify.
     */
    private void showStock(List<StockInfoBean> list) {
        stockInfoBeanArrayList.clear();
        stockInfoBeanArrayList.addAll(list);
        //结果较少时从底部排列
        if (stockInfoBeanArrayList.size() < 6) {
            mLvAskStock.setStackFromBottom(true);
        } else {
            mLvAskStock.setStackFromBottom(false);
        }
        if (askStockInfoAdapter == null) {
            askStockInfoAdapter = new AskStockInfoAdapter(this, stockInfoBeanArrayList);
            mLvAskStock.setAdapter(askStockInfoAdapter);
        } else {
            askStockInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开启定时，设定完时间后执行任务。
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's thread one second after scheduling; posting to vHandler moves
            // the cleanup to the activity's thread.
            vHandler.sendEmptyMessage(CLOSESPOPU);
        }
    }

    /**
     * Label of the picked stock as "name(code)"; sendMsg cuts the name back out before the "(".
     */
    private TextView searResultText;


    /**
     * 判断触摸点是否在view区域之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true when the touch lies outside v, and false when it is inside or when v is
        // null or not a LinearLayout or RelativeLayout. Bounds come from getLocationInWindow, and
        // the strict comparisons make the edges count as outside. For a row at left 0, top 1200,
        // 720 by 100 px, y = 1250 is inside, while y = 1200 and y = 1100 are outside.
        boolean boolean2 = false;
        if (v != null && (v instanceof LinearLayout || v instanceof RelativeLayout)) {
            int leftTop[] = {0, 0};
            //获取view当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入区域，保留点击事件
                boolean2 = false;
            } else {
                boolean2 = true;
            }
        }
        return boolean2;
    }

    /**
     * Hides the keyboard through the window token of mLlSend.
     */
    private void hidesoft() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(mLlSend.getWindowToken(), 0);
            return;
        }
    }

    /**
     * 拦截触摸，点击输入区域外时隐藏软键盘
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press outside both input rows hides the keyboard before normal dispatch, and the press
        // itself still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getCurrentFocus();
            if (isShouldHideInput(mLlSendmsgLayout, ev) && isShouldHideInput(mLlSend, ev)) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mLlSendmsgLayout.getWindowToken(), 0);
                    inputMethodManager.hideSoftInputFromWindow(mLlSend.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id in two passes. The first if-chain handles views that need no
        // stock, and any id it does not match reaches the idCode check. Only after that check
        // passes does the second chain build stock questions from idCode; ids handled in the first
        // chain match nothing in the second.
        if (v.getId() == R.id.iv_more) {
            if (questionFooterView != null) {
                ll_animaText.setVisibility(View.GONE);
            }
            // The more button stops resizing, hides the keyboard and, 100 ms later, swaps the text
            // row for the stock picker and pager. Focus moves to the stock field at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            hidesoft();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //操作
                    mLlSendmsgLayout.setVisibility(View.GONE);
                    mRlVp.setVisibility(View.VISIBLE);
                    mRlAskSend.setVisibility(View.VISIBLE);
                }
            }, 100);
            mEtStockContent.setFocusable(true);
            mEtStockContent.setFocusableInTouchMode(true);
            mEtStockContent.requestFocus();
            mEtStockContent.findFocus();
            changeContentView();
        } else if (v.getId() == R.id.iv_voice) {
            // Toggles between typing and holding to talk. Going back to typing refocuses the field
            // and toggles the keyboard, and going to voice hides it.
            if (isVoice) {
                mEtMsgContent.setVisibility(View.VISIBLE);
                mBtVoiceSay.setVisibility(View.GONE);
                mEtMsgContent.setFocusable(true);
                mEtMsgContent.setFocusableInTouchMode(true);
                mEtMsgContent.requestFocus();
                mEtMsgContent.findFocus();
                mIvVoice.setBackgroundResource(R.mipmap.icon_voice);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                isVoice = false;
            } else {
                mEtMsgContent.setVisibility(View.GONE);
                mBtVoiceSay.setVisibility(View.VISIBLE);
                mIvVoice.setBackgroundResource(R.mipmap.icon_voice_keyboard);
                isVoice = true;
                hidesoft();
            }
            changeContentView();
        } else if (v.getId() == R.id.iv_light_more) {
            //选择股票界面
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mRlAskSend.setVisibility(View.GONE);
            mLlSendmsgLayout.setVisibility(View.VISIBLE);
            mLvAskStock.setVisibility(View.GONE);
            mLvContent.setVisibility(View.VISIBLE);
            if (isVoice) {//回归键盘 不发出
                hidesoft();
            } else {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            setMSG();
        } else if (v.getId() == R.id.et_stock_content) {
            // Tapping the stock field clears it and opens the search list. When a stock is already
            // chosen, a search for its name runs at once so the list is not empty.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mEtStockContent.setText("");
            mRlVp.setVisibility(View.GONE);
            mLvAskStock.setVisibility(View.VISIBLE);
            mLvContent.setVisibility(View.GONE);
            if (TextUtils.isEmpty(idCode)) {
                return;
            }
            DealDataTool.getInstance().searchStockInfo(false, this, idCode, new VolleyCallBack<SearchStockInfoResult>() {
                @Override
                public void loadSucceed(SearchStockInfoResult result) {
                    if (result != null && result.isSucc()) {
                        showStock(result.getResult());
                    }
                }

                @Override
                public void loadFailed(VolleyError error) {

                }
            });
        } else if (v.getId() == R.id.ll_hot) {
            //当前热门题材
            clickItem("现在的热门题材有哪些？");
        } else if (v.getId() == R.id.ll_choose) {
            //快捷选股
            clickItem("快捷选股");
        } else if (v.getId() == R.id.ll_hu_fenxi) {
            //分析上证指数
            clickItem("分析上证指数的情况");
        } else if (v.getId() == R.id.ll_h_fenxi) {
            //分析深证成指
            clickItem("分析深证成指的情况");
        } else if (v.getId() == R.id.ll_fenxi) {
            //分析创业板指
            clickItem("分析创业板指的情况");
        } else if (v.getId() == R.id.ll_ml_fenxi) {
            //分析中小板指
            clickItem("分析中小板指的情况");
        } else if (v.getId() == R.id.ll_chenhui) {
            //券商晨会
            clickItem("券商晨会");
        } else if (v.getId() == R.id.bt_send) {
            //发文字消息
            if (TextUtils.isEmpty(mEtMsgContent.getText().toString().trim())) {
                if (TextUtils.isEmpty(topic)) {
                    Tips.instance.tipShort("不能发送空消息");
                    return;
                } else {
                    sendMessage(topic);
                }
            } else {
                sendMessage(mEtMsgContent.getText().toString().trim());
            }
        } else if (v.getId() == R.id.iv_back) {
            //返回
            finish();
            // Plays the reverse transition when leaving this screen.
            overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else if (v.getId() == R.id.ll_smaredeal) {
            //智能点单
            startActivity(new Intent(this, SmartDealAct.class));
        } else if (v.getId() == R.id.ll_radar) {
            //量比预警
            startActivity(new Intent(this, VMonitorAct.class));
        } else if (v.getId() == R.id.ll_hot_stock) {
            //热门股票
            startActivity(new Intent(this, HotStockAct.class));
        } else if (v.getId() == R.id.tv_toman) {
            //转人工
            startActivity(new Intent(this, TurnToManAct.class));
        } else if (TextUtils.isEmpty(idCode)) {
            // Only clicks not handled above reach this check. While idCode is empty, each such
            // click appends the no_input_hint message and returns before any stock question.
            addList(getString(R.string.no_input_hint), "");
            return;
        }

        if (v.getId() == R.id.ll_jibenmian) {
            //基本面
            clickItem("评估下" + idCode + "的基本面");
        } else if (v.getId() == R.id.ll_jishumian) {
            //技术面
            clickItem("评估下" + idCode + "的技术面");
        } else if (v.getId() == R.id.ll_sustain) {
            //支持/阻力
            clickItem("分析" + idCode + "的支撑和阻力情况");
        } else if (v.getId() == R.id.ll_operate) {
            //如何操作
            clickItem(idCode + "如何进行操作");
        } else if (v.getId() == R.id.ll_information) {
            //股票新闻
            addList(idCode + "有什么消息", "1");
            // Stock news goes to the bound service, not to the chat request. The entry added above
            // stays pending ("1") until the service replies, or is marked failed if it cannot be sent.
            sendMsg();
        } else if (v.getId() == R.id.ll_ticai) {
            //题材
            clickItem(idCode + "的题材");
        } else if (v.getId() == R.id.ll_jietao) {
            //解套
            clickItem("我在" + idCode + "被套了");
        } else if (v.getId() == R.id.ll_shareholder) {
            //查股东
            clickItem("查询" + idCode + "的股东");
        } else if (v.getId() == R.id.ll_jigou) {
            //机构
            clickItem(idCode + "的机构持股情况");
        } else if (v.getId() == R.id.ll_guojia) {
            //国家队
            clickItem(idCode + "的国家队持股情况");
        } else if (v.getId() == R.id.ll_money) {
            //资金流向
            clickItem(idCode + "的资金流向");
        } else if (v.getId() == R.id.ll_qushi) {
            //趋势
            clickItem(idCode + "的趋势怎么样");
        }
    }

    /**
     * Sends a preset question. It removes the footer, shows the chat list in place of search
     * results, sends the text, then clears and refocuses the stock field for the next pick.
     */
    private void clickItem(String text) {
        if (questionFooterView != null) {
            mLvContent.removeFooterView(questionFooterView);
        }
        mLvAskStock.setVisibility(View.GONE);
        mLvContent.setVisibility(View.VISIBLE);
        sendMessage(text);
        setET();
    }

    /**
     * 发送录音的方法
     */
    private void sendVoice() {
        // A new recording is not a resend, so setVoiceToUp reuses the pending entry from showPopu
        // instead of adding another.
        isAgainVoice = false;
        MediaRecorderUtils.getInstence(iv_voice_up).MediaRecorderStop();//取得mediaRecorder进行释放
        setVoiceToUp(MediaRecorderUtils.getInstence(null).getPath());
    }

    /**
     * des:点击改变当前布局
     */
    private void changeContentView() {
        // Hides the first-run panel and shows the chat list; input and panel actions call it so
        // the chat becomes visible.
        home_first_show.setVisibility(View.GONE);
        mLvContent.setVisibility(View.VISIBLE);
    }

    private void setET() {
        mEtStockContent.setText("");
        mEtStockContent.setFocusable(true);
        mEtStockContent.setFocusableInTouchMode(true);
        mEtStockContent.requestFocus();
        mEtStockContent.findFocus();
    }

    /**
     * Clears and focuses the text field and restores its hint from topic, or the default prompt
     * when topic is empty.
     */
    private void setMSG() {
        mEtMsgContent.setText("");

        mEtMsgContent.setFocusable(true);
        mEtMsgContent.setFocusableInTouchMode(true);
        mEtMsgContent.requestFocus();
        mEtMsgContent.findFocus();

        if (TextUtils.isEmpty(topic)) {
            mEtMsgContent.setHint("请输入任何你想问的问题");
        } else {
            mEtMsgContent.setHint(topic);
        }
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    /**
     * Follows the same request flow as sendMessage(String), adding toasts when isSend is true. It
     * removes the last list element rather than a held entry. On success an empty hot-topic name
     * falls back to a fixed stock name, which also becomes the stock field's hint.
     */
    private void sendMessage(String text, boolean isSend) {
        if (questionFooterView != null) {
            mLvContent.removeFooterView(questionFooterView);
        }
        //保存
        addList(text, "1");
        StrategyDataTool.getInstance().getStrategyMessage(false, this, text, idCode, userID, userName, new VolleyCallBack<RobotChatMessageResult>() {
            @Override
            public void loadSucceed(RobotChatMessageResult result) {
                if (result != null) {
                    if (result.isSucc()) {
                        chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                        addList(text, "");
                        chatMessageBeanList.addAll(result.getResult());
                        idCode = result.getHot_topic().getName();
                        topic = result.getHot_topic().getTopic();
                        if (TextUtils.isEmpty(idCode)) {
                            idCode = "平安银行";
                        }
                        mEtStockContent.setHint(idCode);
                        if (TextUtils.isEmpty(topic)) {
                            mEtMsgContent.setHint("请输入任何你想问的问题");
                        } else {
                            mEtMsgContent.setHint(topic);
                        }
                        mLvContent.requestLayout();
                        adapter.notifyDataSetChanged();
                        mLvContent.setSelection(mLvContent.getBottom());
                        if (isSend) {
                            Tips.instance.tipShort("发送成功");
                        }
                    } else {
                        chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                        mLvContent.requestLayout();
                        adapter.notifyDataSetChanged();
                        addList(text, "0");
                        if (isSend) {
                            Tips.instance.tipShort("发送失败");
                        }
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError volleyError) {
                chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                mLvContent.requestLayout();
                adapter.notifyDataSetChanged();
                addList(text, "0");
                if (isSend) {
                    Tips.instance.tipShort("发送失败");
                }
            }
        });
    }

    /**
     * Adds a pending entry, then asks the server with the current idCode and user. Holding the
     * entry by reference lets the callback remove it even after other entries were appended. On
     * success the sent copy and the robot replies are appended, and idCode, topic and stockCode
     * follow the reply's hot topic. A failed result or network error appends a copy marked "0"
     * instead.
     */
    private void sendMessage(String text) {
        if (questionFooterView != null) {
            mLvContent.removeFooterView(questionFooterView);
        }
        //保存
        addList(text, "1");
        final RobotChatMessage pending = chatMessageBeanList.get(chatMessageBeanList.size() - 1);

        StrategyDataTool.getInstance().getStrategyMessage(false, this, text, idCode, userID, userName, new VolleyCallBack<RobotChatMessageResult>() {
            @Override
            public void loadSucceed(RobotChatMessageResult result) {
                if (result != null) {
                    if (result.isSucc()) {
                        // The pending entry added at 1395 is removed, wherever it now sits.
                        chatMessageBeanList.remove(pending);
                        addList(text, "");
                        chatMessageBeanList.addAll(result.getResult());
                        idCode = result.getHot_topic().getName();
                        topic = result.getHot_topic().getTopic();
                        String code = result.getHot_topic().getCode();
                        // The reply's code loses its last three characters, so a nine-character
                        // code keeps six.
                        stockCode = code.substring(0, code.length() - 3);
                        if (TextUtils.isEmpty(topic)) {
                            mEtMsgContent.setHint("请输入任何你想问的问题");
                        } else {
                            mEtMsgContent.setHint(topic);
                        }
                        mLvContent.requestLayout();
                        adapter.notifyDataSetChanged();
                        mLvContent.setSelection(mLvContent.getBottom());
                    } else {
                        chatMessageBeanList.remove(pending);
                        mLvContent.requestLayout();
                        adapter.notifyDataSetChanged();
                        addList(text, "0");
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError volleyError) {
                chatMessageBeanList.remove(pending);
                mLvContent.requestLayout();
                adapter.notifyDataSetChanged();
                addList(text, "0");
            }
        });
    }

    @Override
    public void sendAgain(boolean isSend, String text) {
        // Adapter callback: only isSend true resends the text as a new question; this method
        // itself does not remove the earlier entry.
        if (isSend) {
            sendMessage(text);
        }
    }


    @Override
    public void sendVoiceAgain(String path) {
        // Resends the recording at path. Setting isAgainVoice makes setVoiceToUp add a new pending
        // voice entry first, because the old one is no longer the last element.
        isAgainVoice = true;
        setVoiceToUp(path);
    }

    /**
     * Duration and size are checked on path, and the upload sends the file at path.
     */
    private void setVoiceToUp(String path) {
        // Each outcome treats the last list element as the pending voice entry. Success replaces
        // it with a sent copy plus the replies, and an upload error or unsuccessful result
        // replaces it with a failed copy. An empty file drops it and deletes the recording. A
        // duration of zero or less shows the too-short hint and closes the popup one second later
        // through MyTask.
        isRecordFlag = false;
        upVoicePath = path;

        if (isAgainVoice) addVoice("1");
        File file = new File(path);
        Log.e("TAG", file + "   file");
        long voiceTime = MediaUtils.getVoiceTime(path);
        Log.e("TAG", voiceTime + "   voiceTime");
        if (voiceTime > 0) {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }

            if (file.length() > 0) {
                upLoadVoice(voiceTime + "", new ResponseListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                        mLvContent.requestLayout();
                        adapter.notifyDataSetChanged();
                        addVoice("0");
                        Tips.instance.tipShort("发送失败");
                    }

                    @Override
                    public void onResponse(Object response) {
                        Log.e("TAG", response + "   response");
                        RobotChatMessageResult voiceBeanResponse = JSONUtils.readJSONToObject(String.valueOf(response), RobotChatMessageResult.class);
                        Log.e("TAG", voiceBeanResponse + "   voiceBeanResponse");
                        // A response that does not parse leaves the pending entry as it is.
                        if (voiceBeanResponse == null) {
                            return;
                        }
                        if (voiceBeanResponse.isSucc()) {
                            List<RobotChatMessage> temp = voiceBeanResponse.getResult();
                            chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                            addVoice("");
                            /*保存*/
                            chatMessageBeanList.addAll(temp);
                            // The hot topic is read only when the list is non-empty, which holds
                            // here because addVoice has just appended an entry.
                            if (chatMessageBeanList.size() > 0) {
                                idCode = voiceBeanResponse.getHot_topic().getName();
                                topic = voiceBeanResponse.getHot_topic().getTopic();
                                String code = voiceBeanResponse.getHot_topic().getCode();
                                stockCode = code.substring(0, code.length() - 3);
                            }
                            if (TextUtils.isEmpty(topic)) {
                                mEtMsgContent.setHint("请输入任何你想问的问题");
                            } else {
                                mEtMsgContent.setHint(topic);
                            }
                            /*刷新*/
                            if (adapter == null) {
                                adapter = new RobotChatMessageAdapter(AskStockRobotAct.this, chatMessageBeanList, AskStockRobotAct.this, AskStockRobotAct.this);
                                mLvContent.setAdapter(adapter);
                            } else {
                                mLvContent.requestLayout();
                                adapter.notifyDataSetChanged();
                            }
                            mLvContent.setSelection(mLvContent.getBottom());
                        } else {
                            chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                            mLvContent.requestLayout();
                            adapter.notifyDataSetChanged();
                            addVoice("0");
                            // The server's own message is shown as the failure toast.
                            Tips.instance.tipShort(voiceBeanResponse.getMessage());
                        }
                    }
                });
            } else {//空文件不上传，删除录音
                chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                mLvContent.requestLayout();
                adapter.notifyDataSetChanged();
                MediaRecorderUtils.getInstence(null).MediaRecorderDelete();
            }
        } else {
            rl_microphone.setVisibility(View.GONE);
            rl_exclamation.setVisibility(View.VISIBLE);
            tv_count_down.setVisibility(View.GONE);
            rl_cancel.setVisibility(View.GONE);
            chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
            mLvContent.requestLayout();
            adapter.notifyDataSetChanged();
            //延迟1s
            Timer timer = new Timer();
            timer.schedule(new MyTask(), 1000);
        }
    }

    // 最简单的方式进行上传文件和表单
    private void upLoadVoice(String voiceTime, ResponseListener responseListener) {
        // Uploads the file at upVoicePath as one part named by the text after its last slash, so
        // "/x/y/a1.amr" gives "a1.amr". The form map is empty and the duration goes to
        // PostUploadAmrRequest. A reported 59 seconds is sent as 60, and the request waits up to
        // 30 s with no retries.
        List<FormAmr> files = new ArrayList<>();
        File file = new File(upVoicePath);
        FormAmr formfile = new FormAmr(file);
        formfile.setName(upVoicePath.substring(upVoicePath.lastIndexOf("/") + 1));
        files.add(formfile);
        ArrayMap<String, String> stringStringArrayMap = new ArrayMap<>();
        if (voiceTime.equals("59")) {
            voiceTime = "60";
        }
        String url = "https://api.robot.example/app?api=talking_audio_text";
        Request<String> amrRequest = new PostUploadAmrRequest(url, stringStringArrayMap, files, responseListener, voiceTime);
        //超时30秒，不重试
        amrRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyUtil.getInstance().getmQueue().add(amrRequest);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Acts only while the adapter reports playback. A reading equal to the sensor's maximum
        // range sets isPause to true. Any nearer reading leaves it false and first routes the
        // volume keys to the voice-call stream. Both cases pass the flag to playMedia.
        f_proximiny = event.values[0];
        if (adapter != null && adapter.isPlaying()) {
            boolean isPause = f_proximiny == mProximiny.getMaximumRange();
            if (!isPause) {
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
            adapter.playMedia(isPause, false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no readings arrive while the screen is
        // paused.
        _sensorManager.unregisterListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //为了方便，这里没有判断是否支持Sensor.TYPE_PROXIMITY
        _sensorManager.registerListener(this, mProximiny, SensorManager.SENSOR_DELAY_NORMAL);

    }

    /**
     * mServerMessenger is only usable between these two callbacks.
     */
    private ServiceConnection mMessengerConnection = new ServiceConnection() {
        @SuppressLint("WrongConstant")
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mServerMessenger = new Messenger(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mServerMessenger = null;
        }
    };

    /**
     * Binds by explicit action and package and creates the service if it is not running. onDestroy
     * unbinds this same connection.
     */
    private void bindServiceInvoked() {
        Intent intent = new Intent();
        intent.setAction("com.valbetor.android.valbetor.application.MessengerService");
        intent.setPackage("com.valbetor.android.valbetor");
        bindService(intent, mMessengerConnection, BIND_AUTO_CREATE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        unbindService(mMessengerConnection);
    }

    /**
     * Receives news replies on the thread that created the activity. A reply tagged MSG_ID_SERVER
     * with data replaces the last entry with a sent "有什么消息" question and, if "data" holds a String
     * array, appends a robot card with widget CB016. The array is read as time and title pairs:
     * two elements give one item, four give two, and any other length uses only the first pair.
     * The card title uses stockCode up to its first dot.
     */
    Messenger mClientMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (msg.arg1 == MSG_ID_SERVER) {
                Bundle data = msg.getData();
                if (data == null) {
                    return;
                }

                chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                addList(idCode + "有什么消息", "");
                String[] infos = (String[]) msg.getData().get("data");
                if (infos != null) {
                    List<ExtDataBean.DataBean> dataBeanList = new ArrayList<>();
                    ExtDataBean.DataBean extDataBean = new ExtDataBean.DataBean();
                    extDataBean.setTime(infos[0]);
                    extDataBean.setTitle(infos[1]);
                    dataBeanList.add(extDataBean);
                    if (infos.length == 4) {
                        ExtDataBean.DataBean extDataBean2 = new ExtDataBean.DataBean();
                        extDataBean2.setTime(infos[2]);
                        extDataBean2.setTitle(infos[3]);
                        dataBeanList.add(extDataBean2);
                    }
                    ExtBean ext = new ExtBean();
                    ext.setData(dataBeanList);

                    RobotChatMessage msgAll2 = new RobotChatMessage();
                    msgAll2.setContent(idCode + "(" +
                            stockCode.substring(0, stockCode.indexOf(".")) + ")资讯");
                    msgAll2.setWidget("CB016");
                    msgAll2.setType("text");
                    msgAll2.setWho("robot");
                    msgAll2.setOrder("1");
                    msgAll2.setIsSend("");
                    msgAll2.setTime(System.currentTimeMillis() / 1000 + "");//发送时间(秒)
                    msgAll2.setExt(ext);
                    chatMessageBeanList.add(msgAll2);
                    mLvContent.requestLayout();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    });

    /**
     * Sends the picked stock's name and stockCode to the bound service, with replyTo set to
     * mClientMessenger so the reply comes back there. The name is the picker label before its "(",
     * so "X(123)" gives "X", and an empty label falls back to idCode. A RemoteException turns the
     * pending entry into a failed one.
     */
    public void sendMsg() {
        String current = searResultText.getText().toString();
        Message message = Message.obtain();
        message.arg1 = MSG_ID_CLIENT;

        Bundle bundle = new Bundle();
        bundle.putString("name", TextUtils.isEmpty(current) ? idCode :
                current.substring(0, current.indexOf("(")));
        bundle.putString("code", stockCode);
        message.setData(bundle);

        message.replyTo = mClientMessenger;
        try {
            // Before the service connects, nothing is sent, and the pending entry is marked failed.
            if (mServerMessenger != null) {
                mServerMessenger.send(message);
            } else {
                chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
                addList(idCode + "有什么消息", "0");
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            chatMessageBeanList.remove(chatMessageBeanList.size() - 1);
            addList(idCode + "有什么消息", "0");
        }
    }

    /**
     * Asks for storage first and, once it is granted, for the microphone; only both grants reach
     * showPopu. A denied microphone shows a toast. A denied storage permission opens a dialog
     * whose positive button asks for storage again without going on to the microphone request.
     */
    private void checkRecordPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(AskStockRobotAct.this,
                                new String[]{
                                        Manifest.permission.RECORD_AUDIO
                                },
                                new PermissionsResultAction() {
                                    @Override
                                    public void onDenied(String permission) {
                                        String message = String.format(Locale.getDefault(), "Permission \"%1$s\" has been denied.", permission);
                                        Tips.instance.tipShort(message);
                                    }

                                    @Override
                                    public void onGranted() {
                                        showPopu();
                                    }
                                });
                    }

                    @Override
                    public void onDenied(String permission) {
                        CustomIOSDialog.Builder builder = new CustomIOSDialog.Builder(AskStockRobotAct.this);
                        builder.setMessage("请允许小智访问设备权限!");

                        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(AskStockRobotAct.this,
                                            new String[]{
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            },
                                            new PermissionsResultAction() {
                                                @Override
                                                public void onGranted() {

                                                }

                                                @Override
                                                public void onDenied(String permission) {
                                                    String message = String.format(Locale.getDefault(), "Permission \"%1$s\" has been denied.", permission);
                                                    Tips.instance.tipShort(message);
                                                }
                                            });
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        builder.create().show();
                    }
                });
    }

    /**
     * History loading waits for phone-state permission. If it is denied, only a toast shows and no
     * history is requested.
     */
    private void initPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{
                        Manifest.permission.READ_PHONE_STATE
                },
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        intChatMessageResultList(true, "1", false, "1", TypeConverUtils.convertToString(idCode, ""), userID);
                    }

                    @Override
                    public void onDenied(String permission) {
                        String message = String.format(Locale.getDefault(), "Permission \"%1$s\" has been denied.", permission);
                        Tips.instance.tipShort(message);
                    }
                });
    }

    /**
     * Builds a rounded fill in the stored color. The eight radii are the x and y radius of each of
     * the four corners, all 15 px.
     */
    private void setSendBg(View view, String color) {
        //背景颜色
        int colorInt = Color.parseColor(color);
        //圆角背景
        GradientDrawable drawable = new GradientDrawable();
        float corner = 15;
        drawable.setColor(colorInt);
        drawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        view.setBackgroundDrawable(drawable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retry flag is armed before the first history request. Binding starts here so
        // mServerMessenger can be ready before a news request.
        isIntChatMessage = true;
        bindServiceInvoked();
        initPermission();
    }

    /**
     * Replaces the chat list unless isRefresh is set, appends the page and, when the list is
     * non-empty, takes idCode, topic and stockCode from the hot topic. On first adapter creation
     * it also loads the question groups, then sends the StockName question once and labels the
     * picker row.
     */
    private void initMeaasgeList(
            List<RobotChatMessage> stockBeanList,
            boolean isRefresh, RobotChatMessageResult result) {

        if (!isRefresh) {
            //不是加载更多
            chatMessageBeanList.clear();
        }
        //加入新的集合
        chatMessageBeanList.addAll(stockBeanList);
        if (chatMessageBeanList.size() > 0) {
            idCode = result.getHot_topic().getName();
            topic = result.getHot_topic().getTopic();
            String code = result.getHot_topic().getCode();
            stockCode = code.substring(0, code.length() - 3);
        }
        if (TextUtils.isEmpty(topic)) {
            mEtMsgContent.setHint("请输入任何你想问的问题");
        } else {
            mEtMsgContent.setHint(topic);
        }
        /*刷新*/
        if (adapter == null) {
            // Question groups are taken only while no adapter exists yet. A message sent before
            // history arrives creates one through addList, and then the groups are skipped.
            if (result.getExtdata() != null && result.getExtdata().size() > 0) {
                lists.addAll(result.getExtdata());
                initAskStringList();
                askAdapter.setData(lists.get(number));
            }
            adapter = new RobotChatMessageAdapter(
                    AskStockRobotAct.this, chatMessageBeanList, AskStockRobotAct.this, AskStockRobotAct.this);
            mLvContent.setAdapter(adapter);
        } else {
            mLvContent.requestLayout();
            adapter.notifyDataSetChanged();
        }
        mLvContent.setSelection(mLvContent.getBottom());
        // The launching stock name becomes one automatic question, e.g. a name N is sent as
        // "N怎么样".
        if (!TextUtils.isEmpty(stockName) && isFirst) {
            sendMessage(stockName + "怎么样");
            isFirst = false;
        }
        try {
            // The label shows idCode with stockCode shortened by three more characters. The catch
            // absorbs the StringIndexOutOfBoundsException thrown when stockCode has fewer than
            // three characters, e.g. while it is still empty.
            searResultText.setText(idCode + "(" + stockCode.substring(0, stockCode.length() - 3) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化显示第一个
     *
     * @param index
     */
    private void initpoint(int index) {
        // Adds one dot per page and checks the one at index. Old dots are removed first only when
        // the group's root view is an AdapterView. With the single page added here, there is one
        // dot and index must be 0.
        int count = pageview.size();
        if (mRgSplashIndicator.getRootView() instanceof AdapterView) {
            mRgSplashIndicator.removeAllViews();
        }
        for (int i = 0; i < count; i++) {
            RadioButton rb = getRadioButton();
            mRgSplashIndicator.addView(rb);
        }

        ((RadioButton) mRgSplashIndicator.getChildAt(index)).setChecked(true);
    }

    /**
     * Builds a 6 dp square dot with a 3 dp left gap. The null bitmap replaces the radio circle, so
     * only the selector background is drawn.
     */
    private RadioButton getRadioButton() {
        RadioButton radioButton = new RadioButton(AskStockRobotAct.this);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DimensUtil.dip2px(AskStockRobotAct.this, 6), DimensUtil.dip2px(AskStockRobotAct.this, 6));
        layoutParams.leftMargin = DimensUtil.dip2px(AskStockRobotAct.this, 3);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setBackgroundResource(R.drawable.selector_ask_rb_bg);
        radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        return radioButton;
    }

}
