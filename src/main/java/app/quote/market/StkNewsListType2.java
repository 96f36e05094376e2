/*
 * Gson type token for a list of StkNewsVO; the argument is unused.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.quolib.vo.StkNewsVO;

import java.util.List;

public class StkNewsListType2 extends TypeToken<List<StkNewsVO>> {
    public StkNewsListType2(NewsFetcher newsFetcher) {
    }
}
