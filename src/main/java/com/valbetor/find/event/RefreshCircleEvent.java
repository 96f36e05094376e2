/*
 * Signals a circle refresh and may carry one feed item. The no-argument constructor leaves the
 * feed null, so readers must check it.
 */
package com.valbetor.find.event;

import com.valbetor.find.vo.JFCircleFeedVo;

public class RefreshCircleEvent {
    private JFCircleFeedVo.CircleFeed feed;

    public RefreshCircleEvent(){}

    public RefreshCircleEvent(JFCircleFeedVo.CircleFeed feed){
        this.feed = feed;
    }

    public JFCircleFeedVo.CircleFeed getFeed() {
        return feed;
    }

    public void setFeed(JFCircleFeedVo.CircleFeed feed) {
        this.feed = feed;
    }
}
