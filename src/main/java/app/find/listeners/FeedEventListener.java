/*
 * Bridges the action callbacks of one FeedView to the action listener set on FeedAdapter2.
 * Content, comment, comment long-press, avatar, user name, delete, share and like events are
 * passed on unchanged, each only after checking that the adapter has a listener, so a missing one
 * drops the event. Attention, more, news and view-point clicks are ignored. A resend click is not
 * forwarded; the adapter opens the feed's detail page itself from the note id.
 */
package app.find.listeners;

import android.view.View;

import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.adapter.FeedAdapter2;
import com.valbetor.find.adapter.FeedAdapter2.FeedEventHolder;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.widget.FeedView;

public class FeedEventListener implements FeedView.FeedActionListener {

    public final FeedEventHolder holder;

    public FeedEventListener(FeedEventHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAttentionClick(JFCircleFeedVo.CircleFeed data) {
    }

    @Override
    public void onMoreClick(JFCircleFeedVo.CircleFeed data) {
    }

    @Override
    public void onContentClick(JFCircleFeedVo.CircleFeed data) {
        // The listener is looked up on every event instead of being cached, so one set or replaced
        // on the adapter after binding still receives events.
        if (FeedAdapter2.getActionListener(holder.adapter) != null)
            FeedAdapter2.getActionListener(holder.adapter).onContentClick(data);
    }

    @Override
    public void onCommentClick(JFCircleFeedVo.CircleFeed data, CircleComment comment, View mTvComment) {
        if (FeedAdapter2.getActionListener(holder.adapter) != null)
            FeedAdapter2.getActionListener(holder.adapter).onCommentClick(data, comment, mTvComment);
    }

    @Override
    public void onCommentLongClick(JFCircleFeedVo.CircleFeed data, CircleComment comment) {
        if (FeedAdapter2.getActionListener(holder.adapter) != null)
            FeedAdapter2.getActionListener(holder.adapter).onCommentLongClick(data, comment);
    }

    @Override
    public void onAvatarClick(JFCircleFeedVo.CircleFeed data) {
        if (FeedAdapter2.getActionListener(holder.adapter) != null)
            FeedAdapter2.getActionListener(holder.adapter).onAvatarClick(data);
    }

    @Override
    public void onUserNameClick(JFCircleFeedVo.CircleFeed data) {
        if (FeedAdapter2.getActionListener(holder.adapter) != null)
            FeedAdapter2.getActionListener(holder.adapter).onUserNameClick(data);
    }

    @Override
    public void onDeleteClick(JFCircleFeedVo.CircleFeed data) {
        if (FeedAdapter2.getActionListener(holder.adapter) != null)
            FeedAdapter2.getActionListener(holder.adapter).onDeleteClick(data);
    }

    @Override
    public void onShareClick(JFCircleFeedVo.CircleFeed data) {
        if (FeedAdapter2.getActionListener(holder.adapter) != null)
            FeedAdapter2.getActionListener(holder.adapter).onShareClick(data);
    }

    @Override
    public void onLikeClick(JFCircleFeedVo.CircleFeed data, boolean isOn) {
        // isOn is passed through as given, so the receiver decides whether this is a like or an
        // unlike.
        if (FeedAdapter2.getActionListener(holder.adapter) != null)
            FeedAdapter2.getActionListener(holder.adapter).onLikeClick(data, isOn);
    }

    @Override
    public void onNewsClick(JFCircleFeedVo.CircleFeed data, JFCircleFeedVo.News news) {
    }

    @Override
    public void onResendClick(JFCircleFeedVo.CircleFeed feed) {
        // This runs whether or not the adapter has an action listener, and takes the id from
        // feed.getNote().
        holder.adapter.openFeedDetail(feed.getNote().getNoteId());
    }

    @Override
    public void onViewPointClick(JFCircleFeedVo.CircleFeed data, JFCircleFeedVo.FeedViewPoint viewPoint) {
    }
}
