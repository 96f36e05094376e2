/*
 * Gson type token for a list of StkNoticeVO, used by parseNewsPage; the stored fetcher isn't read
 * here.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.quolib.vo.StkNoticeVO;

import java.util.List;

/**
 *
 * 公告
 */
public class NoticeListType extends TypeToken<List<StkNoticeVO>> {
    public final NewsFetcher fetcher;

    public NoticeListType(NewsFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
