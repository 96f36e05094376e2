/*
 * Gson TypeToken subclass that captures List<JFPtfVo>, so PtfCallback can deserialize a JSON array
 * into that generic list type.
 */
package app.find.feed;

import com.google.gson.reflect.TypeToken;
import com.valbetor.find.vo.JFPtfVo;

import java.util.List;

public class PtfListTypeToken extends TypeToken<List<JFPtfVo>> {
    public final PtfCallback presenter;

    public PtfListTypeToken(PtfCallback ptfCallback) {
        this.presenter = ptfCallback;
    }
}
