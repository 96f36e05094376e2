package com.valbetor.android.valbetor.main.live.activity;

import android.os.Bundle;

import com.telmebex.yzbsdk.YZBSdk;
import com.valbetor.android.valbetor.main.live.base.BaseActivity;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;

/**
 * Plays a live or recorded video of a live room. Extras: extra_video_id (the video id),
 * extra_user (the room's IM group id) and extra_owner (the owner's IM id). Playback needs the
 * live SDK's player engine, which this build does not have, so the screen says that playback is
 * not available and closes.
 */
public class JFPlayerActivity extends BaseActivity {

    private String videoId;
    private String groupId;
    private String ownerImId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoId = getIntent().getStringExtra("extra_video_id");
        groupId = getIntent().getStringExtra("extra_user");
        ownerImId = getIntent().getStringExtra("extra_owner");

        SingleToast.show(getApplicationContext(), YZBSdk.NOT_AVAILABLE);
        finish();
    }
}
