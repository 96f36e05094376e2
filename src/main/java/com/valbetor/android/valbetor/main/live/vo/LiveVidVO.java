package com.valbetor.android.valbetor.main.live.vo;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.io.Serializable;

/**
 * One recorded or running video of a live room (liveVidVOList).
 */
@NoProguard
public class LiveVidVO implements Serializable {
    private String vid;
    private String title;
    private String nickName;
    private String startTime;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
