/*
 * Gson type token for List<JFPtfVo>; the listener it holds is unused and only ties the token to
 * PtfFetchListener.
 */
package app.find.feed;

import com.google.gson.reflect.TypeToken;
import com.valbetor.find.vo.JFPtfVo;

import java.util.List;

public class PtfListType extends TypeToken<List<JFPtfVo>> {
    @SuppressWarnings("unused")
    public final PtfFetchListener listener;

    public PtfListType(PtfFetchListener listener) {
        this.listener = listener;
    }
}
