/*
 * Completes a create-group request for an OptionalGroupRepository. It parses the new group from
 * the reply, fills in its local defaults, adds it to the repository's stored group list and then
 * tells the view about it.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.OptionalGroupItem;

public class OptionalGroupCreateCallback extends HttpResponseListener<String> {

    public final OptionalGroupRepository owner;

    public OptionalGroupCreateCallback(OptionalGroupRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        try {
            OptionalGroupItem group = OptionalGroupRepository.accessParseGroupItem(owner, s);
            // An unparseable body that gives no group shows error -1 and leaves the store
            // unchanged.
            if (null == group) {
                OptionalGroupRepository.accessView(owner).showError(-1, "");
                return;
            }
            // These defaults are set before the group is stored, so the view and later readers of
            // the store never see a half-set group.
            group.display = true;
            group.canUpdate = true;
            group.groupType = "C";
            group.count = 0;
            // The store is updated before onGroupAdded, so the view can already find the new group
            // in the list.
            OptionalGroupRepository.accessStore(owner).getGroups().add(group);
            OptionalGroupRepository.accessView(owner).onGroupAdded(group);
        } catch (Exception e) {
            OptionalGroupRepository.accessView(owner).showError(-1, "");
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Server failures report -1 instead of e.getCode(), the same code as local failures.
        OptionalGroupRepository.accessView(owner).showError(-1, e.getDisplayMessage());
    }
}
