/*
 * Reacts only to a successful group save: a response with code 0 posts group event 7. Nonzero
 * codes, unparsable bodies and transport failures produce no event and no message.
 */
package app.optional.api;

import org.json.JSONObject;

public class GroupSaveSuccessHandler implements GroupSaveListener {

    public final OptionalGroupPresenter presenter;

    public GroupSaveSuccessHandler(OptionalGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject resultObject = new JSONObject(response);
            int code = resultObject.optInt("code");
            if (code == 0) {
                OptionalGroupPresenter.postGroupEvent(presenter, 7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
