/*
 * Handles the string response of a circle feed request for a FeedManager. It parses the response,
 * puts locally stored notes with status 2 ahead of the server feeds, hands the merged list to the
 * manager's view and updates the has-more and page flags. An error code, a null parse result or
 * any exception makes the view clear its list. All manager state (view type, user id, ptf id,
 * feeds, note id) is read and written through FeedManager's static accessors, so those values must
 * be set before the response arrives.
 */
package app.find.feed;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.dblib.dbgen.CircleNoteDao;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import app.data.RedPointUtil;
import app.dbhelper.CircleNoteDbHelper;
import app.ui.EventBusUtils;

/**
 * 分享圈动态请求监听
 */
public class CircleFeedListener extends HttpResponseListener<String>{
    public final FeedManager feedManager;
    public final Context context;

    public CircleFeedListener(FeedManager fm, Context context) {
        this.feedManager = fm;
        this.context = context;
    }

    @Override
    public void onErrorCode(ApiException e) {
        FeedManager.getView(this.feedManager).onListCleared();
    }

    @Override
    public void onSuccess(String t) {
        try {
            JFCircleFeedVo circleVo = FeedManager.parseFeedResponseOf(this.feedManager, this.context, t);
            // The view's feeds are cleared before the null check, so they are cleared even when
            // parsing yields null.
            FeedManager.getView(this.feedManager).onClearFeeds();
            if (circleVo != null) {
                AbstractDao circleNoteDao = CircleNoteDbHelper.getCircleNoteDao(this.context);
                QueryBuilder query = circleNoteDao.queryBuilder()
                        .where(CircleNoteDao.Properties.Status.eq(2));
                // View type "M" with a positive user id limits the local notes to that user. View
                // type "P" with a nonzero ptf id limits them to that portfolio. Both filters can
                // apply at once.
                if ("M".equals(FeedManager.getViewTypeOf(this.feedManager)) && FeedManager.getUserIdOf(this.feedManager) > 0L) {
                    query.where(CircleNoteDao.Properties.UId.eq(FeedManager.getUserIdOf(this.feedManager)));
                }
                if ("P".equals(FeedManager.getViewTypeOf(this.feedManager)) && 0L != FeedManager.getPtfIdOf(this.feedManager)) {
                    query.where(CircleNoteDao.Properties.PtfId.eq(FeedManager.getPtfIdOf(this.feedManager)));
                }
                List list = query.orderDesc(CircleNoteDao.Properties.Ts).list();
                if (list != null && list.size() > 0) {
                    // The query is newest-first by Ts. Walking it backwards and inserting each
                    // note at index 0 keeps that order at the head of the feeds. For example, [c,
                    // b, a] becomes [c, b, a, server feeds...].
                    for(int i = list.size() - 1; i >= 0; --i) {
                        CircleNote item = (CircleNote)list.get(i);
                        // Every merged note gets the current time as its Ts, and the whole list is
                        // written back with these stamps in one transaction after the loop.
                        item.setTs(System.currentTimeMillis());
                        JFCircleFeedVo.CircleFeed feed11 = new JFCircleFeedVo.CircleFeed(item);
                        circleVo.getFeeds().add(0,feed11);
                    }
                    circleNoteDao.insertOrReplaceInTx(list);
                }
                FeedManager.setFeeds(this.feedManager, circleVo.getFeeds());
                FeedManager.initFeedList(this.feedManager);
                FeedManager.getView(this.feedManager).onFeedsLoaded(FeedManager.getFeeds(this.feedManager));
                // Has-more is false only when the manager holds no feeds after initFeedList.
                if (FeedManager.feedCountOf(this.feedManager) == 0) {
                    FeedManager.getView(this.feedManager).onHasMore(false);
                }else {
                    FeedManager.getView(this.feedManager).onHasMore(true);
                }
                FeedManager.setNoteId(this.feedManager, circleVo.getLastNoteId());
                // Only in view type "G" is the circle message red-point count reset to zero and
                // the red-point state reposted as a sticky event.
                if (TextUtils.equals(FeedManager.getViewTypeOf(this.feedManager), "G")) {
                    RedPointUtil.getRedPointNumVo().circleMsgRpHolder.rpNum = 0;
                    EventBusUtils.postSticky(RedPointUtil.getRedPointNumVo());
                }
            } else {
                FeedManager.getView(this.feedManager).onListCleared();
            }
            // Runs on both the null and non-null branches. It passes 8 when the manager holds
            // feeds and 0 when it is empty.
            FeedManager.getView(this.feedManager).onPageChanged(FeedManager.feedCountOf(this.feedManager) > 0 ? 8 : 0);
        } catch (Exception ex) {
            // Any failure in parsing, the database or the view calls is printed and the list is
            // cleared, so the caller never sees the exception.
            ex.printStackTrace();
            FeedManager.getView(this.feedManager).onListCleared();
        }
    }
}
