/*
 * Gson type token for a list of MoreIndustryVo, used by parseIndustryList; the stored fetcher
 * plays no part in the type.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.quolib.vo.MoreIndustryVo;

import java.util.List;

/**
 *
 * 板块总列表里面的行业,个股
 */
public class MoreIndustryListType extends TypeToken<List<MoreIndustryVo>> {
    public final IndustryListFetcher fetcher;

    public MoreIndustryListType(IndustryListFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
