/*
 * Gson TypeToken for List<JFNewsVo>, used by NewsListListener to read the data array; owner is
 * only stored.
 */
package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;

import java.util.List;

public class NewsListType extends TypeToken<List<JFNewsVo>> {
    public final NewsListListener owner;

    public NewsListType(NewsListListener newsListListener) {
        this.owner = newsListListener;
    }
}
