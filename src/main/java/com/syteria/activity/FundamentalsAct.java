/*
 * Shows a list of steps for the code passed in the intent and plays one audio clip per step
 * through a single shared MediaPlayer. intData fetches the steps over the network, fills the list
 * view, and then checkRecordPermission decodes each step's base64 audio into a numbered mp3 file
 * whose path lands in voiceList. play, start, playLast and playNext move mPosition through the
 * steps, mark which item shows its child view, and load the matching file; onCompletion advances
 * to the next step automatically. After the last step an end dialog lets the user replay from the
 * start or leave, and the mute toggle acts on the system music stream until onDestroy restores it.
 */
package com.syteria.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.syteria.R;
import com.syteria.adapter.FundamentalsAdapter;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.FundamentalsBean;
import com.syteria.bean.FundamentalsInfo;
import com.syteria.dialog.AnimPlayDialog;
import com.syteria.dialog.CustomIOSDialog;
import com.syteria.factory.DealDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.FileUtils;
import com.syteria.utils.Tips;
import com.syteria.utils.media.MediaUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FundamentalsAct extends YQBaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, AnimPlayDialog.AnimListener {
    /**
     * Intent extra keys; only CODE and TITLE are read by this screen.
     */
    public static final String CODE = "code";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String CID = "cid";
    private ListView lv_fundamentals;
    private LinearLayout ll_last;
    private LinearLayout ll_next;
    private ImageView bt_play;
    private TextView tv_title;
    private ImageView iv_title_left;
    private ImageView iv_title_voice;
    /**
     * Overwritten in initViews by the CODE extra, which is null when the intent lacks it.
     */
    private String code = "999999";

    /**
     * Reused for every step: start resets it before each new source, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * PAUSE means audio is playing, so the next press pauses; START means it is paused, so the
     * next press resumes; IDLE means nothing has been started yet.
     */
    private static final int IDLE = 0, PAUSE = 1, START = 2;
    // The action the play button performs on its next press
    private int currState = IDLE;
    /**
     * Paths of the decoded mp3 files, in the same order as fundamentalsInfoList; empty until
     * storage permission is granted, and start does nothing while it is empty.
     */
    private List<String> voiceList = new ArrayList<String>();
    private FundamentalsAdapter fundamentalsAdapter;
    private List<FundamentalsInfo> fundamentalsInfoList = new ArrayList<>();
    /**
     * Write result for each step's file, appended in the same order as voiceList.
     */
    private List<Boolean> yes = new ArrayList<>();
    private AnimPlayDialog dialog;
    /**
     * True while this screen has not muted the music stream; onDestroy reads it to undo the mute.
     */
    private boolean isMic = true;
    /**
     * Index of the current step, kept between 0 and totalNum by playLast and playNext.
     */
    private int mPosition = 0;
    /**
     * Index of the last step (list size minus one); it stays 0 until data loads.
     */
    private int totalNum;
    /**
     * Neighbouring step whose child view is hidden when moving by one step.
     */
    private int mLastPosition = 0;

    @Override
    protected void initViews() {
        lv_fundamentals = (ListView) findViewById(R.id.lv_fundamentals);
        ll_last = (LinearLayout) findViewById(R.id.ll_last);
        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        bt_play = (ImageView) findViewById(R.id.bt_play);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        iv_title_voice = (ImageView) findViewById(R.id.iv_title_voice);
        code = getIntent().getStringExtra(CODE);
        tv_title.setText(getIntent().getStringExtra(TITLE));
        // Listeners are set before any source, so the onPrepared call that follows prepareAsync
        // starts playback and the onCompletion call that follows each clip advances to the next
        // step.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        intData(code);
        initclick();
    }

    /**
     * A successful result is appended to the existing list, then the list view is refreshed, the
     * audio files are written and totalNum is set; a null bean, an unsuccessful result or a
     * network failure leaves all state unchanged.
     */
    private void intData(String code) {
        DealDataTool.getInstance().getKbase(true, this, code, "基本面", new VolleyCallBack<FundamentalsBean>() {
            public void loadSucceed(FundamentalsBean bean) {
                if (bean == null) return;
                if (bean.isSucc()) {
                    fundamentalsInfoList.addAll(bean.getResult());
                    fillList(fundamentalsInfoList);
                    checkRecordPermission(fundamentalsInfoList);
                    totalNum = fundamentalsInfoList.size() - 1;

                }
            }

            @Override
            public void loadFailed(VolleyError e) {
            }
        });
    }

    private void initclick() {
        bt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playLast();
            }
        });
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNext();
            }
        });
        iv_title_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Muting goes through AudioManager instead of pausing the player, so playback
                // keeps running silently; the mute is system-wide, which is why onDestroy undoes
                // it.
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (isMic) {
                    isMic = false;
                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    iv_title_voice.setImageDrawable(getResources().getDrawable(R.mipmap.icon_mute));
                } else {
                    isMic = true;
                    iv_title_voice.setImageDrawable(getResources().getDrawable(R.mipmap.icon_volume));
                    am.setStreamMute(AudioManager.STREAM_MUSIC, false);
                }
            }
        });
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Each step's voldata is base64-decoded and written to MediaUtils.IMAGE_SDCARD_MADER plus its
     * index plus ".mp3", so the third step goes to the prefix followed by "2.mp3". The path is
     * added even when the write fails, which keeps voiceList aligned with the steps. If permission
     * is denied, a dialog offers to request it again with the same loop, and a second denial shows
     * a toast.
     */
    private void checkRecordPermission(final List<FundamentalsInfo> volList) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        for (int i = 0; i < volList.size(); i++) {
                            String grPath = MediaUtils.IMAGE_SDCARD_MADER + i + ".mp3";
                            boolean flag = FileUtils.writeInputStreamFile(grPath, new ByteArrayInputStream(Base64.decode(volList.get(i).getVoldata(), Base64.DEFAULT)));
                            yes.add(flag);
                            voiceList.add(grPath);
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        CustomIOSDialog.Builder builder = new CustomIOSDialog.Builder(FundamentalsAct.this);
                        builder.setMessage("请允许犇犇访问设备权限!");
                        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(FundamentalsAct.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                                                @Override
                                                public void onGranted() {
                                                    for (int i = 0; i < volList.size(); i++) {
                                                        String grPath = MediaUtils.IMAGE_SDCARD_MADER + i + ".mp3";
                                                        boolean flag = FileUtils.writeInputStreamFile(grPath, new ByteArrayInputStream(Base64.decode(volList.get(i).getVoldata(), Base64.DEFAULT)));
                                                        yes.add(flag);
                                                        voiceList.add(grPath);
                                                    }
                                                }

                                                @Override
                                                public void onDenied(String permission) {
                                                    String message = String.format(Locale.getDefault(), "Permission \"%1$s\" has been denied.", permission);
                                                    Tips.instance.tipShort(message);
                                                }
                                            });
                                    // Here dialog is the clicked DialogInterface parameter, which
                                    // shadows the AnimPlayDialog field.
                                    dialog.dismiss();
                                }

                            }
                        });
                        builder.setNegativeButton("取消",
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == Dialog.BUTTON_NEGATIVE) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                        builder.create().show();
                    }
                });
    }

    /**
     * The adapter is created and bound on the first call only; later calls just notify the
     * existing adapter.
     */
    private void fillList(List<FundamentalsInfo> fundamentalsInfoList) {
        if (fundamentalsAdapter == null) {
            fundamentalsAdapter = new FundamentalsAdapter(this, fundamentalsInfoList);
            lv_fundamentals.setAdapter(fundamentalsAdapter);
        } else {
            fundamentalsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * IDLE starts the clip at mPosition; PAUSE and START swap the player state and the button
     * icon. Step 0 is marked shown only when starting from 0, because playLast and playNext set
     * those flags themselves.
     */
    private void play() {
        switch (currState) {
            case IDLE:
                start(mPosition);
                // animPlayAgain resets mPosition to 0 and comes through here, so step 0 is
                // highlighted again.
                if (mPosition == 0 && fundamentalsInfoList.size() > 0) {
                    fundamentalsInfoList.get(mPosition).setShowChild(true);
                    fundamentalsAdapter.notifyDataSetChanged();
                }
                break;

            case PAUSE:
                mediaPlayer.pause();
                bt_play.setBackgroundResource(R.mipmap.icon_fund_play);
                currState = START;
                break;

            case START:
                mediaPlayer.start();
                bt_play.setBackgroundResource(R.mipmap.icon_fund_pause);
                currState = PAUSE;
                break;

        }
    }

    /**
     * Reset is needed because the player may be playing, paused or stopped. The source is set from
     * the file's descriptor, and the stream can be closed once setDataSource returns. prepareAsync
     * returns at once and onPrepared begins playback. An IOException leaves currState and the icon
     * unchanged.
     */
    private void start(int position) {
        if (voiceList.size() > 0) {
            String voicePath = voiceList.get(position);
            mediaPlayer.reset();
            try {
                File file = new File(voicePath);
                FileInputStream fis = new FileInputStream(file);
                try {
                    FileDescriptor fd = fis.getFD();
                    mediaPlayer.setDataSource(fd);
                } finally {
                    fis.close();
                }
                mediaPlayer.prepareAsync();
                bt_play.setBackgroundResource(R.mipmap.icon_fund_pause);
                currState = PAUSE;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * At step 0 only a toast is shown; otherwise the step moves back one, for example from 3 to 2,
     * with mLastPosition 3 hidden, and that step's clip starts.
     */
    private void playLast() {
        if (mPosition == 0) {
            mPosition = 0;
            Tips.instance.tipShort("已经是第一步了~");
        } else {
            mPosition = mPosition - 1;
            mLastPosition = mPosition + 1;
            fundamentalsInfoList.get(mPosition).setShowChild(true);
            fundamentalsInfoList.get(mLastPosition).setShowChild(false);
            start(mPosition);
        }
        // Null check because the button can be tapped before data has loaded.
        if (fundamentalsAdapter != null) {
            fundamentalsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * At the last step its child view is hidden, the end dialog opens, the player stops and the
     * play icon returns. Otherwise the step advances: with totalNum 4 and mPosition 2, step 3 is
     * shown, step 2 is hidden, and clip 3 starts.
     */
    private void playNext() {
        if (fundamentalsInfoList.isEmpty()) {
            return;
        }
        if (mPosition == totalNum) {
            mPosition = totalNum;
            fundamentalsInfoList.get(mPosition).setShowChild(false);
            showEnd();
            mediaPlayer.stop();
            bt_play.setBackgroundResource(R.mipmap.icon_fund_play);
        } else {
            mPosition = mPosition + 1;
            mLastPosition = mPosition - 1;
            fundamentalsInfoList.get(mPosition).setShowChild(true);
            fundamentalsInfoList.get(mLastPosition).setShowChild(false);
            start(mPosition);
        }
        // The adapter is non-null here, since a non-empty list implies fillList already ran in the
        // same load callback.
        fundamentalsAdapter.notifyDataSetChanged();
    }

    /**
     * Unmutes the music stream only if this screen muted it, because the mute would otherwise
     * outlast the activity.
     */
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (!isMic) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        super.onDestroy();
    }

    /**
     * Back finishes the screen directly and reports the key as handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false and are left for the system to handle.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Only pauses when audio is playing; setting START makes the next press resume the clip rather
     * than restart it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (currState == PAUSE) {
            mediaPlayer.pause();
            bt_play.setBackgroundResource(R.mipmap.icon_fund_play);
            currState = START;
        }
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_fundamentals;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
    }

    /**
     * Moves to the next step, so the clips play through in sequence; after the final clip this
     * opens the end dialog.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (fundamentalsInfoList.size() > 0) {
            playNext();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    /**
     * Touches outside the dialog do not dismiss it; it closes through the AnimListener callbacks
     * animPlayAgain or animBack.
     */
    private void showEnd() {
        dialog = new AnimPlayDialog.Builder(this, this).create("anim");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static final int CURR_TIME_VALUE = 3;

    /**
     * Going back to step 0 in the IDLE state makes play() load the first file again and highlight
     * step 0.
     */
    @Override
    public void animPlayAgain() {
        mPosition = 0;
        currState = IDLE;
        play();
    }

    /**
     * Leaves the screen, and onDestroy then releases the player.
     */
    @Override
    public void animBack() {
        finish();
    }
}
