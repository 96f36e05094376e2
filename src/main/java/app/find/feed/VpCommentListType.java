/*
 * Gson type token for List<VpComment>; the CommentListListener it holds is unused and only ties
 * the token to that listener.
 */
package app.find.feed;

import com.google.gson.reflect.TypeToken;
import com.valbetor.find.vo.VpComment;

import java.util.List;

public class VpCommentListType extends TypeToken<List<VpComment>> {
    @SuppressWarnings("unused")
    public final CommentListListener listener;

    public VpCommentListType(CommentListListener listener) {
        this.listener = listener;
    }
}
