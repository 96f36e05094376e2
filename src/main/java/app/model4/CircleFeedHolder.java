/*
 * Wraps one circle feed item so it can be passed around as a single object.
 */
package app.model4;

import com.valbetor.find.vo.JFCircleFeedVo;

public class CircleFeedHolder {
    public JFCircleFeedVo.CircleFeed feed;
    
    public CircleFeedHolder(JFCircleFeedVo.CircleFeed feed) {
        this.feed = feed;
    }

    public JFCircleFeedVo.CircleFeed getFeed() {
        return feed;
    }
}
