/*
 * Binds a list of user and robot chat messages into a ListView, picking a row layout from each
 * message's sender and type code. getItemViewType turns that pair into a view-type number; getView
 * inflates the matching layout for new rows, caches its widgets in a ViewHolder, then fills them
 * from the message and its ext payload. Rich rows build nested adapters or charts, open screens
 * through Intents, or call the host activity via AnswerInfoListener and RobotSendAgain. Chart rows
 * fetch data through DealDataTool; voice rows download audio via DownloadManager and play it
 * through MediaPlayerUtils. checkIndex, map and candleStickList are fields shared by all rows.
 */
package com.syteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.activity.BraceAct;
import com.syteria.activity.FundamentalsAct;
import com.syteria.activity.MsgImgDetailAct;
import com.syteria.activity.ShareholderDetailAct;
import com.syteria.activity.TechnicalAnimAct;
import com.syteria.activity.TurnToManAct;
import com.syteria.activity.WebViewAct;
import com.syteria.bean.ExtDataBean;
import com.syteria.bean.FundCircleStatisticsBean;
import com.syteria.bean.KlineBean;
import com.syteria.bean.Plate;
import com.syteria.bean.ResistanceResult;
import com.syteria.bean.RobotChatMessage;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.ImageLoaderUtil;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.StringUtils;
import com.syteria.utils.TimeUtil;
import com.syteria.utils.Tips;
import com.syteria.utils.TypeConverUtils;
import com.syteria.utils.VoiceTextAnimUtil;
import com.syteria.utils.media.MediaPlayerUtils;
import com.syteria.utils.media.MediaUtils;
import com.syteria.views.CircleImageView;
import com.syteria.views.CircleStatisticsView;
import com.syteria.views.FundCircleStatisticsView;
import com.syteria.views.MsgBracheInfoView;
import com.syteria.views.MsgBracheStockInfoView;
import com.syteria.views.MsgResistanceStockView;
import com.syteria.views.MyGridView;
import com.syteria.views.ReviewsListView;
import com.syteria.views.SelectableRoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TurnToManAdapter extends BaseAdapter {

    /**
     * Implemented by the host activity passed to the constructor. sendClickContent is invoked with
     * the text of the option tapped in a grid row (view type 30) or an options-list row (view type
     * 31).
     */
    public interface AnswerInfoListener {
        void getAnswerInfo(String code, String title, String checkIndex, String defaults);

        void sendClickContent(String content);
    }

    /**
     * Implemented by the host activity. Its methods run from the resend icon of a failed user row,
     * after that row has already been removed from mDatas: sendAgain for text rows, sendVoiceAgain
     * for voice rows.
     */
    public interface RobotSendAgain {
        void sendAgain(boolean isShow, String quation);

        void sendVoiceAgain(String quation);
    }

    /**
     * Held by reference, not copied: getCount, getItem and the resend handlers read from and
     * remove from the caller's own list, so the caller must notify this adapter after it changes
     * that list itself.
     */
    private List<RobotChatMessage> mDatas;
    private LayoutInflater mInflater;
    /**
     * Each nested-adapter field is replaced with a new instance on every bind of its row type and
     * handed to that row's list, so a field refers to whichever row of that type was bound last,
     * not to any particular row.
     */
    private ChatMessageMainAdapter adapter;
    private ChatMessageMapMainAdapter mapAdapter;
    private ChatMessageInformationAdapter informationAdapter;
    private ChatMessageParticularShareAdapter chatMessageParticularShareAdapter;
    private ChatMessageShareholderAdapter chatMessageShareholderAdapter;
    private ChatMessageTechnicalAnalysisAdapter chatMessageTechnicalAnalysisAdapter;
    private PlaterAdapter plateAdapter;
    private ChatMessageScreenAdapter chatMessageScreenAdapter;
    private ChatMessageObscureAdapter chatMessageObscureAdapter;
    /**
     * One value for the whole adapter, 1 to 4, naming the radio option last selected by a type-1
     * bind or tap. Because every row shares it, the value is copied into map for the current
     * position right after each change.
     */
    private int checkIndex;

    private Context context;
    private int showWEB = 0;
    private String contentURL = "";
    /**
     * Computed once from the screen width in the constructor and not changed afterwards.
     */
    private int screenDrawCount = 0;

    private boolean isScoll = false;

    /**
     * One buffer shared by every chart row: each successful chart response clears it and refills
     * it with its own candles before passing it to that row's views.
     */
    private List<KlineBean> candleStickList = new ArrayList<>();

    private AnswerInfoListener answerInfoListener;
    private RobotSendAgain robotSendAgain;

    private String prince = "";
    /**
     * Holds the header list of the type-8 row bound last; it is reassigned only when a row's data
     * contains a header key.
     */
    private List<ExtDataBean.HeaderBean> headerBeanList;
    private ArrayList<ExtDataBean.HeaderBean> shareholderBeanList = new ArrayList<>();
    private ArrayList<ExtDataBean.HeaderBean> footerBeanList = new ArrayList<>();
    private String contentData = "";
    private String typeContent = "";


    /**
     * Download manager obtained from DownloadService in the constructor; voice downloads are
     * queued on it with their URL as the task key.
     */
    private DownloadManager downloadManager;
    /**
     * Set together with mVoicePath when a downloaded voice row is tapped; playMedia reads both, so
     * it needs a voice-row tap to have set them first.
     */
    private ViewHolder mFinalViewHolder = null;
    private String mVoicePath = "";
    private AnimationDrawable animation;

    /**
     * Maps a list position to the radio option index (1 to 4) last recorded for that type-1 row;
     * BraceAct receives this value as its checkIndex extra. Entries are keyed by position, so they
     * follow positions rather than messages.
     */
    private Map<Integer, Integer> map = new HashMap<>();


    /**
     * Both listener parameters are typed as TurnToManAct, so the host activity implements both
     * interfaces. Construction also configures the download manager used for voice files.
     */
    public TurnToManAdapter(Context context, List<RobotChatMessage> mDatas, TurnToManAct robotSendAgain, TurnToManAct answerInfoListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.robotSendAgain = robotSendAgain;
        this.answerInfoListener = answerInfoListener;
        // Integer arithmetic in pixels: a 1080-pixel-wide screen gives (1080 - 400) / 20 = 34, a
        // 390-pixel width gives -10 / 20 = 0, and 380 gives -1.
        screenDrawCount = (DimensUtil.getScreenWidth(context) - 400) / 20;

        downloadManager = DownloadService.getDownloadManager();
        // Sets the download pool's core size to five; files are written to
        // MediaUtils.IMAGE_SDCARD_MADER, the folder the voice-row click handler builds its
        // playback path from.
        downloadManager.getThreadPool().setCorePoolSize(5);
        downloadManager.setTargetFolder(MediaUtils.IMAGE_SDCARD_MADER);
    }

    /**
     * Queues a download of the message's ext url_amr, using that same URL as task key. The task is
     * removed once it finishes; progress and errors produce no action here, so a failed download
     * is only attempted again by a later bind or tap of the row.
     */
    private void downLoadVoice(final RobotChatMessage chatMessage) {
        GetRequest request = OkGo.get(chatMessage.getExt().getUrl_amr());
        downloadManager.addTask(chatMessage.getExt().getUrl_amr(), request, new DownloadListener() {
            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                downloadManager.removeTask(chatMessage.getExt().getUrl_amr());
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {

            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {

            }
        });
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an id names a message only until rows before it are removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value returned by getItemViewType to be below this count; the
        // values used here run from 0 to 34 with gaps, so 36 covers them all.
        return 36;
    }

    /**
     * Robot messages map by type code: 1, 2, 3 to 0; 4 to 1; 5 to 2; 7, 8, 9 to 3; 13 to 4; 11 to
     * 5; 12 and 25 to 6; 10 to 7; 6 to 8; 15, 16, 17 to 11; 24 to 18; 27 to 20; 28 to 21; 33 to
     * 23; 34 to 24; 35 to 25; 38 to 28; 40 to 30; 41 to 31; 43 to 33; 51 to 34. A user message of
     * type 23 maps to 17.
     */
    @Override
    public int getItemViewType(int position) {
        RobotChatMessage chatMessage = mDatas.get(position);
        // Both getWho() and getType() must be non-null for every message, since equals is called
        // on their results; getView calls this method many times per row, so the same comparisons
        // run on each call.
        if ((chatMessage.getWho().equals("robot") && chatMessage.getType().equals("1"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("2"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("3"))) {
            return 0;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("4")) {
            return 1;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("5")) {
            return 2;
        } else if ((chatMessage.getWho().equals("robot") && chatMessage.getType().equals("7"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("8"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("9"))) {
            return 3;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("13")) {
            return 4;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("11")) {
            return 5;
        } else if ((chatMessage.getWho().equals("robot") && chatMessage.getType().equals("12")
        )
                || (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("25"))
                )
            return 6;
        else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("10")) {
            return 7;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("6")) {
            return 8;
        } else if ((chatMessage.getWho().equals("robot") && chatMessage.getType().equals("15"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("16"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("17"))) {
            // Robot types 15, 16 and 17 get their own view type number but reuse the type-0
            // layout, and the text branch of getView treats them as text whatever their code.
            return 11;
        } else if (chatMessage.getWho().equals("me") && chatMessage.getType().equals("23")) {
            // The only user-side mapping besides the fallback: a user voice message.
            return 17;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("24")) {
            return 18;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("27")) {
            return 20;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("28")) {
            return 21;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("33")) {
            return 23;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("34")) {
            return 24;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("35")) {
            return 25;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("38")) {
            return 28;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("40")) {
            return 30;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("41")) {
            return 31;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("43")) {
            return 33;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("51")) {
            return 34;
        }


        // Every other pair falls back to 10, the right-hand user text row, including user messages
        // of any type except 23 and robot messages with an unlisted code such as 18.
        return 10;
    }

    /**
     * Binds one row in stages: inflate and cache widgets when no recycled view is offered, set the
     * date line from this message's time and the previous one's, then fill type-specific widgets
     * and listeners. Finally the resend state and the avatar are applied. Listeners are set again
     * on each bind and capture this bind's chatMessage and position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        final RobotChatMessage chatMessage = mDatas.get(position);
        // ListView offers a recycled view only for the same view type, so a new holder is built
        // only here; a holder field whose widget is not in the inflated layout stays null.
        if (convertView == null) {
            // Robot plain rows (0) and rows of type 11 share the left-hand bubble layout, which
            // holds both a text view and an image box; the bind step decides which of the two is
            // shown.
            if (getItemViewType(position) == 0 || getItemViewType(position) == 11) {
                convertView = mInflater.inflate(R.layout.item_from_msg, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView.findViewById(R.id.id_from_msg_info);
                // The white fill with a square top-left corner marks a left-hand incoming bubble;
                // see setLeftBg.
                viewHolder.setLeftBg(viewHolder.mMsg, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
                viewHolder.ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
                viewHolder.setLeftBg(viewHolder.ll_img, "#ffffff");
            }
            else if (getItemViewType(position) == 10) {
                convertView = mInflater.inflate(R.layout.item_to_msg, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView.findViewById(R.id.id_to_msg_info);
                // Color.parseColor inside the background helpers rejects unparseable text, so the
                // colorbar preference must hold a valid colour string before any tinted row is
                // inflated.
                viewHolder.setRightBg(viewHolder.mMsg, PreferenceHelper.getString("colorbar", ""));
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.img_send_again = (ImageView) convertView.findViewById(R.id.img_send_again);
                viewHolder.pb_to_msg = (ProgressBar) convertView.findViewById(R.id.pb_to_msg);
            } else if (getItemViewType(position) == 1) {
                convertView = mInflater.inflate(R.layout.item_from_msg_resistance, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                // tv_detail takes the colorbar colour as its text colour, while the title strip
                // uses the same colour as background through setLeftTitle.
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.rb_item1 = (RadioButton) convertView.findViewById(R.id.rb_item1);
                viewHolder.rb_item2 = (RadioButton) convertView.findViewById(R.id.rb_item2);
                viewHolder.rb_item3 = (RadioButton) convertView.findViewById(R.id.rb_item3);
                viewHolder.rb_item4 = (RadioButton) convertView.findViewById(R.id.rb_item4);
                viewHolder.stockview = (MsgResistanceStockView) convertView.findViewById(R.id.stockview);
                viewHolder.msgBracheStockView = (MsgBracheStockInfoView) convertView.findViewById(R.id.msgBracheStockView);
                viewHolder.msgBracheInfoView = (MsgBracheInfoView) convertView.findViewById(R.id.msgBracheInfoView);
                viewHolder.radiongroup = (RadioGroup) convertView.findViewById(R.id.radiongroup);
                viewHolder.ll_resistance = (LinearLayout) convertView.findViewById(R.id.ll_resistance);
                viewHolder.setLeftBg(viewHolder.ll_resistance, "#ffffff");

            } else if (getItemViewType(position) == 2) {
                convertView = mInflater.inflate(R.layout.item_from_msg_main, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));

            } else if (getItemViewType(position) == 3) {
                convertView = mInflater.inflate(R.layout.item_from_msg_shareholding, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");

            } else if (getItemViewType(position) == 4) {
                convertView = mInflater.inflate(R.layout.item_from_msg_main, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            } else if (getItemViewType(position) == 5) {
                convertView = mInflater.inflate(R.layout.item_from_msg_information, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.ll_information = (LinearLayout) convertView.findViewById(R.id.ll_information);
                viewHolder.setLeftBg(viewHolder.ll_information, "#ffffff");
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));

            } else if (getItemViewType(position) == 6) {
                convertView = mInflater.inflate(R.layout.item_from_msg_particular_share, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_second = (TextView) convertView.findViewById(R.id.tv_second);
                viewHolder.tv_code_second = (TextView) convertView.findViewById(R.id.tv_code_second);
                viewHolder.tv_first = (TextView) convertView.findViewById(R.id.tv_first);
                viewHolder.tv_code_first = (TextView) convertView.findViewById(R.id.tv_code_first);
                viewHolder.tv_third = (TextView) convertView.findViewById(R.id.tv_third);
                viewHolder.tv_code_third = (TextView) convertView.findViewById(R.id.tv_code_third);
                viewHolder.tv_ranking_two=(TextView)convertView.findViewById(R.id.tv_ranking_two);
                viewHolder.tv_ranking_one=(TextView)convertView.findViewById(R.id.tv_ranking_one);
                viewHolder.tv_ranking_three=(TextView)convertView.findViewById(R.id.tv_ranking_three);
                viewHolder.ll_particular = (LinearLayout) convertView.findViewById(R.id.ll_particular);
                viewHolder.setLeftBg(viewHolder.ll_particular, "#ffffff");
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.ll_score=(LinearLayout)convertView.findViewById(R.id.ll_score);
                viewHolder.fl_ranking=(FrameLayout)convertView.findViewById(R.id.fl_ranking);
                viewHolder.rl_height=(RelativeLayout)convertView.findViewById(R.id.rl_height);
                viewHolder.tv_pingfen=(TextView)convertView.findViewById(R.id.tv_pingfen);
                viewHolder.tv_low_pingfen=(TextView)convertView.findViewById(R.id.tv_low_pingfen);
                viewHolder.tv_l_code=(TextView)convertView.findViewById(R.id.tv_l_code);
                viewHolder.tv_l_name=(TextView)convertView.findViewById(R.id.tv_l_name);
                viewHolder.tv_h_code=(TextView)convertView.findViewById(R.id.tv_h_code);
                viewHolder.tv_h_name=(TextView)convertView.findViewById(R.id.tv_h_name);
                viewHolder.iv_height=(ImageView)convertView.findViewById(R.id.iv_height);


                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            } else if (getItemViewType(position) == 7) {
                convertView = mInflater.inflate(R.layout.item_from_msg_circle, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.ll_circle = (LinearLayout) convertView.findViewById(R.id.ll_circle);
                viewHolder.setLeftBg(viewHolder.ll_circle, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.circleStatistcsView = (CircleStatisticsView) convertView.findViewById(R.id.circleStatistcsView);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            } else if (getItemViewType(position) == 8) {
                convertView = mInflater.inflate(R.layout.item_from_msg_main, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            } else if (getItemViewType(position) == 17) {

                convertView = mInflater.inflate(R.layout.item_to_voice, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView.findViewById(R.id.id_to_msg_info);
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.img_send_again = (ImageView) convertView.findViewById(R.id.img_send_again);
                viewHolder.pb_to_msg = (ProgressBar) convertView.findViewById(R.id.pb_to_msg);
                viewHolder.tv_voice_time = (TextView) convertView.findViewById(R.id.tv_voice_time);
                viewHolder.voice_anim = convertView.findViewById(R.id.voice_anim);
                viewHolder.rl_voice = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
                viewHolder.setRightBg(viewHolder.rl_voice, PreferenceHelper.getString("colorbar", ""));
            } else if (getItemViewType(position) == 18) {
                convertView = mInflater.inflate(R.layout.item_from_msg_fund, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.tv_fund_type=(TextView)convertView.findViewById(R.id.tv_fund_type);
                viewHolder.ll_circle = (LinearLayout) convertView.findViewById(R.id.ll_circle);
                viewHolder.setLeftBg(viewHolder.ll_circle, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.fundCircleStatistcsView= (FundCircleStatisticsView) convertView.findViewById(R.id.fundCircleStatistcsView);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            } else if (getItemViewType(position) == 20) {
                convertView = mInflater.inflate(R.layout.item_from_msg_obscure, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_obc_semanteme_content = (ReviewsListView) convertView.findViewById(R.id.lv_obc_semanteme_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_semanteme_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            } else if (getItemViewType(position) == 21) {
                convertView = mInflater.inflate(R.layout.item_from_msg_questionnaire, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_naire_content = (TextView) convertView.findViewById(R.id.tv_naire_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_naire_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            } else if (getItemViewType(position) == 23) {
                convertView = mInflater.inflate(R.layout.item_from_msg_fundamentals_anim, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_naire_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.sri_bg=(SelectableRoundedImageView)convertView.findViewById(R.id.sri_bg);


            } else if (getItemViewType(position) == 24 || getItemViewType(position) == 25) {
                convertView = mInflater.inflate(R.layout.item_from_msg_fundamentals_anim, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_naire_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.sri_bg=(SelectableRoundedImageView)convertView.findViewById(R.id.sri_bg);


            } else if (getItemViewType(position) == 28 || getItemViewType(position) == 33) {
                convertView = mInflater.inflate(R.layout.item_from_msg_plate, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_obc_semanteme_content = (ReviewsListView) convertView.findViewById(R.id.lv_obc_semanteme_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_semanteme_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            } else if (getItemViewType(position) == 30) {
                convertView = mInflater.inflate(R.layout.item_from_msg_need, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView.findViewById(R.id.id_from_msg_info);
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
                viewHolder.gv_content = (MyGridView) convertView.findViewById(R.id.gv_content);


            } else if (getItemViewType(position) == 31) {

                convertView = mInflater.inflate(R.layout.item_from_msg_screen, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_click_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);

            } else if (getItemViewType(position) == 33) {
                convertView = mInflater.inflate(R.layout.item_from_msg_plate, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_obc_semanteme_content = (ReviewsListView) convertView.findViewById(R.id.lv_obc_semanteme_content);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_semanteme_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar", ""));
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg(viewHolder.ll_main, "#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));


            }else if(getItemViewType(position)==34){
                convertView=mInflater.inflate(R.layout.item_correct_answer,parent,false);
                viewHolder=new ViewHolder();
                viewHolder.mDate=(TextView)convertView.findViewById(R.id.tv_date);
                viewHolder.ll_from_msg_info=(LinearLayout)convertView.findViewById(R.id.ll_from_msg_info);
                viewHolder.setLeftBg(viewHolder.ll_from_msg_info, "#ffffff");
                viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                viewHolder.mMsg=(TextView)convertView.findViewById(R.id.tv_content);
                viewHolder.header=(CircleImageView)convertView.findViewById(R.id.cir_header);


            }
            // The holder travels with the view, so a recycled view skips every findViewById and
            // background setup above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Null content becomes the empty string here, so the text branches, the image loader and
        // the image-click handler below can use it directly.
        final String content = TypeConverUtils.convertToString(chatMessage.getContent(), "");
        //时间显示(遍历到项，与前一项日期进行比对,)
        if (chatMessage.getTime().contains("年")) {
            viewHolder.mDate.setText(chatMessage.getTime());
        } else {
            String oldTime = "";
            // The first row has no predecessor, so it compares its time with itself.
            if (position == 0) {
                oldTime = chatMessage.getTime();
            } else {
                oldTime = mDatas.get(position - 1).getTime();
            }
            // A result of "0" hides the date as INVISIBLE, which keeps its space in the layout;
            // any other result is the label shown. robotTimes runs a second time to produce that
            // label.
            if (TimeUtil.robotTimes(chatMessage.getTime(), oldTime).equals("0")) {
                viewHolder.mDate.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.mDate.setVisibility(View.VISIBLE);
                viewHolder.mDate.setText(TypeConverUtils.convertToString(TimeUtil.robotTimes(chatMessage.getTime(), oldTime), ""));

            }
        }
        // Text and image for the simple bubbles (types 0, 10, 11). Codes 1, 2, 18 and every
        // type-11 row show text; code 3 shows the content as an image. ll_img and iv_msg exist
        // only in the left-hand layout, hence the null checks for type-10 rows. Other codes skip
        // both branches.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 10 || getItemViewType(position) == 11) {
            if (chatMessage.getType().equals("1") || chatMessage.getType().equals("2")||chatMessage.getType().equals("18") || getItemViewType(position) == 11) {
                if (viewHolder.ll_img != null) {
                    viewHolder.ll_img.setVisibility(View.GONE);
                }
                viewHolder.mMsg.setVisibility(View.VISIBLE);
                if (!content.contains("http://") && !content.contains("https://")) {
                    viewHolder.mMsg.setAutoLinkMask(0);
                } else {
                    viewHolder.mMsg.setAutoLinkMask(Linkify.WEB_URLS);
                }

                viewHolder.mMsg.setText(content);

            } else if (chatMessage.getType().equals("3")) {

                showWEB = 0;
                viewHolder.mMsg.setVisibility(View.GONE);
                if (viewHolder.ll_img != null) {
                    viewHolder.ll_img.setVisibility(View.VISIBLE);

                }
                if (viewHolder.iv_msg != null) {
                    ImageLoaderUtil.getImageLoader().displayImage(content, viewHolder.iv_msg);

                }
            }
        } else if (getItemViewType(position) == 1) {
            // Clears the chart before the request below returns, so a recycled view does not show
            // the previous row's chart meanwhile; the title is blanked for the same reason.
            viewHolder.stockview.setKLineList(null, 0, null, false, null, true, null, null, null);
            viewHolder.tv_title.setText("");
            // The group's tag names the message this holder currently shows. It is set before the
            // setChecked calls below, so the listener still attached from the view's previous bind
            // sees a different tag and returns early instead of acting for its old message.
            viewHolder.radiongroup.setTag(chatMessage);
            // The option whose text equals ext defaults gets the checked style and checkIndex 1 to
            // 4. If defaults matches none of the four, no style or check changes and checkIndex
            // keeps the value last written by any row.
            if (chatMessage.getExt().getDefaults().equals(chatMessage.getExt().getItem0())) {

                viewHolder.setCheckedBg(viewHolder.rb_item1, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                viewHolder.setNoCheckedBg(viewHolder.rb_item2, "#ffffff", "#999999");
                viewHolder.setNoCheckedBg(viewHolder.rb_item3, "#ffffff", "#999999");
                viewHolder.setNoCheckedBg(viewHolder.rb_item4, "#ffffff", "#999999");

                viewHolder.rb_item1.setChecked(true);
                checkIndex = 1;

            } else if (chatMessage.getExt().getDefaults().equals(chatMessage.getExt().getItem1())) {

                viewHolder.setCheckedBg(viewHolder.rb_item2, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                viewHolder.setNoCheckedBg(viewHolder.rb_item1, "#ffffff", "#999999");
                viewHolder.setNoCheckedBg(viewHolder.rb_item3, "#ffffff", "#999999");
                viewHolder.setNoCheckedBg(viewHolder.rb_item4, "#ffffff", "#999999");


                viewHolder.rb_item2.setChecked(true);
                checkIndex = 2;

            } else if (chatMessage.getExt().getDefaults().equals(chatMessage.getExt().getItem2())) {
                viewHolder.setCheckedBg(viewHolder.rb_item3, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                viewHolder.setNoCheckedBg(viewHolder.rb_item1, "#ffffff", "#999999");
                viewHolder.setNoCheckedBg(viewHolder.rb_item2, "#ffffff", "#999999");
                viewHolder.setNoCheckedBg(viewHolder.rb_item4, "#ffffff", "#999999");
                viewHolder.rb_item3.setChecked(true);
                checkIndex = 3;

            } else if (chatMessage.getExt().getDefaults().equals(chatMessage.getExt().getItem3())) {
                viewHolder.setCheckedBg(viewHolder.rb_item4, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                viewHolder.setNoCheckedBg(viewHolder.rb_item1, "#ffffff", "#999999");
                viewHolder.setNoCheckedBg(viewHolder.rb_item2, "#ffffff", "#999999");
                viewHolder.setNoCheckedBg(viewHolder.rb_item3, "#ffffff", "#999999");
                viewHolder.rb_item4.setChecked(true);
                checkIndex = 4;


            }
            // Records this row's option under its position for the BraceAct launch below.
            map.put(position, checkIndex);

            // Opens BraceAct with the four option texts in order, the ext title, and the recorded
            // index for this position as a string, for example "3" when item2 matched defaults.
            viewHolder.ll_resistance.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    Intent intent = new Intent(context, BraceAct.class);
                    ArrayList<String> item = new ArrayList<>();
                    item.add(chatMessage.getExt().getItem0());
                    item.add(chatMessage.getExt().getItem1());
                    item.add(chatMessage.getExt().getItem2());
                    item.add(chatMessage.getExt().getItem3());
                    intent.putStringArrayListExtra("itemList", item);
                    intent.putExtra("title", chatMessage.getExt().getTitle());
                    // map is read at tap time, so a radio change made after this bind is what
                    // BraceAct receives.
                    intent.putExtra("checkIndex", String.valueOf(map.get(position)));

                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            final ViewHolder finalViewHolder = viewHolder;
            int type = 1;
            // The ext interface name, upper-cased, picks the request: SRAREA uses getKInfo,
            // SRAREAS getKInfos, SRLINE getSrLine, SRLINES getSrLines; finalType keeps the choice
            // for the radio listener. An unlisted name issues no request here, and finalType stays
            // 1, so a later radio tap calls getKInfo. getInterfaceX must be non-null.
            if (chatMessage.getExt().getInterfaceX().toUpperCase().equals("SRAREA")) {
                type = 1;
                getKInfo(chatMessage.getExt().getCode(), chatMessage.getExt().getDefaults(), viewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            } else if (chatMessage.getExt().getInterfaceX().toUpperCase().equals("SRAREAS")) {
                type = 2;
                getKInfos(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getDefaults(), viewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            } else if (chatMessage.getExt().getInterfaceX().toUpperCase().equals("SRLINE")) {
                type = 3;
                getSrLine(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getDefaults(), viewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            } else if (chatMessage.getExt().getInterfaceX().toUpperCase().equals("SRLINES")) {
                type = 4;
                getSrLines(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getDefaults(), viewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            }
            final int finalType = type;
            // Replaces the listener set by the previous bind of this view. It fires both for user
            // taps and for setChecked calls made during later binds of the same view.
            viewHolder.radiongroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(RadioGroup buttonView, int isChecked) {
                    // Stale-bind guard: during the next bind's setChecked calls this listener is
                    // still attached while the tag already names the new message, so it must not
                    // restyle, store or request anything.
                    if (chatMessage != finalViewHolder.radiongroup.getTag()) {
                        return;
                    }
                    // Each of the four branches repeats the same steps for its button: restyle all
                    // four, save that option's text as ext defaults so a rebind re-selects it, set
                    // checkIndex, then reload the chart with the request chosen at bind and the
                    // new option.
                    if (isChecked == finalViewHolder.rb_item1.getId()) {
                        finalViewHolder.setCheckedBg(finalViewHolder.rb_item1, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item2, "#ffffff", "#999999");
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item3, "#ffffff", "#999999");
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item4, "#ffffff", "#999999");


                        // Defaults and checkIndex are updated only while the holder still shows
                        // this message. The chart request below runs for it as well.
                        if (chatMessage == (RobotChatMessage) finalViewHolder.radiongroup.getTag()) {
                            chatMessage.getExt().setDefaults(chatMessage.getExt().getItem0());
                            checkIndex = 1;
                        }
                        if (finalType == 1) {
                            getKInfo(chatMessage.getExt().getCode(), chatMessage.getExt().getItem0(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 2) {
                            getKInfos(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem0(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 3) {
                            getSrLine(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem0(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 4) {
                            getSrLines(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem0(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        }

                    } else if (isChecked == finalViewHolder.rb_item2.getId()) {

                        finalViewHolder.setCheckedBg(finalViewHolder.rb_item2, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item1, "#ffffff", "#999999");
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item3, "#ffffff", "#999999");
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item4, "#ffffff", "#999999");

                        if (chatMessage == (RobotChatMessage) finalViewHolder.radiongroup.getTag()) {
                            chatMessage.getExt().setDefaults(chatMessage.getExt().getItem1());
                            checkIndex = 2;
                        }
                        if (finalType == 1) {
                            getKInfo(chatMessage.getExt().getCode(), chatMessage.getExt().getItem1(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 2) {
                            getKInfos(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem1(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 3) {
                            getSrLine(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem1(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 4) {
                            getSrLines(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem1(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        }
                    } else if (isChecked == finalViewHolder.rb_item3.getId()) {
                        finalViewHolder.setCheckedBg(finalViewHolder.rb_item3, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item1, "#ffffff", "#999999");
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item2, "#ffffff", "#999999");
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item4, "#ffffff", "#999999");

                        if (chatMessage == (RobotChatMessage) finalViewHolder.radiongroup.getTag()) {
                            chatMessage.getExt().setDefaults(chatMessage.getExt().getItem2());
                            checkIndex = 3;
                        }
                        if (finalType == 1) {
                            getKInfo(chatMessage.getExt().getCode(), chatMessage.getExt().getItem2(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 2) {
                            getKInfos(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem2(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 3) {
                            getSrLine(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem2(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 4) {
                            getSrLines(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem2(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        }

                    } else if (isChecked == finalViewHolder.rb_item4.getId()) {
                        Log.e("TAG", "\u8fdb\u4e0d\u6765\u5417\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
                        finalViewHolder.setCheckedBg(finalViewHolder.rb_item4, "#ffffff", PreferenceHelper.getString("colorbar", ""));
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item1, "#ffffff", "#999999");
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item2, "#ffffff", "#999999");
                        finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item3, "#ffffff", "#999999");

                        if (chatMessage == (RobotChatMessage) finalViewHolder.radiongroup.getTag()) {
                            chatMessage.getExt().setDefaults(chatMessage.getExt().getItem3());
                            checkIndex = 4;
                        }
                        if (finalType == 1) {
                            getKInfo(chatMessage.getExt().getCode(), chatMessage.getExt().getItem3(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 2) {
                            getKInfos(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem3(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 3) {
                            getSrLine(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem3(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        } else if (finalType == 4) {
                            getSrLines(chatMessage, chatMessage.getExt().getCode(), chatMessage.getExt().getItem3(), finalViewHolder, TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                        }

                    }
                    // Keeps map in step with the tapped option, so the container tap opens
                    // BraceAct on it.
                    map.put(position, checkIndex);
                    SensorsDataAutoTrackHelper.trackRadioGroup(buttonView, isChecked);
                }
            });
        } else if (getItemViewType(position) == 2) {
            // Types 2, 3 and 5 cast ext data to a DataBean list and copy its elements into a new
            // list for the nested adapter; ext data must be non-null here, as addAll rejects null.
            List<ExtDataBean.DataBean> data = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
            List<ExtDataBean.DataBean> dataList = new ArrayList<>();

            dataList.addAll(data);
            adapter = new ChatMessageMainAdapter(context, dataList);
            adapter.notifyDataSetChanged();
            viewHolder.lv_content.setAdapter(adapter);
            // The title is message content followed by ext title, each with null read as empty.
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent(), "") + TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Every item opens the same ext url as the container tap; the position parameter
            // shadows the row position and only feeds analytics tracking.
            viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

        } else if (getItemViewType(position) == 3) {

            // Type 3 fills the list and title only; no tap listeners are attached for this type.
            List<ExtDataBean.DataBean> data = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
            List<ExtDataBean.DataBean> dataList = new ArrayList<>();
            dataList.addAll(data);
            adapter = new ChatMessageMainAdapter(context, dataList);
            viewHolder.lv_content.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));

        } else if (getItemViewType(position) == 4) {
            // Type 4 data is a string map; each entry becomes a DataBean with its key and value,
            // and the list is then reversed, so entries a, b, c in iteration order are shown as c,
            // b, a.
            Map<String, String> data = (Map<String, String>) chatMessage.getExt().getData();
            Iterator iterator = data.keySet().iterator();
            List<ExtDataBean.DataBean> dataList = new ArrayList<>();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                ExtDataBean.DataBean dataBean = new ExtDataBean.DataBean();
                dataBean.setKey(key);
                dataBean.setValue(data.get(key));
                dataList.add(dataBean);
            }
            Collections.reverse(dataList);
            mapAdapter = new ChatMessageMapMainAdapter(context, dataList);
            viewHolder.lv_content.setAdapter(mapAdapter);
            mapAdapter.notifyDataSetChanged();
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    Log.e("TAG", url + "  券商晨会");
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });


        } else if (getItemViewType(position) == 5) {
            // Unlike type 2, conversion happens after concatenation, so the empty-string default
            // never applies and a null part appears as the text null.
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent() + chatMessage.getExt().getTitle(), ""));
            List<ExtDataBean.DataBean> data = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
            List<ExtDataBean.DataBean> dataList = new ArrayList<ExtDataBean.DataBean>();
            dataList.addAll(data);
            informationAdapter = new ChatMessageInformationAdapter(context, dataList);
            viewHolder.lv_content.setAdapter(informationAdapter);
            informationAdapter.notifyDataSetChanged();
            viewHolder.ll_information.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else if (getItemViewType(position) == 6) {
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            // Type 6 data is re-typed before use: serialising with Gson and parsing again with a
            // TypeToken turns whatever element objects getData() returns into ExtDataBean.DataBean
            // instances with their fields filled. Types 20, 30 and 31 (DataBean) and 28 (Plate)
            // use the same round trip.
            List<ExtDataBean.DataBean> data = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData
                    ();
            List<ExtDataBean.DataBean> dataList = new ArrayList<>();
            Gson gson = new Gson();
            String result = gson.toJson(data, List.class);
            Type type = new TypeToken<List<ExtDataBean.DataBean>>() {
            }.getType();
            List<ExtDataBean.DataBean> dataBean = gson.fromJson(result, type);
            for (ExtDataBean.DataBean dataBean1 : dataBean) {
                dataList.add(dataBean1);
            }
            // ext num chooses the display: "3" shows a three-way ranking, "2" a two-way
            // comparison, anything else the plain list; num must be non-null. The 3 and 2 cases
            // index the list directly, so it must hold at least that many entries.
            if (chatMessage.getExt().getNum().equals("3")) {
                viewHolder.ll_score.setVisibility(View.VISIBLE);
                viewHolder.fl_ranking.setVisibility(View.VISIBLE);
                viewHolder.lv_content.setVisibility(View.GONE);
                viewHolder.rl_height.setVisibility(View.GONE);

                viewHolder.tv_first.setText(dataList.get(0).getName());
                viewHolder.tv_code_first.setText("("+dataList.get(0).getCode()+")");
                viewHolder.tv_second.setText(dataList.get(1).getName());
                viewHolder.tv_code_second.setText("("+dataList.get(1).getCode()+")");
                viewHolder.tv_third.setText(dataList.get(2).getName());
                viewHolder.tv_code_third.setText("("+dataList.get(2).getCode()+")");
                String first_level = TypeConverUtils.convertToString(dataList.get(0).getScore(), "");
                // A score is shown as -- when it is not the fixed literal tested here and parses
                // to -1000 or less: "-1000" and "-1234.5" show --, "87.2" shows as given. Text
                // that is neither that literal nor a number makes Float.valueOf throw
                // NumberFormatException.
                if(!first_level.equals("暂无数据")&&Float.valueOf(first_level) <=-1000){
                    first_level="--";
                }
                viewHolder.tv_ranking_one.setText("评分:"+first_level+"");

                String second_level= TypeConverUtils.convertToString(dataList.get(1).getScore(),"");

                String second_level_temp=second_level;

                if (!second_level.equals("暂无数据")&&Float.valueOf(second_level) <=-1000) {
                    second_level_temp="--";
                }

                viewHolder.tv_ranking_two.setText("评分:"+second_level_temp+"");

                String third_level= TypeConverUtils.convertToString(dataList.get(2).getScore(),"");

                String third_level_temp=third_level;
                if (!third_level.equals("暂无数据")&&Float.valueOf(third_level) <=-1000) {
                    third_level_temp="--";
                }else {
                    third_level_temp=third_level;
                }
                viewHolder.tv_ranking_three.setText("评分:"+third_level_temp+"");


            }else if (chatMessage.getExt().getNum().equals("2")){
                viewHolder.ll_score.setVisibility(View.GONE);
                viewHolder.fl_ranking.setVisibility(View.GONE);
                viewHolder.lv_content.setVisibility(View.GONE);
                viewHolder.rl_height.setVisibility(View.VISIBLE);
                // Scores are compared as strings, so "80" and "80.0" count as different; equal
                // strings show img_equation, otherwise iv_height is shown.
                if(dataList.get(0).getScore().equals(dataList.get(1).getScore())){
                    viewHolder.iv_height.setBackgroundResource(R.mipmap.img_equation);
                }else {
                    viewHolder.iv_height.setBackgroundResource(R.mipmap.iv_height);
                }


                // Entry 0 fills the h-side views and entry 1 the l-side views; both scores go
                // through the same -- rule as the three-way case.
                viewHolder.tv_h_name.setText(dataList.get(0).getName());
                viewHolder.tv_h_code.setText("("+dataList.get(0).getCode()+")");
                viewHolder.tv_l_name.setText(dataList.get(1).getName());
                viewHolder.tv_l_code.setText("("+dataList.get(1).getCode()+")");
                String h=TypeConverUtils.convertToString(dataList.get(0).getScore(),"");
                String h_temp=h;
                if (!h.equals("暂无数据")&&Float.valueOf(h) <=-1000) {
                    h_temp ="--";
                }
                viewHolder.tv_pingfen.setText(h_temp);
                String l=TypeConverUtils.convertToString(dataList.get(1).getScore(),"");

                String l_temp = l;
                if (!l.equals("暂无数据")&&Float.valueOf(l) <=-1000) {
                    l_temp = "--";
                }

                viewHolder.tv_low_pingfen.setText(l_temp);
            }else{
                viewHolder.ll_score.setVisibility(View.GONE);
                viewHolder.fl_ranking.setVisibility(View.GONE);
                viewHolder.rl_height.setVisibility(View.GONE);
                viewHolder.lv_content.setVisibility(View.VISIBLE);
                // The list adapter is replaced only in this case; in the other two cases
                // lv_content stays hidden.
                chatMessageParticularShareAdapter = new ChatMessageParticularShareAdapter(context, dataList);
                viewHolder.lv_content.setAdapter(chatMessageParticularShareAdapter);

            }
            // Container and item taps both open ext url in WebViewAct, whichever display is
            // visible.
            viewHolder.ll_particular.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else if (getItemViewType(position) == 7) {
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent() + chatMessage.getExt().getTitle(), ""));
            // Without ext data the title is the only update, and no tap listener is set in this
            // bind.
            if (chatMessage.getExt().getData() != null) {
                List<Double> dataList = new ArrayList<>();
                List<Double> dataList1 = new ArrayList<>();
                List<Double> dataList2 = new ArrayList<>();
                List<Double> dataList3 = new ArrayList<>();
                Map<String, String> data = (Map<String, String>) chatMessage.getExt().getData();
                Iterator iterator = data.keySet().iterator();
                dataList.clear();

                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    // Every key other than time and tr_date must map to numeric text; each value
                    // is parsed, made positive with Math.abs, and collected in the map's iteration
                    // order.
                    if (!key.equals("time") && !key.equals("tr_date")) {
                        dataList.add(Math.abs(Double.valueOf(data.get(key))));
                    }
                }

                // Values at even indices go to dataList2 and odd ones to dataList3; the chart then
                // gets the odd ones in order followed by the even ones reversed. For values a, b,
                // c, d, e this gives b, d, e, c, a.
                for (int i = 0; i < dataList.size(); i++) {
                    if (i % 2 == 0) {
                        dataList2.add(dataList.get(i));
                    } else {
                        dataList3.add(dataList.get(i));
                    }

                }
                dataList1.clear();
                dataList1.addAll(dataList3);
                Collections.reverse(dataList2);
                dataList1.addAll(dataList2);
                viewHolder.circleStatistcsView.setDataList(dataList1);
                viewHolder.ll_circle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();

                        Log.e("TAG", url + "  资金流向");
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }

        } else if (getItemViewType(position) == 8) {
            // These two lists are adapter fields shared by every type-8 row and are refilled on
            // each bind. The click handlers below read copies taken at this bind, so they carry
            // the data of this row.
            shareholderBeanList.clear();
            footerBeanList.clear();

            // Type 8 data is a map whose header and footer keys hold HeaderBean lists and whose
            // center key holds a value shown as text; the keys may come in any order.
            Map<String, Object> data = (Map<String, Object>) chatMessage.getExt().getData();
            Iterator iterator = data.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                if (key.equals("header")) {
                    // headerBeanList takes the message's own list object for the row adapter,
                    // while shareholderBeanList receives a copy of its elements.
                    headerBeanList = (List<ExtDataBean.HeaderBean>) data.get(key);
                    shareholderBeanList.addAll((List<ExtDataBean.HeaderBean>) data.get(key));
                }
                if (key.equals("center")) {

                    // The center value is turned into its string form, then its first and last
                    // characters are dropped: "[abc]" becomes "abc". The string needs at least two
                    // characters, or the second substring throws StringIndexOutOfBoundsException.
                    contentData = String.valueOf(data.get(key));
                    contentData = contentData.substring(1, contentData.length());
                    contentData = contentData.substring(0, contentData.length() - 1);
                }
                if (key.equals("footer")) {

                    footerBeanList.addAll((List<ExtDataBean.HeaderBean>) data.get(key));

                }
            }

            // If this row's data has no header key, the header list kept from an earlier type-8
            // bind, or null, goes to the adapter.
            chatMessageShareholderAdapter = new ChatMessageShareholderAdapter(context, headerBeanList);
            viewHolder.lv_content.setAdapter(chatMessageShareholderAdapter);
            chatMessageShareholderAdapter.notifyDataSetChanged();
            final ArrayList<ExtDataBean.HeaderBean> rowShareholderList = new ArrayList<>(shareholderBeanList);
            final String rowContentData = contentData;
            final ArrayList<ExtDataBean.HeaderBean> rowFooterList = new ArrayList<>(footerBeanList);
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent() + chatMessage.getExt().getTitle(), ""));
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Opens the detail screen with this bind's copies of the header and footer
                    // lists and the stripped center text; item taps send the same extras.
                    Intent intent = new Intent(context, ShareholderDetailAct.class);
                    intent.putExtra("shareholderdatalist", rowShareholderList);
                    intent.putExtra("contentdata", rowContentData);
                    intent.putExtra("shareholderfooterdatalist", rowFooterList);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, ShareholderDetailAct.class);
                    intent.putExtra("shareholderdatalist", rowShareholderList);
                    intent.putExtra("contentdata", rowContentData);
                    intent.putExtra("shareholderfooterdatalist", rowFooterList);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });


        } else if (getItemViewType(position) == 17) {

            // The voice bubble's state comes from isSend: "1" sending, "0" failed, empty sent.
            // Only the sent state downloads the audio and attaches a play handler; any other
            // non-empty value changes nothing here.
            ViewGroup.LayoutParams layoutParams = viewHolder.rl_voice.getLayoutParams();
            if (!TextUtils.isEmpty(chatMessage.getIsSend())) {
                if (chatMessage.getIsSend().equals("1")) {

                    // While sending, the bubble flickers at its minimum width of 50dp with no
                    // duration text and no playback indicator.
                    VoiceTextAnimUtil.getInstance().startFlick(viewHolder.rl_voice);
                    layoutParams.width = DimensUtil.dip2px(context, 50);
                    viewHolder.rl_voice.setLayoutParams(layoutParams);
                    viewHolder.tv_voice_time.setText("");
                    viewHolder.voice_anim.setVisibility(View.GONE);

                } else if (chatMessage.getIsSend().equals("0")) {
                    viewHolder.voice_anim.setVisibility(View.VISIBLE);
                    VoiceTextAnimUtil.getInstance().stopFlick(viewHolder.rl_voice);
                    // ext length is parsed as a float and truncated to whole seconds; the width
                    // grows by 3 pixels per second beyond the 50dp base. A length of "4.8" gives
                    // count 4, width dip2px(50) + 12 pixels and the label 4''. length must be
                    // numeric text.
                    int count = (int) Float.valueOf(chatMessage.getExt().getLength()).floatValue();
                    layoutParams.width = DimensUtil.dip2px(context, 50) + count * 3;
                    viewHolder.rl_voice.setLayoutParams(layoutParams);
                    viewHolder.tv_voice_time.setText(count + "''");
                }
            } else {
                // Sent: shows the indicator, stops any flicker left from the sending state, and
                // sizes the bubble by duration exactly as the failed case does.
                viewHolder.voice_anim.setVisibility(View.VISIBLE);
                VoiceTextAnimUtil.getInstance().stopFlick(viewHolder.rl_voice);
                int count = (int) Float.valueOf(chatMessage.getExt().getLength()).floatValue();
                layoutParams.width = DimensUtil.dip2px(context, 50) + count * 3;
                viewHolder.rl_voice.setLayoutParams(layoutParams);
                viewHolder.tv_voice_time.setText(count + "''");

                // Queues the download on every bind of a sent voice row, whether or not the file
                // already exists locally.
                downLoadVoice(chatMessage);
                // The local file is named by the last path segment of url_amr, with .amr appended
                // if absent: a URL ending in /v/abc gives abc.amr, one ending in /v/abc.amr keeps
                // that name.
                String fileName = StringUtils.substringAfterLast(chatMessage.getExt().getUrl_amr(), "/");
                if (!fileName.endsWith(".amr")) {
                    fileName += ".amr";
                }
                final String path = MediaUtils.IMAGE_SDCARD_MADER + fileName;
                final ViewHolder finalViewHolder = viewHolder;
                viewHolder.rl_voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // If the file is present, the tapped holder and path become the
                        // adapter-wide playback target before playMedia starts it; otherwise the
                        // tap only queues the download again and plays nothing.
                        if (MediaUtils.fileIsExist(path)) {
                            mFinalViewHolder = finalViewHolder;
                            mVoicePath = path;
                            playMedia(true, true);
                        } else {
                            downLoadVoice(chatMessage);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }else if(getItemViewType(position)==18){

            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(),""));
            // The strategy caption uses ext name, with null read as empty.
            viewHolder.tv_fund_type.setText("策略类型："+TypeConverUtils.convertToString(chatMessage.getExt().getName(),""));
            ArrayList<FundCircleStatisticsBean> list=new ArrayList<>();
            // Three fixed-colour slices are added in the order a, c, b, each with its label and
            // ratio from ext.
            list.add(new FundCircleStatisticsBean(chatMessage.getExt().getRatio_a_label(),chatMessage.getExt().getRatio_a(),Color.parseColor("#f0767c")));
            list.add(new FundCircleStatisticsBean(chatMessage.getExt().getRatio_c_label(),chatMessage.getExt().getRatio_c(),Color.parseColor("#f5bf58")));
            list.add(new FundCircleStatisticsBean(chatMessage.getExt().getRatio_b_label(),chatMessage.getExt().getRatio_b(),Color.parseColor("#40d7e7")));
            viewHolder.fundCircleStatistcsView.setDataList(list);
            viewHolder.ll_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else if(getItemViewType(position)==20){

            // Type 20 fills a ChatMessageObscureAdapter from the re-typed DataBean list; container
            // and item taps both open ext url.
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            List<ExtDataBean.DataBean> data = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData
                    ();
            Gson gson = new Gson();
            String result = gson.toJson(data, List.class);
            Type type = new TypeToken<List<ExtDataBean.DataBean>>() {
            }.getType();
            List<ExtDataBean.DataBean> dataBean = gson.fromJson(result, type);
            List<ExtDataBean.DataBean> dataList = new ArrayList<>();
            for (ExtDataBean.DataBean dataBean1 : dataBean) {
                dataList.add(dataBean1);
            }
            chatMessageObscureAdapter = new ChatMessageObscureAdapter(context, dataList);
            viewHolder.lv_obc_semanteme_content.setAdapter(chatMessageObscureAdapter);
            chatMessageObscureAdapter.notifyDataSetChanged();
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.lv_obc_semanteme_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

        } else if (getItemViewType(position) == 21) {
            // Ext content and title are set without null conversion here.
            viewHolder.tv_naire_content.setText(chatMessage.getExt().getContent());
            viewHolder.tv_title.setText(chatMessage.getExt().getTitle());
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (getItemViewType(position) == 23) {
            viewHolder.tv_title.setText(chatMessage.getExt().getTitle());
            // Type 23 shows the fixed img_fundamentals_blur image; the tap passes ext code, type,
            // title and cid to FundamentalsAct.
            viewHolder.sri_bg.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_fundamentals_blur));
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent=new Intent(context,FundamentalsAct.class);
                    intent.putExtra("code",chatMessage.getExt().getCode());
                    intent.putExtra("type",chatMessage.getExt().getType());
                    intent.putExtra("title",chatMessage.getExt().getTitle());
                    intent.putExtra("cid",chatMessage.getExt().getCid());
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        }else if(getItemViewType(position)==24||getItemViewType(position)==25){
            viewHolder.tv_title.setText(chatMessage.getExt().getTitle());
            // Same card as type 23 with the img_technical_blur image; the tap sends the same four
            // extras to TechnicalAnimAct.
            viewHolder.sri_bg.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_technical_blur));
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent=new Intent(context,TechnicalAnimAct.class);
                    intent.putExtra("code",chatMessage.getExt().getCode());
                    intent.putExtra("type",chatMessage.getExt().getType());
                    intent.putExtra("title",chatMessage.getExt().getTitle());
                    intent.putExtra("cid",chatMessage.getExt().getCid());
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }else if (getItemViewType(position) == 28) {
            // Type 28 reads its entries from ext plate rather than ext data, appends the fixed
            // suffix to the title, and gives 28 to PlaterAdapter as its type.
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), "") + "题材股");
            List<Plate> data = chatMessage.getExt().getPlate();
            Gson gson = new Gson();
            String result = gson.toJson(data, List.class);
            Type type = new TypeToken<List<Plate>>() {
            }.getType();
            List<Plate> dataBean = gson.fromJson(result, type);
            List<Plate> dataList = new ArrayList<>();
            for (Plate dataBean1 : dataBean) {
                dataList.add(dataBean1);
            }
            plateAdapter = new PlaterAdapter(context, dataList, 28);
            viewHolder.lv_obc_semanteme_content.setAdapter(plateAdapter);
            plateAdapter.notifyDataSetChanged();
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.lv_obc_semanteme_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

        } else if (getItemViewType(position) == 30) {
            viewHolder.mMsg.setText(chatMessage.getContent());
            // The grid column count is ext num as an int, with 0 as the fallback passed to
            // convertToInt.
            viewHolder.gv_content.setNumColumns(TypeConverUtils.convertToInt(chatMessage.getExt().getNum(), 0));
            List<ExtDataBean.DataBean> data = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
            List<ExtDataBean.DataBean> dataList = new ArrayList<>();
            Gson gson = new Gson();
            String result = gson.toJson(data, List.class);
            Type type = new TypeToken<List<ExtDataBean.DataBean>>() {
            }.getType();
            List<ExtDataBean.DataBean> dataBean = gson.fromJson(result, type);
            dataList.clear();
            for (ExtDataBean.DataBean dataBean1 : dataBean) {
                dataList.add(dataBean1);
            }
            chatMessageTechnicalAnalysisAdapter = new ChatMessageTechnicalAnalysisAdapter(context, dataList);
            viewHolder.gv_content.setAdapter(chatMessageTechnicalAnalysisAdapter);
            chatMessageTechnicalAnalysisAdapter.notifyDataSetChanged();
            viewHolder.gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // dataList is the list built in this bind, so the tapped position indexes the
                    // grid's own items; that item's text goes to
                    // answerInfoListener.sendClickContent.
                    answerInfoListener.sendClickContent(dataList.get(position).getText());
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);

                }
            });
        } else if (getItemViewType(position) == 31) {
            viewHolder.mMsg.setText(TypeConverUtils.convertToString(chatMessage.getContent(), ""));
            List<ExtDataBean.DataBean> data = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
            Gson gson = new Gson();
            String result = gson.toJson(data, List.class);
            Type type = new TypeToken<List<ExtDataBean.DataBean>>() {
            }.getType();
            List<ExtDataBean.DataBean> dataBean = gson.fromJson(result, type);
            List<ExtDataBean.DataBean> dataList = new ArrayList<>();
            for (ExtDataBean.DataBean dataBean1 : dataBean) {
                dataList.add(dataBean1);
            }
            // Type 31 builds a ChatMessageScreenAdapter over the re-typed list; tapping an option
            // sends its text through sendClickContent, as in type 30.
            chatMessageScreenAdapter = new ChatMessageScreenAdapter(context, dataList);
            viewHolder.lv_content.setAdapter(chatMessageScreenAdapter);
            chatMessageScreenAdapter.notifyDataSetChanged();
            viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    answerInfoListener.sendClickContent(dataList.get(position).getText());
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else if (getItemViewType(position) == 33) {
            //题材品
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            List<Plate> data = (List<Plate>) chatMessage.getExt().getData();
            Gson gson = new Gson();
            String result = gson.toJson(data, List.class);
            Type type = new TypeToken<List<Plate>>() {
            }.getType();
            List<Plate> dataBean = gson.fromJson(result, type);
            List<Plate> dataList = new ArrayList<>();
            for (Plate dataBean1 : dataBean) {
                dataList.add(dataBean1);
            }
            plateAdapter = new PlaterAdapter(context, dataList, getItemViewType(position));
            viewHolder.lv_obc_semanteme_content.setAdapter(plateAdapter);
            plateAdapter.notifyDataSetChanged();
            viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String url = chatMessage.getExt().getUrl();
                    Intent intent = new Intent(context, WebViewAct.class);
                    intent.putExtra(WebViewAct.URL, url);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else if(getItemViewType(position)==34){
            //纠错结果
            viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(),""));
            // Type 34 shows ext title and ext content, each with null read as empty; no listeners
            // are attached.
            viewHolder.mMsg.setText(TypeConverUtils.convertToString(chatMessage.getExt().getContent(),""));

        }
        // Only layouts with an iv_msg view (types 0, 11 and 30) get this handler; it opens
        // MsgImgDetailAct with this row's content string.
        if (viewHolder.iv_msg != null) {
            final String finalContent = content;
            viewHolder.iv_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(context, MsgImgDetailAct.class);
                    intent.putExtra(MsgImgDetailAct.URL, finalContent);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // isSend "0" shows the resend icon and hides the progress bar; any other non-empty value
        // shows the progress bar. img_send_again and pb_to_msg exist only in the type-10 and
        // type-17 layouts, so a non-empty isSend is valid only on rows of those two types.
        if (!TextUtils.isEmpty(chatMessage.getIsSend())) {
            if (chatMessage.getIsSend().equals("0")) {
                viewHolder.img_send_again.setVisibility(View.VISIBLE);
                viewHolder.pb_to_msg.setVisibility(View.GONE);
                if (getItemViewType(position) == 17) {
                    final ViewHolder finalViewHolder1 = viewHolder;
                    viewHolder.img_send_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Tips.instance.tipShort("重新发送");
                            // Removes the row at the position captured at bind time, then tells
                            // the list its data is invalid and asks the activity to resend the
                            // voice message by its ext url.
                            mDatas.remove(position);
                            notifyDataSetInvalidated();
                            finalViewHolder1.img_send_again.setVisibility(View.GONE);
                            robotSendAgain.sendVoiceAgain(chatMessage.getExt().getUrl());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                } else if (getItemViewType(position) == 10) {
                    final ViewHolder finalViewHolder = viewHolder;
                    viewHolder.img_send_again.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            Tips.instance.tipShort("重新发送");
                            mDatas.remove(position);
                            notifyDataSetInvalidated();
                            finalViewHolder.img_send_again.setVisibility(View.GONE);
                            // Text resend passes true and this row's content; the failed row is
                            // removed first, so after this call the list no longer contains it.
                            robotSendAgain.sendAgain(true, content);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        }
                    });
                }


            } else {
                viewHolder.pb_to_msg.setVisibility(View.VISIBLE);
                viewHolder.img_send_again.setVisibility(View.GONE);
            }
        } else {
            // With isSend empty, user rows hide both the resend icon and the progress bar,
            // clearing state a recycled view may carry.
            if (getItemViewType(position) == 10 || getItemViewType(position) == 17) {
                viewHolder.pb_to_msg.setVisibility(View.GONE);
                viewHolder.img_send_again.setVisibility(View.GONE);
            }
        }
        // User rows (types 10 and 17) show the avatar preference and every other row the
        // robot_avatar preference; each has its own fallback resource id read from preferences
        // with a built-in default.
        if (getItemViewType(position) != 10&&getItemViewType(position) != 17) {

            ImageLoaderUtil.getImageLoader().getImage(PreferenceHelper.getString("robot_avatar", ""), viewHolder.header, PreferenceHelper.getInt("erro_robot_avatar", R.mipmap.icon_header_default));

        } else {
            ImageLoaderUtil.getImageLoader().getImage(PreferenceHelper.getString("avatar", ""), viewHolder.header, PreferenceHelper.getInt("erro_avatar", R.mipmap.erro_avatar));
        }

        return convertView;
    }

    /**
     * Requests support/resistance area data for CODE and option DEFAULTS and draws it into the
     * holder once it arrives. The result is applied only if the holder still shows the message it
     * showed when the request started; failures leave the chart as cleared at bind.
     */
    private void getKInfo(String CODE, String DEFAULTS, final ViewHolder viewHolder, final String title) {
        // The tag captured before the request identifies the message; a reference comparison on
        // success detects that the holder was recycled meanwhile.
        final Object boundTag = viewHolder.radiongroup.getTag();
        DealDataTool.getInstance().getSrArea(false, context, CODE, DEFAULTS, new VolleyCallBack<ResistanceResult>() {
            @Override
            public void loadFailed(VolleyError error) {
            }

            @Override
            public void loadSucceed(ResistanceResult resistanceResult) {
                if (resistanceResult != null && resistanceResult.isSucc() && viewHolder.radiongroup.getTag() == boundTag) {
                    // Title: stock name, code in parentheses, the title passed in, then the tip
                    // content; name X, code ABC, title T and content 10.5-11.2 give
                    // X(ABC)T10.5-11.2.
                    viewHolder.tv_title.setText(TypeConverUtils.convertToString(resistanceResult.getResult().getK_title().getStock(), "") + "(" + TypeConverUtils.convertToString(resistanceResult.getResult().getK_tip().getCODE(), "") + ")" + title + TypeConverUtils.convertToString(resistanceResult.getResult().getK_tip().getCONTENT(), ""));
                    // The shared candle buffer is cleared and refilled with this response's lines,
                    // and the stock view gets it right away.
                    candleStickList.clear();
                    candleStickList.addAll(resistanceResult.getResult().getK_line());
                    viewHolder.msgBracheStockView.setKLineData(candleStickList);
                    final String content = TypeConverUtils.convertToString(resistanceResult.getResult().getK_tip().getCONTENT(), "");
                    if (!TextUtils.isEmpty(content)) {
                        List<String> conmentStarList = new ArrayList<>();
                        conmentStarList.clear();
                        // The tip content is split on hyphens into levels: "10.5-11.2" gives
                        // [10.5, 11.2]. The fixed literal tested next yields null instead, so no
                        // levels are drawn.
                        String[] con = content.split("-");

                        conmentStarList = !content.equals("暂无") ? Arrays.asList(con) : null;

                        String SR_TYPE = resistanceResult.getResult().getK_tip().getSR_TYPE();
                        // SR_TYPE, upper-cased, decides whether the levels go into the resistance
                        // slot or the support slot of setKLineList; any other value leaves
                        // stockview as reset at bind. SR_TYPE must be non-null.
                        if (SR_TYPE.toUpperCase().equals("RESISTANCE")) {
                            viewHolder.stockview.setKLineList(candleStickList, 0,
                                    conmentStarList, false,
                                    null, false,
                                    null, null, null);
                        } else if (SR_TYPE.toUpperCase().equals("SUPPORT")) {
                            viewHolder.stockview.setKLineList(candleStickList, 0,
                                    null, false,
                                    conmentStarList, true,
                                    null, null, null);
                        }
                        // The info view is updated with the buffer and levels whatever SR_TYPE is.
                        viewHolder.msgBracheInfoView.setKLineData(candleStickList, null, null, null, conmentStarList, null);
                    }
                }
            }
        });
    }

    /**
     * Like getKInfo but for both sides at once: r_tip content becomes the resistance levels and
     * s_tip content the support levels, and the chart is drawn with setNeedTriangle(true). The
     * holder's tag is compared with chatMessage itself, so the response applies only while the
     * holder still shows that message.
     */
    private void getKInfos(final RobotChatMessage chatMessage, String CODE, String DEFAULTS, final ViewHolder viewHolder, final String title) {
        DealDataTool.getInstance().getSrAreas(false, context, CODE, DEFAULTS, new VolleyCallBack<ResistanceResult>() {
            @Override
            public void loadFailed(VolleyError error) {
            }

            @Override
            public void loadSucceed(ResistanceResult resistanceResult) {
                if (resistanceResult != null && resistanceResult.isSucc() && viewHolder.radiongroup.getTag() == chatMessage) {
                    // The title here is message content plus the passed title, not built from the
                    // response.
                    viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent(), "") + title);
                    candleStickList.clear();
                    candleStickList.addAll(resistanceResult.getResult().getK_line());
                    viewHolder.msgBracheStockView.setKLineData(candleStickList);

                    // Each tip's content is split on hyphens, and the fixed literal gives null for
                    // that side; both contents must be non-null.
                    String[] con1 = resistanceResult.getResult().getR_tip().getCONTENT().split("-");
                    List<String> conmentStarList1 = resistanceResult.getResult().getR_tip().getCONTENT().equals("暂无") ? null : Arrays.asList(con1);
                    String[] con2 = resistanceResult.getResult().getS_tip().getCONTENT().split("-");
                    List<String> conmentStarList2 = resistanceResult.getResult().getS_tip().getCONTENT().equals("暂无") ? null : Arrays.asList(con2);
                    viewHolder.msgBracheInfoView.setKLineData(candleStickList, null, null, null, conmentStarList1, conmentStarList2);

                    viewHolder.stockview.setKLineList(candleStickList, 0,
                            conmentStarList1, false,
                            conmentStarList2, true,
                            null, null, null);
                    viewHolder.stockview.setNeedTriangle(true);

                }
            }
        });
    }

    private void getSrLine(final RobotChatMessage chatMessage, String CODE, String DEFAULTS, final ViewHolder viewHolder, final String title) {


    }

    private void getSrLines(final RobotChatMessage chatMessage, String CODE, String DEFAULTS, final ViewHolder viewHolder, final String title) {


    }

    /**
     * Reports the state of the single MediaPlayerUtils instance, which serves every row.
     */
    public boolean isPlaying() {
        return MediaPlayerUtils.getInstense().isPlaying();
    }

    /**
     * Plays or stops mVoicePath with mFinalViewHolder's voice_anim as indicator; both come from a
     * voice-row tap, so this needs such a tap to have happened first.
     */
    public void playMedia(boolean isPlayFlick, boolean state) {
        MediaPlayerUtils.getInstense().setPlayorStop(mVoicePath, mFinalViewHolder.voice_anim, isPlayFlick, state);
    }

    /**
     * One holder class serves every layout; each layout fills only the fields it has and the rest
     * stay null, which is why the bind code null-checks ll_img and iv_msg.
     */
    private final class ViewHolder {
        ImageView iv_msg;
        TextView mDate;
        TextView mMsg;
        CircleImageView header;
        ImageView img_send_again;
        ProgressBar pb_to_msg;

        MsgResistanceStockView stockview;
        TextView tv_title;
        TextView tv_detail;

        RadioButton rb_item1, rb_item2, rb_item3, rb_item4;

        LinearLayout ll_main;
        ReviewsListView lv_content;

        MsgBracheInfoView msgBracheInfoView;
        MsgBracheStockInfoView msgBracheStockView;
        RelativeLayout rl_voice;
        TextView tv_voice_time;
        View voice_anim;
        LinearLayout ll_from_msg_info;
        MyGridView gv_content;
        RelativeLayout rl_height;
        FrameLayout fl_ranking;
        LinearLayout ll_particular;
        TextView tv_code_first;
        TextView tv_second;
        TextView tv_code_second;
        TextView tv_first;
        TextView tv_third;
        TextView tv_code_third;
        TextView tv_ranking_one;
        TextView tv_ranking_two;
        TextView tv_ranking_three;
        LinearLayout ll_circle;
        CircleStatisticsView circleStatistcsView;
        FundCircleStatisticsView fundCircleStatistcsView;
        TextView tv_fund_type;
        ReviewsListView lv_obc_semanteme_content;
        TextView tv_naire_content;
        SelectableRoundedImageView sri_bg;
        RadioGroup radiongroup;
        private LinearLayout ll_resistance;
        private LinearLayout ll_img;
        private LinearLayout ll_information;
        private TextView tv_h_code;
        private LinearLayout ll_score;
        private TextView tv_pingfen;
        private TextView tv_low_pingfen;
        private TextView tv_l_code;
        private TextView tv_h_name;
        private TextView tv_l_name;
        private ImageView iv_height;

        /**
         * GradientDrawable corner radii run top-left, top-right, bottom-right, bottom-left, two
         * values (x, y) each. Here every corner is 15 except bottom-right, which is square, for a
         * right-hand bubble.
         */
        private void setRightBg(View view, String color) {
            int colorBack = Color.parseColor(color);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(colorBack);
            gd.setCornerRadii(new float[]{
                    15, 15,
                    15, 15,
                    0, 0,
                    15, 15
            });
            view.setBackgroundDrawable(gd);
        }

        /**
         * Square top-left corner and 15 on the other three, for a left-hand bubble.
         */
        private void setLeftBg(View view, String color) {
            int colorBack = Color.parseColor(color);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(colorBack);
            gd.setCornerRadii(new float[]{
                    0, 0,
                    15, 15,
                    15, 15,
                    15, 15
            });
            view.setBackgroundDrawable(gd);
        }

        /**
         * Only the top-right corner is rounded; used as the coloured title strip of card rows.
         */
        private void setLeftTitle(View view, String color) {
            int colorBack = Color.parseColor(color);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(colorBack);
            gd.setCornerRadii(new float[]{
                    0, 0,
                    15, 15,
                    0, 0,
                    0, 0,
            });
            view.setBackgroundDrawable(gd);
        }

        /**
         * Pill shape with radius 35 on every corner, a 5-pixel border in colorBar and a fill in
         * color; the bind code passes the colorbar preference as border for the selected option.
         */
        private void setCheckedBg(View view, String color, String colorBar) {
            int colorBack = Color.parseColor(color);
            int colorBorder = Color.parseColor(colorBar);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(colorBack);
            gd.setStroke(5, colorBorder);
            gd.setCornerRadii(new float[]{
                    35, 35,
                    35, 35,
                    35, 35,
                    35, 35
            });
            view.setBackgroundDrawable(gd);
        }

        /**
         * Draws the same shape as setCheckedBg; the unchecked look comes only from the grey border
         * colour its callers pass.
         */
        private void setNoCheckedBg(View view, String color, String colorBar) {
            int colorBack = Color.parseColor(color);
            int colorBorder = Color.parseColor(colorBar);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(colorBack);
            gd.setStroke(5, colorBorder);
            gd.setCornerRadii(new float[]{
                    35, 35,
                    35, 35,
                    35, 35,
                    35, 35
            });
            view.setBackgroundDrawable(gd);
        }

    }
}
