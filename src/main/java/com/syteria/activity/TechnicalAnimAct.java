/*
 * A landscape, full-screen player that walks through a stock's technical-analysis script one step
 * at a time. Each step is drawn on the K-line and indicator views while that step's narration
 * plays. The candles and the script are fetched separately by stock code and period, and each
 * step's Base64 audio is written to a file and played through one shared MediaPlayer. The buttons,
 * the completion callback and both dialogs share mPosition, currState and playState: finished
 * audio calls playNext, a "JB" step pauses and opens a deduction dialog whose choice starts a
 * nested run of deduction steps, and the last step opens an end dialog offering replay or exit.
 * checkRecordPermission starts the first script load once the storage write permission is granted.
 */
package com.syteria.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.bean.DeductionBean;
import com.syteria.bean.FundamentalsBean;
import com.syteria.bean.FundamentalsInfo;
import com.syteria.bean.KdataBean;
import com.syteria.bean.KdataInfo;
import com.syteria.bean.NeedGestureEvent;
import com.syteria.bean.STipBean;
import com.syteria.dialog.AnimDeductionDialog;
import com.syteria.dialog.AnimPlayDialog;
import com.syteria.dialog.CustomIOSDialog;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.FileUtils;
import com.syteria.utils.Tips;
import com.syteria.utils.TypeConverUtils;
import com.syteria.utils.media.MediaUtils;
import com.syteria.views.AnimPriceView;
import com.syteria.views.AnimStockView;
import com.syteria.views.AnimTimeView;
import com.syteria.views.AnimTipsView;
import com.syteria.views.TurnoverColumnarView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 技术面动画
 */
public class TechnicalAnimAct extends Activity implements
        MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, AnimDeductionDialog.AnimListener
        ,AnimPlayDialog.AnimListener{


    /**
     * Intent extra keys; onCreate reads the title, code and type with them.
     */
    public static final String T_TITLE = "title";
    public static final String T_CID = "cid";
    public static final String T_CODE = "code";
    public static final String T_TYPE = "type";
    private MediaPlayer mediaPlayer;  //声音播放类
    private boolean isMic = true; //是否开启声音
    private AnimTimeView animTimeView;
    private AnimPriceView animPrice;
    /**
     * Replaced in onCreate by the T_CODE extra before any request uses it.
     */
    private String code = "000829";
    /**
     * Shared by all chart views; the "k", "RESISTANCE" and "SUPPORT" steps read the close of its
     * last element, so those steps expect getKInfo to have filled it.
     */
    private List<KdataInfo> kList = new ArrayList<>(); //k线列表
    private List<FundamentalsInfo> fundamentalsInfoList = new ArrayList<>(); //脚本字段
    private List<KdataInfo> deductionKList = new ArrayList<>(); //推演k线
    /**
     * File paths of step audio written by intData; showTechncal plays voiceList.get(pos) for step
     * pos.
     */
    private List<String> voiceList = new ArrayList<>(); //声音列表
    private List<String> deVoiceList = new ArrayList<>(); //推演声音列表
    /**
     * Filled from the line list of the script entry whose map is "RESISTANCE"; supportLine does
     * the same for "SUPPORT".
     */
    private List<STipBean> s_tip = new ArrayList<>();  //阻力线
    private List<STipBean> supportLine = new ArrayList<>(); //支撑线
    /**
     * Built by splitting the entry's area CONTENT on "-", so "a-b" gives two names; left empty
     * when the content is empty.
     */
    private List<String> resustanceList = new ArrayList<>(); //阻力线名称
    private List<String> supportList = new ArrayList<>(); //支撑线名称
    //控件定义
    private AnimStockView stockLine;
    private RadioGroup radiongroup;
    private RadioButton rb_short, rb_long;
    //方法块线
    private LinearLayout ll_blur, img_blur_k, img_blur_de;
    private TextView tv_turnovert;
    private TextView tv_kdj;
    private TextView tv_macd;
    private TextView tv_code;
    private ImageView iv_close;
    private ImageView iv_stock_vague;

    private ImageView bt_play;
    private ImageView im_vol;
    private LinearLayout ll_next, ll_last;
    private AnimTipsView animTips;
    /**
     * Index of the current script step in fundamentalsInfoList, moved by playNext and playLast
     * between 0 and totalNum.
     */
    private int mPosition = 0;//列表索引
    private int deductionPosition = 0; //推演索引
    /**
     * Set in animDeduction to the K-config step count minus one, so 4 steps give 3.
     */
    private int deductionNum; //推演最后一步索引
    /**
     * Index of the last script step (size minus one), set after each successful script load; a
     * 5-step script gives 4.
     */
    private int totalNum;
    /**
     * Holds the constants below: PAUSE means audio is playing so the next press pauses, and START
     * means paused so the next press resumes.
     */
    private int currState = 0; //播放状态：空闲0 播放1 暂停2

    /**
     * DEDUCTION while a "JB" step and its sub-steps are shown, ANIM_K for the other chart and
     * indicator steps; only showTechncal sets it.
     */
    private int playState = 4; //正常4  推演3
    private final static int IDLE = 0;
    private final static int PAUSE = 1; //暂停
    private final static int START = 2; //开始
    private final static int DEDUCTION = 3; //推演
    private final static int ANIM_K = 4; //K线动画
    private AnimPlayDialog playDialog; //播放对话框
    private AnimDeductionDialog dialog; //推演分析对话框
    /**
     * Created once in showDeductionDialog and reused by every deduction dialog.
     */
    private DialogInterface.OnKeyListener keylistener; //监听事件

    private TurnoverColumnarView turnoverColumnarView; //交易量  macd kdj 工具

    private String type; //动画类型
    private DeductionBean deductionBean; //推演bean

    /**
     * 检测权限
     */
    private void checkRecordPermission() {
        // The script load writes audio files to external storage, so intData is called only from
        // the grant callback here.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new PermissionsResultAction() {
                    /**
                     * Called when a requested permission has been granted.
                     */
                    @Override
                    public void onGranted() {
                        intData(code, type);
                    }

                    /**
                     * Called when a requested permission has been denied.
                     *
                     * @param permission The permission.
                     */
                    @Override
                    public void onDenied(String permission) {
                        // On denial a dialog offers one more request; cancelling it leaves the
                        // script unloaded.
                        CustomIOSDialog.Builder builder = new CustomIOSDialog.Builder(TechnicalAnimAct.this);
                        builder.setMessage("请允许犇犇访问设备权限!");
                        builder.setPositiveButton("去设置", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Second request; a grant loads the script, and a denial shows
                                // only a toast.
                                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(TechnicalAnimAct.this,
                                        new String[]{
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        }, new PermissionsResultAction() {
                                            /**
                                             * Called when a requested permission has been granted.
                                             */
                                            @Override
                                            public void onGranted() {
                                                intData(code, type);
                                            }

                                            /**
                                             * Called when a requested permission has been denied.
                                             *
                                             * @param permission The permission.
                                             */
                                            @Override
                                            public void onDenied(String permission) {
                                                Tips.instance.tipShort(String.format(Locale.getDefault(),
                                                        "Permission \"%1$s\" has been denied.", permission));
                                            }
                                        });
                                dialog.dismiss();
                            }
                            // Analytics tracking runs for every button, not just the positive one.
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        });
                        builder.setNegativeButton("取消", (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        });
                        builder.create().show();
                    }
                });
    }


    /**
     * 获取K线数据
     *
     * @param code
     * @param type
     */
    private void getKInfo(String code, String type) {
        // On success the same candle list feeds the main chart, price axis, time axis and turnover
        // columns; on failure nothing happens and the views keep their old data.
        DealDataTool.getInstance().getKdata(true, this, code, type, new VolleyCallBack<KdataBean>() {
            @Override
            public void loadSucceed(KdataBean result) {
                if (result == null) return;
                if (result.isSucc()) {
                    kList.clear();
                    kList.addAll(result.getResult());
                    stockLine.setKLineList(kList, null, null,0);
                    animPrice.setKLineData(kList, null, null);
                    animTimeView.setKLineData(kList, 0);
                    turnoverColumnarView.setKLineList(kList,"turnover");
                    // Turnover is the indicator just drawn, so its label is highlighted and the
                    // MACD and KDJ labels are greyed.
                    setColor(tv_turnovert,tv_macd,tv_kdj);
                    // Clears any close marker, lines and names left from an earlier step.
                    stockLine.setKValue(null,null,null,null,null);
                }
            }

            @Override
            public void loadFailed(VolleyError message) {
            }
        });
    }

    /**
     * 初始化事件
     */
    private void initClick() {
        bt_play.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // play reads fundamentalsInfoList and voiceList, so it waits until a script has
                // loaded.
                if (fundamentalsInfoList.size() > 0) {
                    play();
                } else {
                    Tips.instance.tipShort("请稍等，犇犇在努力加载中~");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // No loaded check is made here; at step 0 playLast only shows a toast.
        ll_last.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                playLast();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_next.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (fundamentalsInfoList.size() > 0) {
                    playNext();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        im_vol.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Mutes the whole music stream, not just this player; onDestroy unmutes it if this
                // screen left it muted.
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                if (isMic) {
                    isMic = false;
                    im_vol.setImageDrawable(getResources().getDrawable(R.mipmap.icon_technical_mute));
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                } else {
                    isMic = true;
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                    im_vol.setImageDrawable(getResources().getDrawable(R.mipmap.icon_technical_vol));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        radiongroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching period starts over: overlay hidden, player reset, script reloaded
                // under the new type label, candles reloaded as weekly or daily, and tips cleared.
                ll_blur.setVisibility(View.GONE);
                if (i == rb_long.getId()) {
                    initMed();
                    intData(code, "中长线技术面");
                    getKInfo(code, "week");
                    animTips.setTipsData(null, null, null, null, null, null, null, 0, null);
                } else if (i == rb_short.getId()) {
                    initMed();
                    intData(code, "短线技术面");
                    getKInfo(code, "day");
                    animTips.setTipsData(null, null, null, null, null, null, null, 0, null);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });
    }

    /**
     * 初始化media
     */
    private void initMed() {
        // Clearing the script makes the play and next buttons wait until the new script arrives.
        fundamentalsInfoList.clear();
        mediaPlayer.stop();
        currState = 0;
        mPosition = 0;
        bt_play.setBackgroundResource(R.mipmap.icon_fund_play);
    }

    /**
     * 技术面数据
     *
     * @param code
     * @param type
     */
    private void intData(String code, String type) {
        // Fetches the script steps for this code and type; on failure nothing changes.
        DealDataTool.getInstance().getKbase(true, this, code, type, new VolleyCallBack<FundamentalsBean>() {
            @Override
            public void loadSucceed(FundamentalsBean result) {
                if (result == null) return;
                if (result.isSucc()) {
                    fundamentalsInfoList.clear();
                    fundamentalsInfoList.addAll(result.getResult());
                    // Only the "RESISTANCE" and "SUPPORT" entries are read here; if either appears
                    // twice, the later one wins because each match clears its lists first.
                    for (int i = 0; i < fundamentalsInfoList.size(); i++) {
                        if (fundamentalsInfoList.get(i).getMap().equals("RESISTANCE")) {
                            s_tip.clear();
                            s_tip.addAll(fundamentalsInfoList.get(i).getExt().getLine());
                            String s1 = TypeConverUtils.convertToString(fundamentalsInfoList.get(i).getExt().getArea().getCONTENT(), "");
                            resustanceList.clear();
                            if (!TextUtils.isEmpty(s1)) {
                                String[] sArray = s1.split("-");
                                resustanceList.addAll(Arrays.asList(sArray));
                            }
                        } else if (fundamentalsInfoList.get(i).getMap().equals("SUPPORT")) {
                            supportLine.clear();
                            supportLine.addAll(fundamentalsInfoList.get(i).getExt().getLine());
                            String s2 = TypeConverUtils.convertToString(fundamentalsInfoList.get(i).getExt().getArea().getCONTENT(), "");
                            supportList.clear();
                            if (!TextUtils.isEmpty(s2)) {
                                String[] sArray2 = s2.split("-");
                                supportList.addAll(Arrays.asList(sArray2));
                            }
                        }
                    }
                    // Audio is named by step index, so step 2 goes to the prefix plus "2.mp3", and
                    // each load overwrites the files of earlier loads.
                    for (int i = 0; i < fundamentalsInfoList.size(); i++) {
                        String path = MediaUtils.IMAGE_SDCARD_MADER + i + ".mp3";
                        FileUtils.writeInputStreamFile(path, new ByteArrayInputStream(Base64.decode(fundamentalsInfoList.get(i).getVoldata(), Base64.DEFAULT)));
                        voiceList.add(path);
                    }
                    totalNum = fundamentalsInfoList.size() - 1;
                }
            }

            @Override
            public void loadFailed(VolleyError message) {
            }
        });
    }

    /**
     * 播放开始
     */
    private void play() {
        // The button toggles between playing and paused, and it also starts the script from idle.
        switch (currState) {
            //播放暂停
            case START:
                mediaPlayer.start();
                bt_play.setBackgroundResource(R.mipmap.icon_fund_pause);
                currState = PAUSE;
                break;
            // From IDLE a press acts only at step 0. After showEnd, mPosition stays at the last
            // step, so replay goes through animPlayAgain, which resets it first.
            case IDLE:
                if (mPosition == 0) {
                    showTechncal(mPosition, fundamentalsInfoList.get(mPosition), fundamentalsInfoList.get(0).getMap());
                    start(voiceList.get(mPosition));
                }
                break;

            case PAUSE:
                mediaPlayer.pause();
                bt_play.setBackgroundResource(R.mipmap.icon_fund_play);
                currState = START;
                break;
        }
    }

    /**
     * 上一步事件
     */
    private void playLast() {
        // A press at step 0 shows a toast and changes nothing.
        if (mPosition == 0) {
            mPosition = 0;
            Tips.instance.tipShort("已经是第一步啦");
        } else {
            if (playState == DEDUCTION) {
                // At the first deduction step, going back re-shows the current "JB" step, which
                // pauses and reopens the choice dialog.
                if (deductionPosition == 0) {
                    mediaPlayer.pause();
                    showTechncal(mPosition, fundamentalsInfoList.get(mPosition), fundamentalsInfoList.get(mPosition).getMap());
                } else {
                    showDeductionLast();
                }
            } else {
                // Going back clears overlays, then redraws and replays the previous step.
                mPosition--;
                stockLine.setKValue(null, null, null, null, null);
                showTechncal(mPosition, fundamentalsInfoList.get(mPosition), fundamentalsInfoList.get(mPosition).getMap());
            }
        }
    }

    /**
     * 下一步事件
     */
    private void playNext() {
        // Deduction sub-steps advance here only when the current step is the last one. From an
        // earlier "JB" step, playNext moves on to the next main step.
        if (mPosition == totalNum) {
            mPosition = totalNum;
            if (playState == DEDUCTION) {
                // With no deduction audio loaded, a press at the last step in deduction mode does
                // nothing.
                if (deVoiceList.size() > 0) {
                    showDeductionNext();
                }
            } else {
                mediaPlayer.stop();
                showEnd();
            }
        } else {
            // Moves to the next step only once step audio paths exist.
            if (voiceList.size() > 0) {
                mPosition++;
                stockLine.setKValue(null, null, null, null, null);
                showTechncal(mPosition, fundamentalsInfoList.get(mPosition), fundamentalsInfoList.get(mPosition).getMap());
            }
        }
    }

    /**
     * 推演分析
     * @param name
     * @param position
     */
    @Override
    public void animDeduction(String name, int position) {
        // Called by the deduction dialog with the chosen index; resets the sub-step list and audio
        // before loading the choice.
        deductionKList.clear();
        deVoiceList.clear();
        deductionPosition = 0;
        // position indexes the jb list of the current step, which showTechncal opened the dialog
        // for.
        deductionBean = fundamentalsInfoList.get(mPosition).getExt().getJb().get(position);
        List<String> dianComment = deductionBean.getVoldata();
        for (int i = 0; i < dianComment.size(); i++) {
            // The "de" prefix keeps deduction audio apart from step audio, e.g. the prefix plus
            // "de0.mp3" against "0.mp3".
            String path = MediaUtils.IMAGE_SDCARD_MADER + "de" + i + ".mp3";
            FileUtils.writeInputStreamFile(path, new ByteArrayInputStream(Base64.decode(dianComment.get(i), Base64.DEFAULT)));
            deVoiceList.add(path);
        }
        // The sub-step count comes from the K-config steps, not the audio list, so the two can
        // differ; showDeductionNext checks both.
        deductionNum = deductionBean.getKconfig().getK_step().size() - 1;
        // Keeps at most the last 50 candles: 120 candles give indices 70 to 119, and 50 or fewer
        // are copied whole.
        if (kList.size() > 50) {
            for (int i = kList.size() - 50; i < kList.size(); i++) {
                deductionKList.add(kList.get(i));
            }
        } else {
            for (int i = 0; i < kList.size(); i++) {
                deductionKList.add(kList.get(i));
            }
        }
        // Plays sub-step 0's audio; when it finishes, onCompletion calls playNext.
        start(deVoiceList.get(deductionPosition));
        stockLine.setKLineList(null, deductionKList, deductionBean,deductionPosition);
        animTips.setTipsData(fundamentalsInfoList.get(mPosition).getData(), null, null, null, null, deductionKList, deductionBean,deductionPosition,"JB");
        animPrice.setKLineData(deductionKList, deductionBean, null);
        animTimeView.setKLineData(deductionKList,1);
    }

    /**
     * 重新播放
     */
    @Override
    public void animPlayAgain() {
        // With mPosition at 0 and currState IDLE, play takes its IDLE branch and shows step 0. The
        // chart goes back from the deduction view to the full list.
        mPosition = 0;
        currState = 0;
        ll_blur.setVisibility(View.GONE);
        stockLine.setKLineList(kList,null,null,0);
        play();
    }

    /**
     * 返回事件
     */
    @Override
    public void animBack() {
        finish();
    }

    /**
     * 推演上一步
     */
    private void showDeductionLast() {
        // At sub-step 0 this restores the full chart and hands off to playLast.
        if (deductionPosition == 0) {
            deductionPosition = 0;
            stockLine.setKLineList(kList, null, null,0);
            playLast();
        } else {
            deductionPosition--;
            // Stepping back replays that sub-step's audio and redraws the chart and tips at the
            // new index.
            start(deVoiceList.get(deductionPosition));
            stockLine.setKLineList(null, deductionKList, deductionBean,deductionPosition);
            animTips.setTipsData(fundamentalsInfoList.get(mPosition).getData(), null, null, null, null, deductionKList, deductionBean,deductionPosition,"JB");
        }
    }

    /**
     * 推演下一步
     */
    private void showDeductionNext() {
        // Past the last sub-step, playback stops and the end dialog appears.
        if (deductionPosition == deductionNum) {
            deductionPosition = deductionNum;
            mediaPlayer.stop();
            showEnd();
        } else {
            deductionPosition++;
            // Sub-steps beyond the audio list play no sound, so no completion event arrives and
            // moving on needs the next button.
            if (deductionPosition < deVoiceList.size()) {
                start(deVoiceList.get(deductionPosition));
            }
            stockLine.setKLineList(null, deductionKList, deductionBean,deductionPosition);
            // Tips show only while the index is within the bean's data list; otherwise they are
            // cleared.
            if (deductionPosition < deductionBean.getData().size()) {
                animTips.setTipsData(fundamentalsInfoList.get(mPosition).getData(), null, null, null, null, deductionKList, deductionBean,deductionPosition,"JB");
            } else {
                animTips.setTipsData(null, null, null, null, null, null, null,0,null);
            }
        }
    }

    /**
     * 显示结束事件对话框
     */
    private void showEnd() {
        // Returns to IDLE with the play icon, so a later play press acts only after mPosition is
        // reset.
        bt_play.setBackgroundResource(R.mipmap.icon_fund_play);
        currState = 0;
        // This activity is passed as the listener, so the dialog's buttons come back as
        // animPlayAgain or animBack.
        playDialog = new AnimPlayDialog.Builder(this, this).create("anim");
        playDialog.setCanceledOnTouchOutside(false);
        playDialog.show();
    }

    /**
     * 显示推演对话框
     */
    private void showDeductionDialog() {
        if (keylistener == null) {
            keylistener = new DialogInterface.OnKeyListener() {
                //监听返回键
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the first back press, so the dialog can close only through a
                    // choice.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            };
        }
        // Audio is paused and the state set to START, so the play button resumes playback instead
        // of restarting it.
        mediaPlayer.pause();
        bt_play.setBackgroundResource(R.mipmap.icon_fund_play);
        currState = START;
        dialog = new AnimDeductionDialog.Builder(this, this).create("Deduction");
        dialog.setOnKeyListener(keylistener);
        // Neither back nor an outside touch can close the dialog; the choice arrives through
        // animDeduction.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     *  @param pos 位置索引
     * @param fundamentalsInfo 实体
     *  @param map 标志位
     */
    private void showTechncal(int pos, FundamentalsInfo fundamentalsInfo, String map) {
        // The overlay is shown and both blur images hidden first; each branch then shows
        // img_blur_de for chart steps or img_blur_k for indicator steps.
        ll_blur.setVisibility(View.VISIBLE);
        img_blur_de.setVisibility(View.INVISIBLE);
        img_blur_k.setVisibility(View.INVISIBLE);
        // A "JB" step plays no step audio; its sound comes from animDeduction after the dialog
        // choice.
        if (map.equals("JB")) {
            showDeductionDialog();
            playState = DEDUCTION;
            img_blur_de.setVisibility(View.VISIBLE);
        } else {
            if (map.equals("k")) {
                // Marks the last candle's close on the chart and passes it to the tips.
                stockLine.setKValue(kList.get(kList.size() - 1).getClose(), null, null, null, null);
                animPrice.setKLineData(kList, null, null);
                animTips.setTipsData(fundamentalsInfo.getData(), kList, kList.get(kList.size() - 1).getClose(), null, null, null, null,0,map);
                playState = ANIM_K;
                img_blur_de.setVisibility(View.VISIBLE);
            } else if (map.equals("RESISTANCE")) {
                // A resistance step with no lines, no names or "暂无" as its first name, and no text
                // is skipped through playNext. The right side of the && runs only when s_tip is empty.
                if ((s_tip.size() == 0 && (resustanceList.isEmpty() || resustanceList.get(0).equals("暂无")) && TextUtils.isEmpty(fundamentalsInfo.getData()))) {
                    playNext();
                    return;
                } else {
                    stockLine.setKValue(null, s_tip, resustanceList, null, null);
                    animPrice.setKLineData(kList, null, s_tip);
                    animTips.setTipsData(fundamentalsInfo.getData(), kList, kList.get(kList.size() - 1).getClose(), null, s_tip, null, null,0,map);
                }
                playState = ANIM_K;
                img_blur_de.setVisibility(View.VISIBLE);
            } else if (map.equals("SUPPORT")) {
                if (supportLine.size() == 0 && (supportList.isEmpty() || supportList.get(0).equals("暂无")) && TextUtils.isEmpty(fundamentalsInfo.getData())) {
                    playNext();
                    return;
                } else {
                    stockLine.setKValue(null, null, null, supportLine, supportList);
                    animPrice.setKLineData(kList, null, supportLine);
                    animTips.setTipsData(fundamentalsInfo.getData(), kList, kList.get(kList.size() - 1).getClose(), supportLine, null, null, null,0,map);
                }
                playState = ANIM_K;
                img_blur_de.setVisibility(View.VISIBLE);
            } else if (map.equals("vol")) {
                // The vol, macd and kdj steps swap the columnar view to that indicator and leave
                // the main chart as it is.
                turnoverColumnarView.setKLineList(kList, "turnover");
                animTips.setTipsData(fundamentalsInfo.getData(), kList, null, null, null, null, null,0,map);
                playState = ANIM_K;
                img_blur_k.setVisibility(View.VISIBLE);

            } else if (map.equals("macd")) {
                turnoverColumnarView.setKLineList(kList, "MACD");
                animTips.setTipsData(fundamentalsInfo.getData(), kList, null, null, null, null, null,0,map);
                setColor(tv_macd,tv_turnovert,tv_kdj);
                playState = ANIM_K;
                img_blur_k.setVisibility(View.VISIBLE);
            } else if (map.equals("kdj")) {
                turnoverColumnarView.setKLineList(kList, "KDJ");
                animTips.setTipsData(fundamentalsInfo.getData(), kList, null, null, null, null, null,0,map);
                setColor(tv_kdj,tv_macd,tv_turnovert);
                playState = ANIM_K;
                img_blur_k.setVisibility(View.VISIBLE);
            }
            // Audio starts for every step except "JB" and a step skipped above.
            start(voiceList.get(pos));
        }
    }

    /**
     * 设置文字颜色
     * @param textView1
     * @param textView2
     * @param textView3
     */
    private void setColor(TextView textView1,TextView textView2, TextView textView3){
        // The first view gets the highlight colour and the other two the grey one.
        textView1.setTextColor(getResources().getColor(R.color.commoncolor));
        textView2.setTextColor(getResources().getColor(R.color.text_999999));
        textView3.setTextColor(getResources().getColor(R.color.text_999999));
    }

    /**
     * 开始播放
     *
     * @param filePath
     */
    private void start(String filePath) {
        // reset returns the player to its idle state from any state, so a new data source can be
        // set even mid-playback.
        mediaPlayer.reset();

        try {
            File file = new File(filePath);
            FileInputStream is = new FileInputStream(file);
            FileDescriptor fd = is.getFD();
            mediaPlayer.setDataSource(fd);
            // The platform lets the caller close the descriptor once setDataSource returns.
            is.close();
            // Preparation is asynchronous; playback begins in onPrepared.
            mediaPlayer.prepareAsync();  //准备阶段
            bt_play.setBackgroundResource(R.mipmap.icon_fund_pause);
            // PAUSE here means playing, so the next play press pauses.
            currState = PAUSE;

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_technical_anim);
        // Both extras are used unchecked; a missing type would make the equals call below throw.
        code = getIntent().getStringExtra(T_CODE);
        type = getIntent().getStringExtra(T_TYPE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        ll_blur = findViewById(R.id.ll_blur);
        img_blur_k = findViewById(R.id.img_blur_k);
        img_blur_de = findViewById(R.id.img_blur_de);
        tv_turnovert = findViewById(R.id.tv_turnovert);
        tv_kdj = findViewById(R.id.tv_kdj);
        tv_macd = findViewById(R.id.tv_macd);
        tv_code = findViewById(R.id.tv_code);
        iv_close = findViewById(R.id.iv_close);
        ll_next = findViewById(R.id.ll_next);
        ll_last = findViewById(R.id.ll_last);
        bt_play = findViewById(R.id.bt_play);
        im_vol = findViewById(R.id.im_vol);
        radiongroup = findViewById(R.id.radiongroup);
        rb_short = findViewById(R.id.rb_short);
        rb_long = findViewById(R.id.rb_long);
        stockLine = findViewById(R.id.stock_line);
        animTimeView = findViewById(R.id.anim_time);
        animPrice = findViewById(R.id.anim_price);
        animTips = findViewById(R.id.view_tips);
        turnoverColumnarView = findViewById(R.id.view_tcv);
        String title = getIntent().getStringExtra(T_TITLE);
        // Drops the last five characters, so a 12-character title shows its first 7; a title
        // shorter than five characters throws StringIndexOutOfBoundsException.
        tv_code.setText(title.substring(0, title.length() - 5));
        ll_blur.setVisibility(View.GONE);
        initClick();
        checkRecordPermission();
        // initClick has already run, so setChecked fires the group listener, which reloads the
        // script and candles for that period before the direct getKInfo call.
        if (type.equals("短线技术面")) {
            rb_short.setChecked(true);
            getKInfo(code, "day");
        } else {
            rb_long.setChecked(true);
            getKInfo(code, "week");
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the player frees its native resources; it isn't used after this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Undoes a mute made by the volume button, since that mute applies to the whole music
        // stream.
        if (!isMic) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        // Posts a NeedGestureEvent with false on the default EventBus when the screen closes.
        EventBus.getDefault().post(new NeedGestureEvent(false));
        super.onDestroy();
    }

    /**
     * 返回按钮事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen at once, even during playback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Other keys return false without calling super.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) { //播放
        // Runs once prepareAsync finishes, so each start call ends here.
        mediaPlayer.start();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false makes MediaPlayer call onCompletion, so a playback error moves on to the
        // next step.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Finished audio advances automatically, but only once a script has loaded.
        if (fundamentalsInfoList.size() > 0) {
            playNext();
        }
    }
}
