package app.quote.market;

import com.google.gson.reflect.TypeToken;
import com.valbetor.quolib.vo.JFNewsVo;

import java.util.List;

/**
 * Subclassing keeps List<JFNewsVo> readable by Gson at runtime.
 */
public class NewsListTypeToken extends TypeToken<List<JFNewsVo>> {
    public final NewsPresenter presenter;

    public NewsListTypeToken(NewsPresenter presenter) {
        this.presenter = presenter;
    }
}
