/*
 * Stand-in for the YZB live SDK, which no registry serves: the SDK's video record, holding what
 * the app's replay list shows and plays.
 */
package com.telmebex.apihelper.bean;

import java.io.Serializable;

public class VideoEntity implements Serializable {
    private String vid;
    private String title;
    private String nickname;
    private String live_start_time;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLive_start_time() {
        return live_start_time;
    }

    public void setLive_start_time(String live_start_time) {
        this.live_start_time = live_start_time;
    }
}
