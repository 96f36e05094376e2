/*
 * Listener for a paged feed list: loaded feeds, end and has-more state, pull-up loading and
 * pull-down refresh progress, pinned or refreshed single feeds, list clearing, errors and stock
 * fancy data.
 */
package app.find.callback;

import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.StockFancyVO;

import java.util.List;

public interface FindHomeCallback {

    void onFeedsLoaded(List<JFCircleFeedVo.CircleFeed> data);
    void onFeedsEnd();
    void onFeedPinned(JFCircleFeedVo.CircleFeed feed);
    void onFindEmpty();
    void onPageChanged(int direction);
    void onHasMore(boolean hasMore);
    void onLoading(boolean pullup);
    void onRefreshing(boolean pulldown);
    void onRefreshDone();
    void onError(int code,String msg);
    void onFancyLoaded(StockFancyVO vo);
    void onFeedRefreshed(JFCircleFeedVo.CircleFeed feed);
    void onClearFeeds();
    void onListCleared();
}
