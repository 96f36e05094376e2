/*
 * Gson type token for List<VpLike>, built by ViewPointLikeListener to parse viewpointLikes; the
 * listener it holds is itself unused.
 */
package app.find.feed;

import com.google.gson.reflect.TypeToken;
import com.valbetor.find.vo.VpLike;

import java.util.List;

public class VpLikeListType extends TypeToken<List<VpLike>> {
    @SuppressWarnings("unused")
    public final ViewPointLikeListener listener;

    public VpLikeListType(ViewPointLikeListener listener) {
        this.listener = listener;
    }
}
