/*
 * Completes a request that removes assets from an optional group. Only when the server replies
 * with code 0 does it apply the same removal to the local store and notify the view. The group and
 * the list of assets are kept from the time the request was made.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.OptionalGroupItem;

import java.util.List;

import org.json.JSONObject;

public class OptionalGroupMoveCallback extends HttpResponseListener<String> {
    public final OptionalGroupRepository owner;
    public final OptionalGroupItem item;
    /**
     * The assets that were sent with the request. The same list is removed locally after the
     * server confirms.
     */
    public final List list;

    public OptionalGroupMoveCallback(OptionalGroupRepository owner, OptionalGroupItem item, List list) {
        this.owner = owner;
        this.item = item;
        this.list = list;
    }

    @Override
    public void onSuccess(String body) {
        try {
            JSONObject response = new JSONObject(body);
            // A missing code reads as 0, so a body without a code counts as success.
            if (0 == response.optInt("code")) {
                // The local removal happens before onGroupRemoved, so the view reads the store
                // after the change.
                OptionalGroupRepository.accessRemoveAssetsFromGroup(owner, item, list);
                OptionalGroupRepository.accessView(owner).onGroupRemoved(item);
            } else {
                // Server rejections and transport errors both report -6, each with its own
                // message.
                OptionalGroupRepository.accessView(owner).showError(-6, response.optString("message"));
            }
        } catch (Exception e) {
            // Exceptions here are only printed; the view gets no error.
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        OptionalGroupRepository.accessView(owner).showError(-6, e.getDisplayMessage());
    }
}
