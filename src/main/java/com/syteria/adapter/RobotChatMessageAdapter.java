/*
 * Binds a list of robot chat messages to ListView rows, with one row kind for each message shape.
 * getItemViewType turns a message's sender, widget code and type into a row kind. getView inflates
 * that kind's layout and ViewHolder on first use, then fills in the time header, the kind-specific
 * content and click targets, the send state and the avatar. The chart rows share candleStickList,
 * bean, checkIndex and map across the getKInfo, getKInfos, getSrLine, getSrLines and getSrAlert
 * helpers. Voice rows download clips through the download manager and save the tapped holder and
 * path for playMedia. Retry and answer taps go back to the activity through RobotSendAgain and
 * AnswerInfoListener.
 */
package com.syteria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.listener.DownloadListener;
import com.syteria.R;
import com.syteria.activity.AskStockRobotAct;
import com.syteria.activity.BraceAct;
import com.syteria.activity.FundamentalsAct;
import com.syteria.activity.MsgImgDetailAct;
import com.syteria.activity.MyStockDetailAct;
import com.syteria.activity.ShareholderDetailAct;
import com.syteria.activity.TechnicalAnimAct;
import com.syteria.activity.WebViewAct;
import com.syteria.bean.ExtBean;
import com.syteria.bean.ExtDataBean;
import com.syteria.bean.FundCircleStatisticsBean;
import com.syteria.bean.HBean;
import com.syteria.bean.KTitleBean;
import com.syteria.bean.KlineBean;
import com.syteria.bean.NewRTipBean;
import com.syteria.bean.NewSTipBean;
import com.syteria.bean.Plate;
import com.syteria.bean.RobotChatMessage;
import com.syteria.bean.SRangeBean;
import com.syteria.utils.CustomUrlSpan;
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
import com.syteria.views.ChangeStockInfoView;
import com.syteria.views.ChangeStockView;
import com.syteria.views.CircleImageView;
import com.syteria.views.CircleStatisticsView;
import com.syteria.views.FundCircleStatisticsView;
import com.syteria.views.MsgBracheInfoView;
import com.syteria.views.MsgBracheStockInfoView;
import com.syteria.views.MsgResistanceStockView;
import com.syteria.views.MyGridView;
import com.syteria.views.ReviewsHorizontalScrollView;
import com.syteria.views.ReviewsListView;
import com.syteria.views.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 机器人聊天adapter
 */
public class RobotChatMessageAdapter extends BaseAdapter {

    private int showWEB = 0;
    private String contentURL = "";

    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied. getCount and getItem read it directly, and the retry handlers
     * remove entries from it, so the owner of the list sees those removals.
     */
    private List<RobotChatMessage> mDatas;
    /**
     * Scratch list shared by every chart helper. Each call clears it and copies in the K-line of
     * the bean being drawn, so after a bind it holds the data of the chart row bound last, not of
     * any particular position.
     */
    private List<KlineBean> candleStickList;
    private Context context;
    private int screenDrawCount = 0;
    private String prince = "";
    private boolean isScoll = false;
    private ArrayList<ExtDataBean.HeaderBean> shareholderBeanList;
    private ArrayList<ExtDataBean.HeaderBean> footerBeanList;
    private String contentData = "";
    /**
     * Points at the header list inside the data map of the last kind 8 message. Unlike
     * shareholderBeanList it is replaced rather than refilled, and it goes straight to
     * ChatMessageShareholderAdapter.
     */
    private List<ExtDataBean.HeaderBean> headerBeanList;
    private String typeContent = "";
    /**
     * Set together with mVoicePath only when a voice row is tapped and its file exists. playMedia
     * reads both, so it needs such a tap to have happened first: mFinalViewHolder starts out null.
     */
    private ViewHolder mFinalViewHolder = null;
    private String mVoicePath = "";
    private AnimationDrawable animation;
    /**
     * The activity passed to the constructor. The retry icons of failed user rows call it to
     * resend text or a voice clip.
     */
    private RobotSendAgain robotSendAgain;
    /**
     * Shared download manager from DownloadService, configured once in the constructor and used by
     * downLoadVoice for every voice clip.
     */
    private DownloadManager downloadManager;
    private PlaterAdapter plateAdapter;
    /**
     * Maps the position of a kind 1 row to its chosen period tab, 1 for rb_item1 up to 4 for
     * rb_item4. It is written at bind and on every tab change, and read when the row is tapped to
     * open BraceAct, so the detail screen opens on the tab last chosen for that row.
     */
    private Map<Integer,Integer> map = new HashMap<>();
    /**
     * Last period tab chosen in any kind 1 row. It is a single field shared across rows and is
     * copied into map right after each change, so each row keeps its own value there.
     */
    private int checkIndex;
    /**
     * Holds at most one HBean, the period currently being drawn; the chart helpers read only
     * beans.get(0). It is cleared and refilled before each draw, so it is shared scratch state
     * rather than per-row data.
     */
    private List<HBean> bean = new ArrayList<>();
    /**
     * This field and the other adapter fields around it keep only the adapter built for the row
     * bound last. Each bind creates a fresh adapter for its own list or grid.
     */
    private ChatMessageInformationAdapter informationAdapter;
    private ChatMessageParticularShareAdapter chatMessageParticularShareAdapter;
    private ChatMessageScreenAdapter chatMessageScreenAdapter;
    private ChatMessageShareholderAdapter chatMessageShareholderAdapter;
    private ChatMessageMainAdapter adapter;
    private ChatMessageMapMainAdapter mapAdapter;
    private ChatMessageTechnicalAnalysisAdapter chatMessageTechnicalAnalysisAdapter;
    private ChatMessageObscureAdapter  chatMessageObscureAdapter;
    /**
     * The activity again. Kinds 30 and 35 send a tapped option's text or number through
     * sendClickContent.
     */
    private AnswerInfoListener answerInfoListener;

    /**
     * Both listener parameters are declared as AskStockRobotAct, so that activity must implement
     * RobotSendAgain and AnswerInfoListener for these assignments to compile. One instance can
     * fill both roles.
     */
    public RobotChatMessageAdapter(Context context, List<RobotChatMessage> lists, AskStockRobotAct voiceListener, AskStockRobotAct answerInfoListener) {
        this.context = context;
        candleStickList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mDatas = lists;
        this.robotSendAgain = voiceListener;//语音失败重新发送
        this.answerInfoListener = answerInfoListener;//点击反问事件
        shareholderBeanList = new ArrayList<>();
        footerBeanList = new ArrayList<>();
        screenDrawCount = (DimensUtil.getScreenWidth(context) - 400) / 20;
        downloadManager = DownloadService.getDownloadManager();
        downloadManager.getThreadPool().setCorePoolSize(5);
        // The target folder is MediaUtils.IMAGE_SDCARD_MADER, the same prefix the voice row puts
        // before a clip's file name when it checks whether the clip is already on disk. The two
        // must stay in step, or downloaded clips would never be found and played.
        downloadManager.setTargetFolder(MediaUtils.IMAGE_SDCARD_MADER);
    }

    /**
     * Queues a download of the voice clip at the message's ext URL, with that URL as the task key.
     * When the task finishes, its entry is removed under the same key. Progress and errors are not
     * acted on; tapping a voice row whose file is still absent calls this method again.
     */
    private void downLoadVoice(RobotChatMessage chatMessage) {
        GetRequest request = OkGo.get(chatMessage.getExt().getUrl());
        downloadManager.addTask(chatMessage.getExt().getUrl(), request, new DownloadListener() {

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) { // 当下载完成的时候
                downloadManager.removeTask(chatMessage.getExt().getUrl());
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            }
        });
    }

    //共阶排列五周期
    private void getKInfo(final List<HBean> beans, final ViewHolder holder, final KTitleBean k_title, boolean isR) {
        // The title is the stock, the code in parentheses, then the title text. Stock "Foo", code
        // "123456" and title "T" give "Foo(123456) T".
        holder.tv_title.setText(k_title.getStock() + "(" + k_title.getCode() + ") " + k_title.getTitle());
        // Unlike getKInfos there is no guard here. beans must hold at least one element with a
        // non-null K-line, or the get or addAll throws; getView's try block catches that and
        // leaves the row partly drawn.
        candleStickList.clear();
        candleStickList.addAll(beans.get(0).getK_line());
        holder.msgBracheStockView.setKLineData(candleStickList);
        String R_STRING = "";
        String S_STRING = "";
        // Only the range for the chosen side is read. The other string stays empty, so the
        // emptiness test below looks at the chosen side alone.
        if (isR) {
            R_STRING = beans.get(0).getR_range().getContent();
        } else {
            S_STRING = beans.get(0).getS_range().getContent();
        }

        // When the range content is empty, only the price strip is refreshed; stockview and
        // msgBracheInfoView keep whatever they last drew.
        if (!TextUtils.isEmpty(isR ? R_STRING : S_STRING)) {
            List<String> s_ranges = null;
            List<String> r_ranges = null;
            if (isR) {
                String r_range = R_STRING;
                // Splits on '-', so "10.5-11.2" becomes ["10.5", "11.2"]. When the content is the
                // literal "暂无", the split result is dropped and the list stays null, and the chart
                // calls receive that as no range.
                String[] r_range2 = r_range.split("-");
                if (!"暂无".equals("" + r_range)) {
                    r_ranges = Arrays.asList(r_range2);
                }
            } else {
                String s_range = S_STRING;
                String[] s_range2 = s_range.split("-");
                if (!"暂无".equals("" + s_range)) {
                    s_ranges = Arrays.asList(s_range2);
                }
            }
            // The chosen side's list goes in its own slot. R ranges go in the third argument
            // followed by false, S ranges in the fifth followed by true, and every other slot
            // stays null.
            if (isR) {
                holder.stockview.setKLineList(candleStickList, 0, r_ranges, false, null, false, null, null, null);
            } else {
                holder.stockview.setKLineList(candleStickList, 0, null, false, s_ranges, true, null, null, null);
            }
            // The info view always gets both range slots, with the side that was not chosen passed
            // as null.
            holder.msgBracheInfoView.setKLineData(candleStickList, null, null, null, r_ranges, s_ranges);
        }
    }

    //共阶排列多周期
    private void getKInfos(final List<HBean> beans, final ViewHolder holder, final KTitleBean k_title) {
        holder.tv_title.setText(k_title.getStock() + "(" + k_title.getCode() + ") " + k_title.getTitle());
        // The shared list is cleared before the guard. On an empty bean list or a missing K-line
        // the method returns with the title updated but the chart views untouched.
        candleStickList.clear();
        //k 线图
        if (beans.size() < 1 || beans.get(0).getK_line() == null) {
            return;
        }
        candleStickList.addAll(beans.get(0).getK_line());
        holder.msgBracheStockView.setKLineData(beans.get(0).getK_line());

        List<String> s_ranges = null;
        List<String> r_ranges = null;
        // Both range lists reach the chart views only when the R range has non-empty content. An S
        // range on its own is not drawn by this helper.
        if (beans.get(0).getR_range() != null && !TextUtils.isEmpty(beans.get(0).getR_range().getContent())) {
            String R_STRING = beans.get(0).getR_range().getContent();
            SRangeBean r_range = beans.get(0).getR_range();
            if (r_range != null) {
                // The literal "暂无" means no range, so the list for that side stays null. The S
                // side is read only when its bean is non-null, and its content is split without an
                // emptiness test.
                if (!"暂无".equals(beans.get(0).getR_range().getContent())) {
                    String[] r_range2 = R_STRING.split("-");
                    r_ranges = Arrays.asList(r_range2);
                }
            }
            if (beans.get(0).getS_range() != null) {
                if (!"暂无".equals(beans.get(0).getS_range().getContent())) {
                    String[] s_range2 = beans.get(0).getS_range().getContent().split("-");
                    s_ranges = Arrays.asList(s_range2);
                }
            }
            holder.msgBracheInfoView.setKLineData(candleStickList, null, null, null, r_ranges, s_ranges);
            // Draws both sides at once and turns on the triangle marker. getSrLines is the only
            // other helper here that sets the marker.
            holder.stockview.setKLineList(candleStickList, 0, r_ranges, false, s_ranges, true, null, null, null);
            holder.stockview.setNeedTriangle(true);
        }
    }

    //支撑压力五周期
    private void getSrLine(final List<HBean> beans, final ViewHolder holder, final KTitleBean k_title, boolean isR) {
        holder.tv_title.setText(k_title.getStock() + "(" + k_title.getCode() + ") " + k_title.getTitle());
        candleStickList.clear();
        candleStickList.addAll(beans.get(0).getK_line());
        holder.msgBracheStockView.setKLineData(candleStickList);
        // Reads the support and resistance tip lists straight from the first bean and passes them
        // on unchanged, nulls included. The range slots of both chart calls stay null.
        List<NewSTipBean> s_tips = beans.get(0).getS_tip();
        List<NewRTipBean> r_tips = beans.get(0).getR_tip();
        holder.msgBracheInfoView.setKLineData(candleStickList, s_tips, r_tips, null, null, null);
        holder.stockview.setKLineList(candleStickList, 0, null, false, null, false, s_tips, null, r_tips);
    }

    //支撑压力多周期
    private void getSrLines(final List<HBean> beans, final ViewHolder holder, final KTitleBean k_title) {
        holder.tv_title.setText(k_title.getStock() + "(" + k_title.getCode() + ") " + k_title.getTitle());
        candleStickList.clear();
        // Same guard as getKInfos: with no bean or no K-line, the title changes but the charts
        // keep their last drawing.
        if (beans.size() < 1 || beans.get(0).getK_line() == null) {
            return;
        }
        candleStickList.addAll(beans.get(0).getK_line());
        holder.stockview.setKLineList(candleStickList, 0, null, false, null, false, null, beans.get(0).getS_tip(), beans.get(0).getR_tip());
        holder.msgBracheStockView.setKLineData(candleStickList);
        holder.msgBracheInfoView.setKLineData(candleStickList, null, beans.get(0).getR_tip(), beans.get(0).getS_tip(), null, null);
        // Turns on the triangle marker, as getKInfos does for range charts.
        holder.stockview.setNeedTriangle(true);
    }

    private void getSrAlert(final ExtBean extBean, final ViewHolder holder) {
        // Window width, in candles, for the alert chart. Each candle is given 20 units, and every
        // scroll offset below is a candle index times 20. On a 1080-wide screen this is (1080 -
        // 240) / 20 = 42 candles. This local hides the field of the same name.
        int screenDrawCount = (DimensUtil.getScreenWidth(context) - 240) / 20;
        // The title runs the stock and the title text together, then adds a line break and the
        // alert time. Each piece goes through convertToString with an empty fallback.
        holder.tv_title.setText(TypeConverUtils.convertToString(extBean.getK_title().getStock(), "")
                + TypeConverUtils.convertToString(extBean.getK_title().getTitle(), "") + "\n"
                + TypeConverUtils.convertToString(extBean.getK_title().getTime(), ""));
        holder.tv_detail_tip.setText(TypeConverUtils.convertToString(extBean.getK_title().getText(), ""));
        candleStickList.clear();
        candleStickList.addAll(extBean.getK_line());
        int alertPosition = 0;
        // Finds the candle whose time equals the alert time. The loop does not stop at a match, so
        // with duplicate times the last match wins, and with no match alertPosition stays 0. The
        // title time must be non-null for equals to be called on it.
        for (int i = 0; i < candleStickList.size(); i++) {
            if (extBean.getK_title().getTime().equals(candleStickList.get(i).getTime())) {
                alertPosition = i;
            }
        }
        holder.stock_line.setDrawCalatravaCross(true);
        holder.stock_line.setKLineList(candleStickList, alertPosition);
        KlineBean singleKLineinfo;
        int scrollToY = 0;
        List<KlineBean> candleStickList1 = new ArrayList<>();
        // First case, the alert falls in the first half-window. The first screenDrawCount candles
        // are shown, or all of them if there are fewer, with no scroll. With 42 candles per window
        // and the alert at index 10, candles 0 to 41 are shown.
        if (alertPosition < screenDrawCount / 2) {
            for (int i = 0; i < screenDrawCount; i++) {
                if (candleStickList.size() <= i) {
                    break;
                }
                singleKLineinfo = candleStickList.get(i);
                candleStickList1.add(singleKLineinfo);
            }
            scrollToY = 0;
        } else if (alertPosition >= screenDrawCount / 2 && alertPosition <= candleStickList.size() - screenDrawCount / 2) {
            // Second case, there is room on both sides, so the window is centred on the alert.
            // With 100 candles, 42 per window and the alert at 50, cutwidth is 50 - 21 = 29,
            // candles 29 to 70 are taken, and the offset is 29 * 20 = 580.
            int cutwidth = 0;
            cutwidth = alertPosition - screenDrawCount / 2;
            for (int i = cutwidth; i < alertPosition + screenDrawCount / 2; i++) {
                singleKLineinfo = candleStickList.get(i);
                candleStickList1.add(singleKLineinfo);
            }
            scrollToY = cutwidth * 20;
        } else if (alertPosition >= candleStickList.size() - screenDrawCount && (candleStickList.size() - screenDrawCount) > 0) {
            // Third case, the alert is near the end of a list longer than one window, so the
            // window ends at the last candle. With 100 candles, 42 per window and the alert at 90
            // (past 100 - 21), cutwidth1 = 90 - (42 - 10) = 58, candles 58 to 99 are taken, and
            // the offset is 1160.
            int cutwidth1 = 0;
            cutwidth1 = alertPosition - (screenDrawCount - (candleStickList.size() - alertPosition));
            for (int i = cutwidth1; i < candleStickList.size(); i++) {
                singleKLineinfo = candleStickList.get(i);
                candleStickList1.add(singleKLineinfo);
            }
            scrollToY = cutwidth1 * 20;
        } else {
            // Fallback for lists no longer than a window when the alert is past the first half:
            // every candle is taken. With 30 candles and the alert at 25, cutwidth = 30 - 25 - 1 =
            // 4 and the offset is 80.
            for (int i = 0; i < candleStickList.size(); i++) {
                singleKLineinfo = candleStickList.get(i);
                candleStickList1.add(singleKLineinfo);
            }
            int cutwidth = candleStickList1.size() - alertPosition - 1;
            scrollToY = cutwidth * 20;
        }
        // The info strip gets only the visible window. stock_line gets the whole list again, this
        // time with the scroll offset as its second argument instead of alertPosition.
        holder.stockinfoview.setKLineData(candleStickList1);
        holder.stock_line.setKLineList(candleStickList, scrollToY);
        // Marks the alert point with the title's price and time; the fixed third argument is
        // passed as given.
        holder.stock_line.setCalatravaCrossData(extBean.getK_title().getPrice(), extBean.getK_title().getTime(), "2");
        // scrollToY is used as the horizontal offset, on the same 20-units-per-candle scale as
        // above.
        holder.myScrollView.scrollTo(scrollToY, 0);

        // The card and the chart get the same handler. Each opens the stock's detail screen with
        // its code and name and with "inmyself" set to "0".
        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyStockDetailAct.class);
                intent.putExtra("stockcode", extBean.getK_title().getCode());
                intent.putExtra("stockname", extBean.getK_title().getStock());
                intent.putExtra("inmyself", "0");
                context.startActivity(intent);
            }
        });

        holder.stock_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyStockDetailAct.class);
                intent.putExtra("stockcode", extBean.getK_title().getCode());
                intent.putExtra("stockname", extBean.getK_title().getStock());
                intent.putExtra("inmyself", "0");
                context.startActivity(intent);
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every value from getItemViewType to fall between 0 and this count minus
        // 1. The largest kind returned is 35, so 36 is the smallest count that works; any new kind
        // must stay below it or the count must grow.
        return 36;
    }

    @Override
    public int getItemViewType(int position) {
        // Walks an ordered if chain, and the first match wins. Widget codes are tested before type
        // codes, so a robot message with a listed widget is never classified by its type. getWho
        // and getWidget must be non-null for every message, and getType for robot messages that
        // reach the type tests. Anything unmatched, including every "me" message that is not
        // voice, becomes 10, the right-hand user bubble.
        RobotChatMessage chatMessage = mDatas.get(position);
        int itemType;
        if ((chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals(""))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB001"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB002"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB003"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB004"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB005"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB006"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB007"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB008"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB009"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB010"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB011"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB012"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB013"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB014"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB015"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB021"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB022"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB031"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB032"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB033"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB034"))
                || (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB035"))) {
            // Among the plain text codes, content with a line break and the marker "1、" becomes a
            // numbered option list (35). For example, "Pick one\n1、A\n2、B" is 35, while the same
            // text without the line break is 0.
            String content = chatMessage.getContent();
            if(!TextUtils.isEmpty(content)&&content.contains("\n")&&content.contains("1、")){
                itemType = 35;//文本消息
            }else{
                itemType = 0;//文本消息
            }
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CF002")) {
            // CF002 is the chart row with period tabs; its SR code later decides which chart
            // helper draws it.
            itemType = 1;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB017")
                || chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB024")
                || chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB026")
                || chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB027")
                || chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB028")) {
            itemType = 2;//咨讯
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB019")
                || chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("8")
                || chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("9")) {
            // Widget codes "8" and "9" share this row kind with CB019, and "25" joins CB023 in the
            // branch below in the same way.
            itemType = 3;//股东持股变化
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB025")) {
            itemType = 4;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB016")) {
            itemType = 5;//公司要闻
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB023") || chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("25")) {
            itemType = 6;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB020")) { //资金流向
            itemType = 7;//资金流向
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CB018")) {
            itemType = 8;//筹码分布
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CF010")) {
            itemType = 9;//预警
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("15")
                || chatMessage.getWho().equals("robot") && chatMessage.getType().equals("16") || chatMessage.getWho().equals("robot") && chatMessage.getType().equals("17")) {
            // Types 15, 16 and 17 get kind 11, which uses the same left text layout as kind 0. An
            // empty widget would already have made the message kind 0, so kind 11 rows always show
            // their ext content.
            itemType = 11;//公共数据
        } else if (chatMessage.getWho().equals("me") && chatMessage.getWidget().equals("voice")) { //自己的语音消息
            // Only the user's own voice messages get a kind of their own. The "me" test comes
            // after all the widget tests for robot messages.
            itemType = 17;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("24")) { //基本面分析
            itemType = 18;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("27")) {
            itemType = 20;//模糊语义类型
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("28")) { //问卷调查
            itemType = 21;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("33")) { //基本面分析
            itemType = 23;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("34")) { //技术面分析
            itemType = 24;
        }else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("35")) { //技术面分析
            itemType = 25;
        } else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CF019")||chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CF020")) {
            itemType = 28;
        }else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CF025")) {
            itemType = 30;
        }else if (chatMessage.getWho().equals("robot") && chatMessage.getWidget().equals("CF001")) {
            itemType = 31;
        }else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("43")) {
            itemType = 33;//我关注的板块
        }else if (chatMessage.getWho().equals("robot") && chatMessage.getType().equals("51")) {
            itemType = 34;//正确答案
        } else {
            itemType = 10;
        }
        return itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final RobotChatMessage chatMessage = mDatas.get(position);
        // ListView recycles views by getItemViewType within getViewTypeCount, so a recycled
        // convertView always comes from a row of the same kind, and the holder found by getTag
        // matches its layout. Every kind getItemViewType can return has an inflate branch below,
        // so convertView is set before setTag.
        if (convertView == null) {
            if (getItemViewType(position) == 0//文本
                    || getItemViewType(position) == 11//公共数据
                    || getItemViewType(position) == 31) {
                // Kinds 0, 11 and 31 share the left text layout; its iv_msg and ll_img let kind 0
                // show an image message.
                convertView = mInflater.inflate(R.layout.item_from_msg, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView
                        .findViewById(R.id.id_from_msg_info);
                // The inflate branches run outside the try block below. A color string that
                // Color.parseColor cannot parse therefore makes getView throw instead of being
                // caught.
                viewHolder.setLeftBg(viewHolder.mMsg,"#ffffff");

                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
                viewHolder.ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
                viewHolder.setLeftBg(viewHolder.ll_img,"#ffffff");
            } else if (getItemViewType(position) == 10) {
                // Kind 10 is the user's text bubble on the right, filled with the "me_msg_color"
                // preference. It has no ll_img or iv_msg, which is why the bind code null-checks
                // those views.
                convertView = mInflater.inflate(R.layout.item_to_msg, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView
                        .findViewById(R.id.id_to_msg_info);
                //设置背景颜色
                viewHolder.setRightBg(viewHolder.mMsg, PreferenceHelper.getString("me_msg_color",""));

                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.img_send_again = (ImageView) convertView.findViewById(R.id.img_send_again);
                viewHolder.pb_to_msg = (ProgressBar) convertView.findViewById(R.id.pb_to_msg);
            } else if (getItemViewType(position) == 1) {
                // Kind 1 holds the four period tabs, the radio group that switches between them,
                // and the three chart views the K-line helpers draw into.
                convertView = mInflater.inflate(R.layout.item_from_msg_resistance, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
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
                viewHolder.setLeftBg(viewHolder.ll_resistance,"#ffffff");
            } else if (getItemViewType(position) == 3) {
                convertView = mInflater.inflate(R.layout.item_from_msg_shareholding, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
            } else if (getItemViewType(position) == 6) {
                // Kind 6 carries three alternative bodies: the three-way ranking, the two-way
                // comparison and a plain list. All three are inflated together and switched by
                // visibility at bind.
                convertView = mInflater.inflate(R.layout.item_from_msg_particular_share, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_second = (TextView) convertView
                        .findViewById(R.id.tv_second);
                viewHolder.tv_code_second = (TextView) convertView
                        .findViewById(R.id.tv_code_second);
                viewHolder.tv_first = (TextView) convertView
                        .findViewById(R.id.tv_first);
                viewHolder.tv_code_first = (TextView) convertView
                        .findViewById(R.id.tv_code_first);
                viewHolder.tv_third = (TextView) convertView
                        .findViewById(R.id.tv_third);
                viewHolder.tv_code_third = (TextView) convertView
                        .findViewById(R.id.tv_code_third);
                viewHolder.tv_ranking_two = (TextView) convertView.findViewById(R.id.tv_ranking_two);
                viewHolder.tv_ranking_one = (TextView) convertView.findViewById(R.id.tv_ranking_one);
                viewHolder.tv_ranking_three = (TextView) convertView.findViewById(R.id.tv_ranking_three);
                viewHolder.ll_particular = (LinearLayout) convertView.findViewById(R.id.ll_particular);//主布局
                viewHolder.setLeftBg( viewHolder.ll_particular,"#ffffff");
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);//listview
                viewHolder.ll_score = (LinearLayout) convertView.findViewById(R.id.ll_score);
                viewHolder.fl_ranking = (FrameLayout) convertView.findViewById(R.id.fl_ranking);
                viewHolder.rl_height = (RelativeLayout) convertView.findViewById(R.id.rl_height);
                viewHolder.tv_pingfen = (TextView) convertView.findViewById(R.id.tv_pingfen);
                viewHolder.tv_low_pingfen = (TextView) convertView.findViewById(R.id.tv_low_pingfen);
                viewHolder.tv_l_code = (TextView) convertView.findViewById(R.id.tv_l_code);
                viewHolder.tv_l_name = (TextView) convertView.findViewById(R.id.tv_l_name);
                viewHolder.tv_h_code = (TextView) convertView.findViewById(R.id.tv_h_code);
                viewHolder.tv_h_name = (TextView) convertView.findViewById(R.id.tv_h_name);
                viewHolder.iv_height = (ImageView) convertView.findViewById(R.id.iv_height);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));

            } else if (getItemViewType(position) == 2) {
                convertView = mInflater.inflate(R.layout.item_from_msg_main, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            } else if (getItemViewType(position) == 4) {
                // Kinds 2 and 4 inflate the same main layout with identical lookups; they differ
                // only in how the bind step fills the list.
                convertView = mInflater.inflate(R.layout.item_from_msg_main, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            } else if (getItemViewType(position) == 5) {
                convertView = mInflater.inflate(R.layout.item_from_msg_information, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.ll_information = (LinearLayout) convertView.findViewById(R.id.ll_information);//新闻L布局
                viewHolder.setLeftBg( viewHolder.ll_information,"#ffffff");
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                // This detail text takes its color from "me_msg_color", while the other left cards
                // use "colorbar".
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("me_msg_color","")));
            } else if (getItemViewType(position) == 7) {//资金流向
                convertView = mInflater.inflate(R.layout.item_from_msg_circle, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.ll_circle = (LinearLayout) convertView.findViewById(R.id.ll_circle);
                viewHolder.setLeftBg( viewHolder.ll_circle,"#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.circleStatistcsView = (CircleStatisticsView) convertView.findViewById(R.id.circleStatistcsView);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            } else if (getItemViewType(position) == 8) {//筹码分布
                convertView = mInflater.inflate(R.layout.item_from_msg_main, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_content = (ReviewsListView) convertView.findViewById(R.id.lv_content);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            } else if (getItemViewType(position) == 9) {
                // Kind 9, the alert chart, gets no background or title styling here; getSrAlert
                // fills it later.
                convertView = mInflater.inflate(R.layout.item_from_msg_change, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);//主布局
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.stockinfoview = (ChangeStockInfoView) convertView.findViewById(R.id.stockinfoview);//info
                viewHolder.myScrollView = (ReviewsHorizontalScrollView) convertView.findViewById(R.id.myScrollView);//滚动的父布局
                viewHolder.stock_line = (ChangeStockView) convertView.findViewById(R.id.stock_line);//movestockview
                viewHolder.tv_detail_tip = (TextView) convertView.findViewById(R.id.tv_detail_tip);//提示
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);//主布局
            } else if (getItemViewType(position) == 17) { //语音
                // Kind 17 is the user's voice bubble. rl_voice is widened with the clip length and
                // voice_anim is the view handed to the player. The retry icon and spinner play the
                // same role as in kind 10.
                convertView = mInflater.inflate(R.layout.item_to_voice, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView
                        .findViewById(R.id.id_to_msg_info);

                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);

                viewHolder.img_send_again = (ImageView) convertView.findViewById(R.id.img_send_again);

                viewHolder.pb_to_msg = (ProgressBar) convertView.findViewById(R.id.pb_to_msg);

                viewHolder.tv_voice_time = (TextView) convertView.findViewById(R.id.tv_voice_time);
                viewHolder.voice_anim = convertView.findViewById(R.id.voice_anim);
                viewHolder.rl_voice = (RelativeLayout) convertView.findViewById(R.id.rl_voice);
                viewHolder.setRightBg(viewHolder.rl_voice, PreferenceHelper.getString("me_msg_color", ""));
            } else if (getItemViewType(position) == 18) { //基本面分析
                convertView = mInflater.inflate(R.layout.item_from_msg_fund, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.tv_fund_type = (TextView) convertView.findViewById(R.id.tv_fund_type);//类型

                viewHolder.ll_circle = (LinearLayout) convertView.findViewById(R.id.ll_circle);
                viewHolder.setLeftBg( viewHolder.ll_circle,"#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.fundCircleStatistcsView = (FundCircleStatisticsView) convertView.findViewById(R.id.fundCircleStatistcsView);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            } else if (getItemViewType(position) == 20) {//模糊语义
                convertView = mInflater.inflate(R.layout.item_from_msg_obscure, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_obc_semanteme_content = (ReviewsListView) convertView.findViewById(R.id.lv_obc_semanteme_content);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_semanteme_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            } else if (getItemViewType(position) == 21) {//问卷调查
                convertView = mInflater.inflate(R.layout.item_from_msg_questionnaire, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tv_naire_content = (TextView) convertView.findViewById(R.id.tv_naire_content);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_naire_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            } else if (getItemViewType(position) == 23||getItemViewType(position) == 24||getItemViewType(position) == 25) {//基本面、技术面分析
                // Kinds 23, 24 and 25 share one layout; at bind they get a different blurred
                // background and a different target activity.
                convertView = mInflater.inflate(R.layout.item_from_msg_fundamentals_anim, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_naire_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);//点击事件
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);//头像
                viewHolder.sri_bg = (SelectableRoundedImageView) convertView.findViewById(R.id.sri_bg);//背景
            } else if(getItemViewType(position) == 28||getItemViewType(position) == 33){//相关题材股
                // Kinds 28 and 33 share the plate layout and its list.
                convertView = mInflater.inflate(R.layout.item_from_msg_plate, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_obc_semanteme_content = (ReviewsListView) convertView.findViewById(R.id.lv_obc_semanteme_content);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_semanteme_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            } else if (getItemViewType(position) == 30) {//摘要
                // Kind 30 puts its options in a grid whose column count the message supplies.
                convertView = mInflater.inflate(R.layout.item_from_msg_need, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);//点击事件
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.mMsg = (TextView) convertView
                        .findViewById(R.id.id_from_msg_info);
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
                viewHolder.gv_content = (MyGridView) convertView.findViewById(R.id.gv_content);
            }  else if (getItemViewType(position) == 33) {//关注的股票板块
                convertView = mInflater.inflate(R.layout.item_from_msg_plate, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.lv_obc_semanteme_content = (ReviewsListView) convertView.findViewById(R.id.lv_obc_semanteme_content);
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.tv_title = (TextView) convertView
                        .findViewById(R.id.tv_semanteme_title);
                viewHolder.setLeftTitle(viewHolder.tv_title, PreferenceHelper.getString("colorbar",""));

                viewHolder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
                viewHolder.setLeftBg( viewHolder.ll_main,"#ffffff");
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.tv_detail = (TextView) convertView
                        .findViewById(R.id.tv_detail);
                viewHolder.tv_detail.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
            }else if (getItemViewType(position) == 34) {//正确答案
                convertView = mInflater.inflate(R.layout.item_correct_answer, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDate = (TextView) convertView
                        .findViewById(R.id.tv_date);
                viewHolder.ll_from_msg_info = (LinearLayout) convertView.findViewById(R.id.ll_from_msg_info);
                viewHolder.setLeftBg( viewHolder.ll_from_msg_info,"#ffffff");
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.mMsg = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
            }else if (getItemViewType(position) == 35) {//多选项答案列表

                // Kind 35 gets no bubble styling here; its title and option list are filled at
                // bind.
                convertView = mInflater.inflate(R.layout.item_list_answer, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.header = (CircleImageView) convertView.findViewById(R.id.cir_header);
                viewHolder.answer_list_title = (TextView) convertView.findViewById(R.id.answer_list_title);
                viewHolder.answer_list = (ReviewsListView) convertView.findViewById(R.id.answer_list);
                viewHolder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
            }
            // The holder travels with the view, so later binds of a recycled view skip every
            // findViewById call.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All binding runs inside this try. Any exception, such as a missing ext object or an
        // unparseable number, is printed and the row is returned as far as binding got, which can
        // leave recycled content from another message in place.
        try {
            String content = TypeConverUtils.convertToString(chatMessage.getContent(), "");
            // Times that contain the character 年 are shown as they are. Any other time is a
            // timestamp compared with the previous message's time.
            if (chatMessage.getTime().contains("年")) {
                viewHolder.mDate.setText(chatMessage.getTime());
            } else {
                String lineMinutes = "";
                // The first row compares its time with itself, since there is no previous message.
                if (position == 0) {
                    lineMinutes = TimeUtil.timeStamp2Date(chatMessage.getTime());
                } else {
                    lineMinutes = TimeUtil.timeStamp2Date(mDatas.get(position - 1).getTime());
                }

                // When TimeUtil.robotTimes returns "0", the header is hidden, so a run of messages
                // can share one header. Any other result is shown as the header text.
                if (TimeUtil.robotTimes(TimeUtil.timeStamp2Date(chatMessage.getTime()), lineMinutes).equals("0")) {
                    viewHolder.mDate.setVisibility(View.GONE);
                } else {
                    viewHolder.mDate.setVisibility(View.VISIBLE);
                    viewHolder.mDate.setText(TypeConverUtils.convertToString(TimeUtil.robotTimes(TimeUtil.timeStamp2Date(chatMessage.getTime()), lineMinutes), ""));
                }
            }

            // Kinds 0, 11 and 10 share this text or image logic. Kind 31 inflates the same layout
            // but is bound in its own branch.
            if (getItemViewType(position) == 0 //文本
                    || getItemViewType(position) == 11
                    || getItemViewType(position) == 10) {

                // Image messages carry the image URL as their content. The image views exist only
                // in left text rows, hence the null checks.
                if (chatMessage.getType().equals("image")) {
                    viewHolder.mMsg.setVisibility(View.GONE);
                    if (viewHolder.ll_img != null) {
                        viewHolder.ll_img.setVisibility(View.VISIBLE);
                    }
                    if (viewHolder.iv_msg != null) {
                        String imgUrl = chatMessage.getContent();
                        ImageLoaderUtil.getImageLoader().displayImage(imgUrl, viewHolder.iv_msg);
                    }
                } else if (chatMessage.getWidget().equals("")) {
                    if (viewHolder.ll_img != null) {
                        viewHolder.ll_img.setVisibility(View.GONE);
                    }
                    viewHolder.mMsg.setVisibility(View.VISIBLE);
                    // Text containing a link becomes a partial link span. Plain text gets its
                    // auto-link mask cleared and is set as it is.
                    if (content.contains("http://") || content.contains("https://")) {
                        interceptHyperLink(viewHolder.mMsg, content);
                    } else {
                        viewHolder.mMsg.setAutoLinkMask(0);
                        viewHolder.mMsg.setText(content);
                    }
                } else {
                    if (viewHolder.ll_img != null) {
                        viewHolder.ll_img.setVisibility(View.GONE);
                    }
                    viewHolder.mMsg.setVisibility(View.VISIBLE);
                    // A non-empty widget means the text to show is the ext content, not the
                    // message content.
                    String bottomContent = chatMessage.getExt().getContent();
                    viewHolder.mMsg.setText(TypeConverUtils.convertToString(bottomContent, ""));
                }
            } else if (getItemViewType(position) == 1) {
                // The old listener is removed before any setChecked call. A recycled holder still
                // carries the listener of the row it showed before, and checking a tab would
                // otherwise run that row's handler and redraw with its data.
                viewHolder.radiongroup.setOnCheckedChangeListener(null);
                // The first period flagged with this_date_type wins, tested in the order M30, D,
                // W, M. That period's bean becomes the only element of bean, and checkIndex names
                // its tab.
                if (chatMessage.getExt().getM30().isThis_date_type()) {
                    viewHolder.setCheckedBg(viewHolder.rb_item1,"#ffffff",PreferenceHelper.getString("colorbar",""));
                    viewHolder.setNoCheckedBg(viewHolder.rb_item2,"#ffffff","#999999");
                    viewHolder.setNoCheckedBg(viewHolder.rb_item3,"#ffffff","#999999");
                    viewHolder.setNoCheckedBg(viewHolder.rb_item4,"#ffffff","#999999");
                    viewHolder.rb_item1.setChecked(true);
                    bean.clear();
                    bean.add(chatMessage.getExt().getM30());
                    checkIndex = 1;
                } else if (chatMessage.getExt().getD().isThis_date_type()) {
                    viewHolder.setCheckedBg(viewHolder.rb_item2,"#ffffff",PreferenceHelper.getString("colorbar",""));
                    viewHolder.setNoCheckedBg(viewHolder.rb_item1,"#ffffff","#999999");
                    viewHolder.setNoCheckedBg(viewHolder.rb_item3,"#ffffff","#999999");
                    viewHolder.setNoCheckedBg(viewHolder.rb_item4,"#ffffff","#999999");
                    viewHolder.rb_item2.setChecked(true);
                    bean.clear();
                    bean.add(chatMessage.getExt().getD());
                    checkIndex = 2;
                } else if (chatMessage.getExt().getW().isThis_date_type()) {
                    viewHolder.setCheckedBg(viewHolder.rb_item3,"#ffffff",PreferenceHelper.getString("colorbar",""));
                    viewHolder.setNoCheckedBg(viewHolder.rb_item1,"#ffffff","#999999");
                    viewHolder.setNoCheckedBg(viewHolder.rb_item2,"#ffffff","#999999");
                    viewHolder.setNoCheckedBg(viewHolder.rb_item4,"#ffffff","#999999");
                    viewHolder.rb_item3.setChecked(true);
                    bean.clear();
                    bean.add(chatMessage.getExt().getW());
                    checkIndex = 3;
                } else if (chatMessage.getExt().getM().isThis_date_type()) {
                    viewHolder.setCheckedBg(viewHolder.rb_item4,"#ffffff",PreferenceHelper.getString("colorbar",""));
                    viewHolder.setNoCheckedBg(viewHolder.rb_item1,"#ffffff","#999999");
                    viewHolder.setNoCheckedBg(viewHolder.rb_item2,"#ffffff","#999999");
                    viewHolder.setNoCheckedBg(viewHolder.rb_item3,"#ffffff","#999999");
                    viewHolder.rb_item4.setChecked(true);
                    bean.clear();
                    bean.add(chatMessage.getExt().getM());
                    checkIndex = 4;
                }

                // Records the initial tab for this position, so the BraceAct click below opens on
                // it even if the user never switches tabs.
                map.put(position,checkIndex);

                // The click reads map at click time, so a later tab change is reflected. The
                // intent also carries the whole ext object and a title built the same way as the
                // chart title.
                viewHolder.ll_resistance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BraceAct.class);
                        intent.putExtra("itemList", chatMessage.getExt());
                        intent.putExtra("title", chatMessage.getExt().getK_title().getStock() + "(" + chatMessage.getExt().getK_title().getCode() + ") " + chatMessage.getExt().getK_title().getTitle());
                        intent.putExtra("checkIndex",String.valueOf((int) map.get(position)));
                        context.startActivity(intent);
                    }
                });
               // The SR code picks the helper, and type keeps that choice for the tab listener.
               // SR3 is 1 (getKInfo, S side), SR4 is 2 (getKInfo, R side), SR6 is 3 (getKInfos),
               // SR1 is 4 and SR2 is 5 (getSrLine), and SR5 is 6 (getSrLines).
               int type = 1;
                if (chatMessage.getExt().getSR().equals("SR3")) {
                    getKInfo(bean, viewHolder, chatMessage.getExt().getK_title(), false);
                    type = 1;
                } else if (chatMessage.getExt().getSR().equals("SR4")) {
                    getKInfo(bean, viewHolder, chatMessage.getExt().getK_title(), true);
                    type = 2;
                } else if (chatMessage.getExt().getSR().equals("SR6")) {
                    getKInfos(bean, viewHolder, chatMessage.getExt().getK_title());
                    type = 3;
                } else if (chatMessage.getExt().getSR().equals("SR1")) {
                    getSrLine(bean, viewHolder, chatMessage.getExt().getK_title(), false);
                    type = 4;
                } else if (chatMessage.getExt().getSR().equals("SR2")) {
                    getSrLine(bean, viewHolder, chatMessage.getExt().getK_title(), true);
                    type = 5;
                }else if (chatMessage.getExt().getSR().equals("SR5")) {
                    getSrLines(bean, viewHolder, chatMessage.getExt().getK_title());
                    type = 6;
                }
               // Captured as finals for the listener. They belong to this bind, so the listener on
               // a recycled holder always draws with the message and helper of the row bound last.
               final ViewHolder finalViewHolder = viewHolder;
               final int finalType = type;
                // On a tab change, the listener repaints the four tab borders, swaps the chosen
                // period's bean into bean, redraws with the helper chosen at bind, and records the
                // tab in map. Tabs map to periods as rb_item1 to M30, rb_item2 to D, rb_item3 to W
                // and rb_item4 to M.
                viewHolder.radiongroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == finalViewHolder.rb_item1.getId()) {
                            finalViewHolder.setCheckedBg(finalViewHolder.rb_item1,"#ffffff",PreferenceHelper.getString("colorbar",""));
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item2,"#ffffff","#999999");
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item3,"#ffffff","#999999");
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item4,"#ffffff","#999999");//设置背景
                            checkIndex = 1;
                            bean.clear();
                            bean.add(chatMessage.getExt().getM30());//30分钟
                            //调用k线数据解析方法
                            if (finalType == 1) {
                                getKInfo(bean, finalViewHolder, chatMessage.getExt().getK_title(), false);//不同柱子处理
                            } else if (finalType == 2) {
                                getKInfo(bean, finalViewHolder, chatMessage.getExt().getK_title(), true);
                            } else if (finalType == 3) {
                                getKInfos(bean, finalViewHolder, chatMessage.getExt().getK_title());
                            } else if (finalType == 4) {
                                getSrLine(bean, finalViewHolder, chatMessage.getExt().getK_title(), false);
                            } else if (finalType == 5) {
                                getSrLine(bean, finalViewHolder, chatMessage.getExt().getK_title(), true);
                            }else if (finalType == 6) {
                                getSrLines(bean, finalViewHolder, chatMessage.getExt().getK_title());
                            }
                        } else if (checkedId == finalViewHolder.rb_item2.getId()) {
                            finalViewHolder.setCheckedBg(finalViewHolder.rb_item2,"#ffffff",PreferenceHelper.getString("colorbar",""));
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item1,"#ffffff","#999999");
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item3,"#ffffff","#999999");
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item4,"#ffffff","#999999");//设置背景
                            checkIndex = 2;
                            bean.clear();
                            bean.add(chatMessage.getExt().getD());//日
                            //调用k线数据解析方法
                            if (finalType == 1) {
                                getKInfo(bean, finalViewHolder, chatMessage.getExt().getK_title(), false);
                            } else if (finalType == 2) {
                                getKInfo(bean, finalViewHolder, chatMessage.getExt().getK_title(), true);
                            } else if (finalType == 3) {
                                getKInfos(bean, finalViewHolder, chatMessage.getExt().getK_title());
                            } else if (finalType == 4) {
                                getSrLine(bean, finalViewHolder, chatMessage.getExt().getK_title(), false);
                            } else if (finalType == 5) {
                                getSrLine(bean, finalViewHolder, chatMessage.getExt().getK_title(), true);
                            }else if (finalType == 6) {
                                getSrLines(bean, finalViewHolder, chatMessage.getExt().getK_title());
                            }
                        } else if (checkedId == finalViewHolder.rb_item3.getId()) {
                            finalViewHolder.setCheckedBg(finalViewHolder.rb_item3,"#ffffff",PreferenceHelper.getString("colorbar",""));
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item1,"#ffffff","#999999");
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item2,"#ffffff","#999999");
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item4,"#ffffff","#999999");//设置背景
                            checkIndex = 3;
                            bean.clear();
                            bean.add(chatMessage.getExt().getW());//周
                            //调用k线数据解析方法
                            if (finalType == 1) {
                                getKInfo(bean, finalViewHolder, chatMessage.getExt().getK_title(), false);
                            } else if (finalType == 2) {
                                getKInfo(bean, finalViewHolder, chatMessage.getExt().getK_title(), true);
                            } else if (finalType == 3) {
                                getKInfos(bean, finalViewHolder, chatMessage.getExt().getK_title());
                            } else if (finalType == 4) {
                                getSrLine(bean, finalViewHolder, chatMessage.getExt().getK_title(), false);
                            } else if (finalType == 5) {
                                getSrLine(bean, finalViewHolder, chatMessage.getExt().getK_title(), true);
                            }else if (finalType == 6) {
                                getSrLines(bean, finalViewHolder, chatMessage.getExt().getK_title());
                            }
                        } else if (checkedId == finalViewHolder.rb_item4.getId()) {
                            finalViewHolder.setCheckedBg(finalViewHolder.rb_item4,"#ffffff",PreferenceHelper.getString("colorbar",""));
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item1,"#ffffff","#999999");
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item2,"#ffffff","#999999");
                            finalViewHolder.setNoCheckedBg(finalViewHolder.rb_item3,"#ffffff","#999999");//设置背景
                            checkIndex = 4;
                            bean.clear();
                            bean.add(chatMessage.getExt().getM());//月
                            //调用k线数据解析方法
                            if (finalType == 1) {
                                getKInfo(bean, finalViewHolder, chatMessage.getExt().getK_title(), false);
                            } else if (finalType == 2) {
                                getKInfo(bean, finalViewHolder, chatMessage.getExt().getK_title(), true);
                            } else if (finalType == 3) {
                                getKInfos(bean, finalViewHolder, chatMessage.getExt().getK_title());
                            } else if (finalType == 4) {
                                getSrLine(bean, finalViewHolder, chatMessage.getExt().getK_title(), false);
                            } else if (finalType == 5) {
                                getSrLine(bean, finalViewHolder, chatMessage.getExt().getK_title(), true);
                            }else if (finalType == 6) {
                                getSrLines(bean, finalViewHolder, chatMessage.getExt().getK_title());
                            }
                        }
                        // Stored after the redraw, so BraceAct opened from this row starts on the
                        // tab just chosen.
                        map.put(position,checkIndex);
                    }
                });
            } else if (getItemViewType(position) == 2) {
                // The ext data is cast without any conversion and copied into a new raw list for
                // ChatMessageMainAdapter; a fresh adapter is created on every bind.
                List<ExtDataBean.DataBean> beans1 = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
                List beans2 = new ArrayList<>();
                beans2.addAll(beans1);
                adapter = new ChatMessageMainAdapter(context, beans2);
                adapter.notifyDataSetChanged();
                viewHolder.lv_content.setAdapter(adapter);

                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent(), "")
                        + TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));

                // The card and every list item open the same ext URL in WebViewAct; which item was
                // tapped is not used.
                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });

                viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
            } else if (getItemViewType(position) == 3) {//股东持股变化
                // Same list handling as kind 2, but the title is the ext title alone, and no click
                // handlers are set here.
                List<ExtDataBean.DataBean> beans1 = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
                List beans2 = new ArrayList<>();
                beans2.addAll(beans1);
                adapter = new ChatMessageMainAdapter(context, beans2);
                viewHolder.lv_content.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
            } else if (getItemViewType(position) == 4) {//股票异动
                // Kind 4 data is a string map. A null map is treated as empty, which gives an
                // empty list.
                Map<String, String> dataMap = (Map<String, String>) chatMessage.getExt().getData();
                if (dataMap == null) {
                    dataMap = new HashMap<>();
                }

                Iterator<String> it = dataMap.keySet().iterator();
                List<ExtDataBean.DataBean> beans1 = new ArrayList<>();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    // Every key except "url" becomes a key and value entry; the URL is used only
                    // by the click handlers.
                    if (!TextUtils.equals("url", key)) {
                        ExtDataBean.DataBean bean = new ExtDataBean.DataBean();
                        bean.setKey(key);
                        String value = dataMap.get(key);
                        bean.setValue(value);
                        beans1.add(bean);
                    }
                }
                // The entries are shown in the reverse of the map's iteration order.
                Collections.reverse(beans1);//返回倒排序的序列
                mapAdapter = new ChatMessageMapMainAdapter(context, beans1);
                viewHolder.lv_content.setAdapter(mapAdapter);
                mapAdapter.notifyDataSetChanged();
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        Log.e("TAG", url + "  券商晨会");
                        context.startActivity(intent);
                    }
                });

                viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
            } else if (getItemViewType(position) == 5) {
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent(), ""));
                // The title background takes the user's bubble color, reapplied on every bind.
                viewHolder.tv_title.setBackgroundColor(Color.parseColor(PreferenceHelper.getString("me_msg_color", "")));
                List<ExtDataBean.DataBean> beans1 = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
                List beans2 = new ArrayList<>();
                beans2.addAll(beans1);
                informationAdapter = new ChatMessageInformationAdapter(context, beans2);
                viewHolder.lv_content.setAdapter(informationAdapter);
                informationAdapter.notifyDataSetChanged();
                viewHolder.ll_information.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The content must look like name(code): "Foo(12345)" gives the name "Foo"
                        // and the code "12345.HK". Without a '(' or a later ')', substring throws
                        // inside the click handler, which runs outside getView's try block.
                        String content = chatMessage.getContent();
                        String stockname = content.substring(0, content.indexOf("("));//名称
                        String stockcode1 = content.substring(content.indexOf("(") + 1, content.indexOf(")"));//代码
                        String stockcode = stockcode1 + ".HK";
                        sendBroadcast(stockname, stockcode);
                    }
                });

                viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String content = chatMessage.getContent();
                        String stockname = content.substring(0, content.indexOf("("));//名称
                        String stockcode1 = content.substring(content.indexOf("(") + 1, content.indexOf(")"));//代码
                        String stockcode = stockcode1 + ".HK";
                        sendBroadcast(stockname, stockcode);
                    }
                });
            } else if (getItemViewType(position) == 6) {//个股详解
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                List<ExtDataBean.DataBean> beans1 = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
                // The cast above converts no elements, so the list is written to JSON and parsed
                // back with a TypeToken. This yields real DataBean objects before getName or
                // getScore is read.
                String jsoninfo = new Gson().toJson(beans1, List.class);
                List<ExtDataBean.DataBean> beans = new ArrayList<>();
                List<ExtDataBean.DataBean> jArray = new Gson().fromJson(jsoninfo, new TypeToken<List<ExtDataBean.DataBean>>() {
                }.getType());
                for (ExtDataBean.DataBean data_bean : jArray) {
                    beans.add(data_bean);
                }
                // num selects the body. "3" shows the three-way ranking and needs at least three
                // entries, "2" shows the two-way comparison and needs two, and anything else shows
                // the plain list.
                if (chatMessage.getExt().getNum().equals("3")) {
                    viewHolder.ll_score.setVisibility(View.VISIBLE);
                    viewHolder.fl_ranking.setVisibility(View.VISIBLE);
                    viewHolder.lv_content.setVisibility(View.GONE);
                    viewHolder.rl_height.setVisibility(View.GONE);
                    viewHolder.tv_first.setText(beans.get(0).getName());
                    viewHolder.tv_code_first.setText("(" + beans.get(0).getCode() + ")");
                    viewHolder.tv_second.setText(beans.get(1).getName());
                    viewHolder.tv_code_second.setText("(" + beans.get(1).getCode() + ")");
                    viewHolder.tv_third.setText(beans.get(2).getName());
                    viewHolder.tv_code_third.setText("(" + beans.get(2).getCode() + ")");
                    String  one = TypeConverUtils.convertToString(beans.get(0).getScore(), "");
                    // Score rule used for every score in this kind. The literal "暂无数据" passes
                    // through unchanged, a value parsed as a float at or below -1000 shows as
                    // "--", and the rest show as they are: "-1000" gives "--" and "85.5" gives
                    // "85.5". A score that is neither the literal nor a number throws and ends the
                    // bind in the catch.
                    if (!one.equals("暂无数据")&&Float.valueOf(one)<=-1000) {
                        one = "--";
                    }
                    viewHolder.tv_ranking_one.setText("评分:"+one);
                    String two = TypeConverUtils.convertToString(beans.get(1).getScore(),"");
                    if (!two.equals("暂无数据")&&Float.valueOf(two)<=-1000) {
                        two = "--";
                    }
                    viewHolder.tv_ranking_two.setText("评分:"+two);
                    String three = TypeConverUtils.convertToString(beans.get(2).getScore(),"");
                    if (!three.equals("暂无数据")&&Float.valueOf(three)<=-1000) {
                       three = "--";
                    }
                    viewHolder.tv_ranking_three.setText("评分:"+three);
                }else if (chatMessage.getExt().getNum().equals("2")){
                    viewHolder.ll_score.setVisibility(View.GONE);
                    viewHolder.fl_ranking.setVisibility(View.GONE);
                    viewHolder.lv_content.setVisibility(View.GONE);
                    viewHolder.rl_height.setVisibility(View.VISIBLE);
                    // Equal score strings pick the equals image, and unequal ones the other image.
                    // The first entry always goes in the h fields and the second in the l fields,
                    // whatever their scores.
                    if (beans.get(0).getScore().equals(beans.get(1).getScore())) {
                        viewHolder.iv_height.setBackgroundResource(R.mipmap.img_equation);
                    }else {
                        viewHolder.iv_height.setBackgroundResource(R.mipmap.iv_height);
                    }
                    viewHolder.tv_h_name.setText(beans.get(0).getName());
                    viewHolder.tv_h_code.setText("("+beans.get(0).getCode()+")");
                    viewHolder.tv_l_name.setText(beans.get(1).getName());
                    viewHolder.tv_l_code.setText("("+beans.get(1).getCode()+")");
                    String one  = TypeConverUtils.convertToString(beans.get(0).getScore(),"");
                    if (!one.equals("暂无数据")&&Float.valueOf(one)<=-1000) {
                        one = "--";
                    }
                    viewHolder.tv_pingfen.setText(one);
                    String two = TypeConverUtils.convertToString(beans.get(1).getScore(),"");
                    if (!two.equals("暂无数据")&&Float.valueOf(two)<=-1000){
                        two = "--";
                    }
                    viewHolder.tv_low_pingfen.setText(two);
                }else {
                    viewHolder.ll_score.setVisibility(View.GONE);
                    viewHolder.fl_ranking.setVisibility(View.GONE);
                    viewHolder.rl_height.setVisibility(View.GONE);
                    viewHolder.lv_content.setVisibility(View.VISIBLE);
                    // The plain list is the only body built with an adapter; the two fixed bodies
                    // write straight into their text views.
                    chatMessageParticularShareAdapter = new ChatMessageParticularShareAdapter(context, beans);
                    viewHolder.lv_content.setAdapter(chatMessageParticularShareAdapter);
                }


                viewHolder.ll_particular.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
                viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
            } else if (getItemViewType(position) == 7) {//资金流向
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent() + chatMessage.getExt().getTitle(), ""));

                if (chatMessage.getExt().getData() != null) {
                    List<Double> dataList = new ArrayList<>();
                    Map<String, String> dataMap = (Map<String, String>) chatMessage.getExt().getData();
                    // Values are read in the order of the view's MONEYFLOW_KEYS, parsed, made
                    // absolute, then reversed. Every key must be present with a numeric string,
                    // because a missing key gives Double.valueOf(null), which throws.
                    String[] keys = viewHolder.circleStatistcsView.MONEYFLOW_KEYS;
                    for (String key : keys) {
                        dataList.add(Math.abs(Double.valueOf(dataMap.get(key))));
                    }
                    Collections.reverse(dataList);
                    viewHolder.circleStatistcsView.setDataList(dataList);
                    viewHolder.ll_circle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = chatMessage.getExt().getUrl();
                            Log.e("TAG", url + "  资金流向");
                            Intent intent = new Intent(context, WebViewAct.class);
                            intent.putExtra(WebViewAct.URL, url);
                            context.startActivity(intent);
                        }
                    });
                }
            } else if (getItemViewType(position) == 8) {//筹码分布
                // shareholderBeanList, footerBeanList and contentData are adapter-wide and rebuilt
                // on each type 8 bind. The click handlers read copies taken at this bind, so they
                // carry the data of this row.
                shareholderBeanList.clear();
                footerBeanList.clear();
                // Kind 8 data is a map holding header, center and footer entries; the keys are
                // handled in whatever order the map yields them.
                Map<String, List<ExtDataBean.HeaderBean>> beans = (Map<String, List<ExtDataBean.HeaderBean>>) chatMessage.getExt().getData();
                Iterator it = beans.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next().toString();
                    if (key.equals("header")) {
                        headerBeanList = beans.get(key);
                        shareholderBeanList.addAll(beans.get(key));
                    }
                    if (key.equals("center")) {
                        // center is turned into text and its first and last characters are
                        // dropped, so a list that prints as [a, b] becomes "a, b".
                        contentData = String.valueOf(beans.get(key));
                        contentData = contentData.substring(1, contentData.length());
                        contentData = contentData.substring(0, contentData.length() - 1);
                    }
                    if (key.equals("footer")) {//尾数据
                        footerBeanList.addAll(beans.get(key));
                    }
                }
                chatMessageShareholderAdapter = new ChatMessageShareholderAdapter(context, headerBeanList);
                viewHolder.lv_content.setAdapter(chatMessageShareholderAdapter);
                chatMessageShareholderAdapter.notifyDataSetChanged();
                final ArrayList<ExtDataBean.HeaderBean> rowShareholderList = new ArrayList<>(shareholderBeanList);
                final String rowContentData = contentData;
                final ArrayList<ExtDataBean.HeaderBean> rowFooterList = new ArrayList<>(footerBeanList);
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getContent() + chatMessage.getExt().getTitle(), ""));

                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ShareholderDetailAct.class);
                        intent.putExtra("shareholderdatalist", rowShareholderList);
                        intent.putExtra("contentdata", rowContentData);
                        intent.putExtra("shareholderfooterdatalist", rowFooterList);
                        context.startActivity(intent);
                    }
                });
                viewHolder.lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ShareholderDetailAct.class);
                        intent.putExtra("shareholderdatalist", rowShareholderList);
                        intent.putExtra("contentdata", rowContentData);
                        intent.putExtra("shareholderfooterdatalist", rowFooterList);
                        context.startActivity(intent);
                    }
                });
            } else if (getItemViewType(position) == 9) {//预警
                // getSrAlert fills the whole alert card, click handlers included.
                getSrAlert(chatMessage.getExt(), viewHolder);
                // Consumes touches that reach the scroll view itself, so dragging does not move
                // it. Its offset comes only from scrollTo in getSrAlert.
                viewHolder.myScrollView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

            } else if (getItemViewType(position) == 17) { //语音
                // The bubble width grows with the clip: 50 dp converted by DimensUtil.dip2px, plus
                // 3 per second. If dip2px gives 150 for 50 dp, a 12-second clip is 186 wide.
                ViewGroup.LayoutParams fl = viewHolder.rl_voice.getLayoutParams();

                // A non-empty isSend marks a clip the user has just recorded. "1" means still
                // sending and shows a flickering fixed-width bubble with no time. "0" means failed
                // and shows the full width, the time, and the retry icon handled further down.
                if (!TextUtils.isEmpty(chatMessage.getIsSend())) {//本地添加进来的用户发送信息判断
                    if (chatMessage.getIsSend().equals("1")) {//发送中
                        VoiceTextAnimUtil.getInstance().startFlick(viewHolder.rl_voice);
                        fl.width = DimensUtil.dip2px(context, 50);
                        viewHolder.rl_voice.setLayoutParams(fl);
                        viewHolder.tv_voice_time.setText("");
                        viewHolder.voice_anim.setVisibility(View.GONE);
                    } else if (chatMessage.getIsSend().equals("0")) {
                        viewHolder.voice_anim.setVisibility(View.VISIBLE);
                        VoiceTextAnimUtil.getInstance().stopFlick(viewHolder.rl_voice);
                        // The length is parsed as a float and then truncated, so "12.7" counts as
                        // 12 seconds.
                        int mVoiceTime = (int) Float.valueOf(chatMessage.getExt().getLength()).floatValue();
                        fl.width = DimensUtil.dip2px(context, 50) + mVoiceTime * 3;
                        viewHolder.rl_voice.setLayoutParams(fl);

                        viewHolder.tv_voice_time.setText(mVoiceTime + "''");
                    }
                } else {
                    // Messages without isSend are clips from history; they get the length, a
                    // download and a play handler.
                    viewHolder.voice_anim.setVisibility(View.VISIBLE);
                    VoiceTextAnimUtil.getInstance().stopFlick(viewHolder.rl_voice);
                    int mVoiceTime = (int) Float.valueOf(chatMessage.getExt().getLength()).floatValue();
                    fl.width = DimensUtil.dip2px(context, 50) + mVoiceTime * 3;
                    viewHolder.rl_voice.setLayoutParams(fl);

                    viewHolder.tv_voice_time.setText("" + mVoiceTime);//语音秒数
                    final ViewHolder finalViewHolder = viewHolder;
                    // The download is queued on every bind of a remote clip, not only when the
                    // file is absent.
                    if (chatMessage.getExt().getUrl().contains("http")) {
                        downLoadVoice(chatMessage);
                    }
                    // The local file name is what StringUtils.substringAfterLast returns for the
                    // last '/', with .amr added when the name lacks that ending, so a URL ending
                    // in /abc maps to abc.amr in the download folder.
                    String voiceName = StringUtils.substringAfterLast(chatMessage.getExt().getUrl(), "/");//文件名.amr
                    String name = voiceName;
                    if (!name.endsWith(".amr")) {
                        name = name + ".amr";
                    }

                    final String path = MediaUtils.IMAGE_SDCARD_MADER + name;

                    // On tap, an existing file is played: the holder and path go into the shared
                    // fields and playMedia plays or stops the clip. A missing file is requested
                    // again, and nothing plays on that tap.
                    viewHolder.rl_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MediaUtils.fileIsExist(path)) {
                                mFinalViewHolder = finalViewHolder;
                                mVoicePath = path;
                                playMedia(true, true);
                            } else {
                                downLoadVoice(chatMessage);
                            }
                        }
                    });

                }
            } else if (getItemViewType(position) == 18) {//基本面分析
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                viewHolder.tv_fund_type.setText("策略类型：" + TypeConverUtils.convertToString(chatMessage.getExt().getName(), ""));
                ArrayList<FundCircleStatisticsBean> fdfs = new ArrayList<>();
                fdfs.add(new FundCircleStatisticsBean(chatMessage.getExt().getRatio_a_label(), chatMessage.getExt().getRatio_a(), Color.parseColor("#f0767c")));
                fdfs.add(new FundCircleStatisticsBean(chatMessage.getExt().getRatio_c_label(), chatMessage.getExt().getRatio_c(), Color.parseColor("#f5bf58")));
                fdfs.add(new FundCircleStatisticsBean(chatMessage.getExt().getRatio_b_label(), chatMessage.getExt().getRatio_b(), Color.parseColor("#40d7e7")));
                viewHolder.fundCircleStatistcsView.setDataList(fdfs);
                viewHolder.ll_circle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
            } else if(getItemViewType(position) == 20){//模糊语义
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                List<ExtDataBean.DataBean> beans1 = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
                // Same JSON round trip as kind 6, turning the untyped ext data into DataBean
                // objects for ChatMessageObscureAdapter.
                String jsonInfo = new Gson().toJson(beans1, List.class);
                List<ExtDataBean.DataBean> beans = new ArrayList<>();
                List<ExtDataBean.DataBean> jArray = new Gson().fromJson(jsonInfo, new TypeToken<List<ExtDataBean.DataBean>>() {
                }.getType());
                for (ExtDataBean.DataBean data_bean : jArray) {
                    beans.add(data_bean);
                }
                chatMessageObscureAdapter = new ChatMessageObscureAdapter(context,beans);
                viewHolder.lv_obc_semanteme_content.setAdapter(chatMessageObscureAdapter);
                chatMessageObscureAdapter.notifyDataSetChanged();

                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
                viewHolder.lv_obc_semanteme_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
            } else if (getItemViewType(position) == 21) {//问卷调查
                viewHolder.tv_naire_content.setText(chatMessage.getExt().getContent());
                viewHolder.tv_title.setText( chatMessage.getExt().getTitle());
                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
            }else if (getItemViewType(position) == 23) {//基本面分析
                viewHolder.tv_title.setText(chatMessage.getExt().getTitle());

                // Kinds 23 and 24/25 differ only in this blurred background and in the screen they
                // open. Both pass code, type, title and cid from ext.
                viewHolder.sri_bg.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_fundamentals_blur));

                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FundamentalsAct.class);
                        intent.putExtra("code",chatMessage.getExt().getCode());
                        intent.putExtra("type",chatMessage.getExt().getType());
                        intent.putExtra("title",chatMessage.getExt().getTitle());
                        intent.putExtra("cid",chatMessage.getExt().getCid());
                        context.startActivity(intent);
                    }
                });
            } else if (getItemViewType(position) == 24||getItemViewType(position) == 25) {//技术面分析
                viewHolder.tv_title.setText(chatMessage.getExt().getTitle());

                viewHolder.sri_bg.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_technical_blur));

                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TechnicalAnimAct.class);
                        intent.putExtra("code",chatMessage.getExt().getCode());
                        intent.putExtra("type",chatMessage.getExt().getType());
                        intent.putExtra("title",chatMessage.getExt().getTitle());
                        intent.putExtra("cid",chatMessage.getExt().getCid());
                        context.startActivity(intent);
                    }
                });
            }else if (getItemViewType(position) == 28)//相关题材股
            {
                // The title gets the fixed suffix 题材股. The plate list comes from getPlate here,
                // while kind 33 reads its plates from getData.
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), "") + "题材股");

                List<Plate>  beans1 = chatMessage.getExt().getPlate();
                String jsonInfo = new Gson().toJson(beans1, List.class);
                List<Plate> beans = new ArrayList<>();
                List<Plate> jArray = new Gson().fromJson(jsonInfo, new TypeToken<List<Plate>>() {
                }.getType());
                for (Plate data_bean : jArray) {
                    beans.add(data_bean);
                }

                // PlaterAdapter receives the view type, 28 here and 33 in the kind 33 branch.
                plateAdapter = new PlaterAdapter(context,beans,getItemViewType(position));
                viewHolder.lv_obc_semanteme_content.setAdapter(plateAdapter);
                plateAdapter.notifyDataSetChanged();

                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });

                viewHolder.lv_obc_semanteme_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
            }else if (getItemViewType(position) == 30){//摘要
                viewHolder.mMsg.setText(chatMessage.getContent());
                // The column count comes from ext num through convertToInt, with 0 as the fallback
                // argument.
                viewHolder.gv_content.setNumColumns(TypeConverUtils.convertToInt(chatMessage.getExt().getNum(),0));
                List<ExtDataBean.DataBean> beans1 = (List<ExtDataBean.DataBean>) chatMessage.getExt().getData();
                List<ExtDataBean.DataBean> beans = new ArrayList<>();
                String jsonInfo = new Gson().toJson(beans1, List.class);
                beans.clear();
                List<ExtDataBean.DataBean> jArray = new Gson().fromJson(jsonInfo, new TypeToken<List<ExtDataBean.DataBean>>() {
                }.getType());
                for (ExtDataBean.DataBean data_bean : jArray) {
                    beans.add(data_bean);
                }

                chatMessageTechnicalAnalysisAdapter = new ChatMessageTechnicalAnalysisAdapter(context, beans);
                viewHolder.gv_content.setAdapter(chatMessageTechnicalAnalysisAdapter);
                chatMessageTechnicalAnalysisAdapter.notifyDataSetChanged();

                // A grid tap sends the tapped entry's text to the activity. beans is the list
                // built in this bind, so grid positions index it directly.
                viewHolder.gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                        answerInfoListener.sendClickContent(beans.get(position).getText());
                    }
                });
            }else if (getItemViewType(position) == 31) {//快捷选股
                // The auto-link mask is set before setText so that the text gets URLSpans for its
                // web addresses. The code below then swaps each URLSpan for a MyClickableSpan, so
                // a tap opens WebViewAct titled 快捷选股 instead of doing the span's own action.
                viewHolder.mMsg.setAutoLinkMask(Linkify.WEB_URLS);
                viewHolder.mMsg.setText(TypeConverUtils.convertToString(chatMessage.getExt().getContent(), ""));

                // A tap anywhere on the text also opens WebViewAct, using the whole ext content as
                // the URL.
                viewHolder.mMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getContent();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.TITLE, "快捷选股");
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });

                CharSequence text = viewHolder.mMsg.getText();
                // Only a Spannable result has spans to replace. The copy is cleared of every span,
                // and each URL range gets a MyClickableSpan over the same start and end.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable spannable = (Spannable)text;
                    URLSpan[] urlSpans = spannable.getSpans( 0, end, URLSpan.class);
                    SpannableStringBuilder ssb = new SpannableStringBuilder( text);

                    ssb.clearSpans() ;
                    for(URLSpan urlSpan: urlSpans){
                        MyClickableSpan myURLSpan = new MyClickableSpan( "快捷选股",urlSpan.getURL());
                        ssb.setSpan(myURLSpan,
                                spannable.getSpanStart( urlSpan),
                                spannable.getSpanEnd( urlSpan),
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    viewHolder.mMsg.setText( ssb);
                }
            }else if (getItemViewType(position) == 33) {//关注的股票板块
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                // Kind 33 reads its plates from getData, round-trips them through JSON as kind 28
                // does, and sets a click handler on the card only.
                List<Plate> beans1 = (List<Plate>) chatMessage.getExt().getData();
                String jsonInfo = new Gson().toJson(beans1, List.class);
                List<Plate> beans = new ArrayList<>();
                List<Plate> jArray = new Gson().fromJson(jsonInfo, new TypeToken<List<Plate>>() {
                }.getType());
                for (Plate data_bean : jArray) {
                    beans.add(data_bean);
                }

                plateAdapter = new PlaterAdapter(context,beans,getItemViewType(position));
                viewHolder.lv_obc_semanteme_content.setAdapter(plateAdapter);
                plateAdapter.notifyDataSetChanged();

                viewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = chatMessage.getExt().getUrl();
                        Intent intent = new Intent(context, WebViewAct.class);
                        intent.putExtra(WebViewAct.URL, url);
                        context.startActivity(intent);
                    }
                });
            }else if(getItemViewType(position) == 34){//正确答案
                viewHolder.tv_title.setText(TypeConverUtils.convertToString(chatMessage.getExt().getTitle(), ""));
                viewHolder.mMsg.setText(TypeConverUtils.convertToString(chatMessage.getExt().getContent(), ""));
            }else if (getItemViewType(position) == 35) {//多选项答案列表
                // Every row classified as 35 passes this test, because the marker 1、 that
                // classification required contains the digit 1.
                if(!TextUtils.isEmpty(content)&&content.contains("\n")&&content.contains("1")){
                    String[] parts = content.split("\n");
                    List<String> list = new ArrayList<>(Arrays.asList(parts));//顺序存储结构
                    // The first line becomes the title and is removed from the list, so the
                    // adapter gets the options alone. "Pick\n1、A\n2、B" gives the title "Pick" and
                    // the options 1、A and 2、B.
                    viewHolder.answer_list_title.setText(list.get(0));//首行作为标题
                    list.remove(0);
                    AnswerListAdaptor adaptor = new AnswerListAdaptor(context);
                    viewHolder.answer_list.setAdapter(adaptor);
                    adaptor.setData(list);
                    viewHolder.answer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Sends the 1-based number of the tapped option as text; tapping the
                            // third option sends "3".
                            answerInfoListener.sendClickContent(String.valueOf(position + 1));
                        }
                    });
                }else{
                    viewHolder.answer_list_title.setText(content);
                }
            }

            // Only holders whose layout has iv_msg get this handler. It opens the message content
            // in MsgImgDetailAct as the image URL.
            if (viewHolder.iv_msg != null) {
                viewHolder.iv_msg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MsgImgDetailAct.class);
                        intent.putExtra(MsgImgDetailAct.URL, content);
                        context.startActivity(intent);
                    }
                });
            }

            // img_send_again and pb_to_msg exist only in the kind 10 and 17 layouts, the user rows
            // that carry isSend. "0" is a failed send, which shows the retry icon and hides the
            // spinner; any other non-empty value shows the spinner instead.
            if (!TextUtils.isEmpty(chatMessage.getIsSend())) {//本地添加进来的用户发送信息判断
                if (chatMessage.getIsSend().equals("0")) {
                    viewHolder.img_send_again.setVisibility(View.VISIBLE);
                    viewHolder.pb_to_msg.setVisibility(View.GONE);
                    if (getItemViewType(position) == 17) {
                        final ViewHolder finalViewHolder = viewHolder;
                        viewHolder.img_send_again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tips.instance.tipShort("重新发送");
                                // Removes the failed row at the position captured at bind, then
                                // asks the activity to send the clip again from its URL. The list
                                // must not have shifted since this bind, or a different row is
                                // removed.
                                mDatas.remove(position);
                                notifyDataSetInvalidated();
                                finalViewHolder.img_send_again.setVisibility(View.GONE);
                                robotSendAgain.sendVoiceAgain(chatMessage.getExt().getUrl());
                            }
                        });
                    } else if (getItemViewType(position) == 10) {
                        final ViewHolder finalViewHolder = viewHolder;
                        viewHolder.img_send_again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tips.instance.tipShort("重新发送");
                                // Text retry works the same way, resending the content captured at
                                // this bind as text.
                                mDatas.remove(position);
                                notifyDataSetInvalidated();
                                finalViewHolder.img_send_again.setVisibility(View.GONE);
                                robotSendAgain.sendAgain(true, content);
                            }
                        });
                    }
                } else {
                    viewHolder.pb_to_msg.setVisibility(View.VISIBLE);
                    viewHolder.img_send_again.setVisibility(View.GONE);
                }
            } else {
                // User rows from history hide both the spinner and the retry icon, since a
                // recycled view may still be showing them.
                if (getItemViewType(position) == 10 || getItemViewType(position) == 17) {
                    viewHolder.pb_to_msg.setVisibility(View.GONE);
                    viewHolder.img_send_again.setVisibility(View.GONE);
                }

            }

            // User rows show the stored avatar, and every other row shows the robot avatar. Each
            // fallback image comes from preferences, with a bundled resource as the default.
            if (getItemViewType(position) == 10 || getItemViewType(position) == 17) {
                ImageLoaderUtil.getImageLoader().getImage(PreferenceHelper.getString("avatar",""),
                        viewHolder.header, PreferenceHelper.getInt("erro_avatar", R.mipmap.erro_avatar));
            } else {
                ImageLoaderUtil.getImageLoader().getImage(PreferenceHelper.getString("robot_avatar",""),
                        viewHolder.header, PreferenceHelper.getInt("erro_robot_avatar", R.mipmap.icon_header_default));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 匹配网址
     * @param tvUrl
     * @param content
     */
    private void interceptHyperLink(TextView tvUrl,String content) {
        // LinkMovementMethod is set so that the span below receives tap events.
        tvUrl.setMovementMethod(LinkMovementMethod.getInstance());
        int postion = content.indexOf("http://");//用于确认网址第一个符号的位置
        if (postion < 0) {
            postion = content.indexOf("https://");
        }
        SpannableString spannableString = new SpannableString(content);
        CustomUrlSpan urlSpan = new CustomUrlSpan(context, content.substring(postion));
        spannableString.setSpan(urlSpan, postion, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUrl.setText(spannableString);
    }

    /**
     * Opens WebViewAct with a fixed title for the URL a Linkify span held; kind 31 rows install it
     * in place of their URLSpans.
     */
    class MyClickableSpan extends ClickableSpan {
        private String title,url;
        public MyClickableSpan(String title,String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebViewAct.class);
            intent.putExtra(WebViewAct.TITLE, title);
            intent.putExtra(WebViewAct.URL, url);
            context.startActivity(intent);
        }
    }


    /**
     * Implemented by the activity. sendAgain is called from the text retry icon with isText true
     * and the failed content, and sendVoiceAgain from the voice retry icon with the clip's URL.
     */
    public interface RobotSendAgain {
        public void sendAgain(boolean isText, String content);

        public void sendVoiceAgain(String url);
    }

    /**
     * Also implemented by the activity. sendClickContent receives a grid entry's text from kind 30
     * rows and an option number from kind 35 rows.
     */
    public interface  AnswerInfoListener {
        public void getAnswerInfo(String labels, String stockcode, String type, String text);

        public void sendClickContent(String content);
    }


    /**
     * Reports the state of the MediaPlayerUtils singleton, the same player playMedia drives.
     */
    public boolean isPlaying() {
        return MediaPlayerUtils.getInstense().isPlaying();
    }

    /**
     * Hands the path and the voice_anim view saved by the last voice tap to MediaPlayerUtils,
     * which plays or stops the clip; both flags are passed straight through. mFinalViewHolder must
     * already be set, so at least one voice tap has to come first.
     */
    public void playMedia(boolean isOtherMedia, boolean isTy) {
        MediaPlayerUtils.getInstense().setPlayorStop(mVoicePath, mFinalViewHolder.voice_anim, isOtherMedia, isTy);
    }

    /**
     * Sends an app broadcast whose action must equal the receiver's. The receiver gets the stock
     * name and code, and the message extra is fixed text.
     */
    public void sendBroadcast(String stockname, String stockcode) {
        Intent intent = new Intent();
        intent.setAction("com.valbetor.android.valbetor.application.OpenStockNewsForYoQuandSdkReceiver");//action与接收器相同
        intent.putExtra("message", "这里是广播消息");
        intent.putExtra("name", stockname);
        intent.putExtra("code", stockcode);
        context.sendBroadcast(intent);
    }

    /**
     * One holder class serves every layout. Each kind fills only the fields its inflate branch
     * looks up, and the rest stay null, so bind code may touch only the fields of its own kind.
     */
    private final class ViewHolder {
        TextView mDate;
        TextView mMsg;
        ReviewsListView answer_list;
        RadioButton rb_item1,rb_item2,rb_item3,rb_item4;
        MsgResistanceStockView stockview;
        MsgBracheStockInfoView msgBracheStockView;
        MsgBracheInfoView msgBracheInfoView;
        TextView tv_title;
        TextView tv_naire_content;//问卷调查内容
        TextView tv_detail;
        TextView tv_second,tv_first,tv_third,tv_ranking_one,tv_ranking_two,tv_ranking_three;
        TextView tv_code_second,tv_code_first,tv_code_third;
        TextView tv_k_type;
        TextView tv_fund_type;
        TextView tv_pingfen,tv_low_pingfen,tv_l_code,tv_l_name,tv_h_code,tv_h_name;
        TextView tv_detail_tip;
        CircleStatisticsView circleStatistcsView;
        FundCircleStatisticsView fundCircleStatistcsView;
        ReviewsListView lv_content;
        ReviewsListView lv_obc_semanteme_content;//模糊语义内容
        LinearLayout ll_main;
        LinearLayout ll_resistance;
        LinearLayout ll_particular;//个股详解主布局
        LinearLayout ll_information;
        LinearLayout ll_circle;
        LinearLayout ll_img;
        LinearLayout ll_score;
        FrameLayout fl_ranking;
        RelativeLayout rl_height;
        ImageView iv_height;
        LinearLayout ll_from_msg_info;
        ReviewsHorizontalScrollView myScrollView;
        ChangeStockView stock_line;
        ChangeStockInfoView stockinfoview;
        CircleImageView header;
        ImageView img_send_again;
        ProgressBar pb_to_msg;
        TextView tv_voice_time;//语音秒数
        RelativeLayout rl_voice;//语音布局
        View voice_anim;
        RadioGroup radiongroup;
        MyGridView gv_content;//多个可选系统
        ImageView iv_msg;//图片
        TextView answer_list_title;
        SelectableRoundedImageView sri_bg;//背景


        /**
         * Checked tab: fill and stroke colors come from the arguments, with a 5-pixel border and a
         * radius of 35 on every corner, giving a pill whose border shows the accent color.
         */
        private void setCheckedBg(View view,String bgColorStr,String colorStr) {
            int bgColor = Color.parseColor(bgColorStr);
            int color = Color.parseColor(colorStr);
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(bgColor);
            int strokeWidth = 5;
            //设置外框的粗细和颜色
            bgDrawable.setStroke(strokeWidth, color);
            bgDrawable.setCornerRadii(new float[]{35, 35, 35, 35, 35, 35, 35, 35});
            view.setBackgroundDrawable(bgDrawable);
        }

        /**
         * Same shape as setCheckedBg. The call sites pass a grey stroke here, so only the border
         * color marks which tab is chosen.
         */
        private void setNoCheckedBg(View view,String bgColorStr,String colorStr) {
            int bgColor = Color.parseColor(bgColorStr);
            int color = Color.parseColor(colorStr);
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(bgColor);
            int strokeWidth = 5;
            //设置外框的粗细和颜色
            bgDrawable.setStroke(strokeWidth, color);
            bgDrawable.setCornerRadii(new float[]{35, 35, 35, 35, 35, 35, 35, 35});
            view.setBackgroundDrawable(bgDrawable);
        }

        private void setRightBg(View view,String bgColorStr) {
            int bgColor = Color.parseColor(bgColorStr);

            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(bgColor);
            // Corner radii go top-left, top-right, bottom-right, bottom-left, as x and y pairs.
            // The 0 pair squares the bottom-right corner, and the other three are rounded by 15.
            bgDrawable.setCornerRadii(new float[]{15, 15, 15, 15, 0, 0, 15, 15});
            view.setBackgroundDrawable(bgDrawable);
        }

        private void setLeftTitle(View view,String bgColorStr) {
            int bgColor = Color.parseColor(bgColorStr);

            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(bgColor);
            // Only the top-right corner is rounded, by 15 in each direction; the other three
            // corners stay square.
            bgDrawable.setCornerRadii(new float[]{0, 0, 15, 15, 0, 0, 0, 0});
            view.setBackgroundDrawable(bgDrawable);
        }

        private void setLeftBg(View view,String bgColorStr) {
            int bgColor = Color.parseColor(bgColorStr);

            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(bgColor);
            // Mirror of setRightBg: the top-left corner is square and the other three are rounded
            // by 15.
            bgDrawable.setCornerRadii(new float[]{0, 0, 15, 15, 15, 15, 15, 15});
            view.setBackgroundDrawable(bgDrawable);
        }

    }


}
