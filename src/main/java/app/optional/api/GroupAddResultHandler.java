/*
 * Handles the server result of adding assets to groups, and hides the progress indicator first on
 * every path. A transport failure or a nonzero response code runs the revert action and shows the
 * server's message. Code 0 shows the success string and posts group event 7.
 */
package app.optional.api;

import com.valbetor.quolib.R;

import app.ui.ToastHelper;

import org.json.JSONObject;

public class GroupAddResultHandler implements GroupSaveListener {

    public final OptionalGroupPresenter presenter;
    /** Takes the unsaved ids off the groups again when the save does not succeed. */
    public final Runnable revert;

    public GroupAddResultHandler(OptionalGroupPresenter presenter, Runnable revert) {
        this.presenter = presenter;
        this.revert = revert;
    }

    @Override
    public void onFailure(int code, String msg) {
        OptionalGroupPresenter.hideProgressFrom(presenter);
        revert.run();
        ToastHelper.showToastText(OptionalGroupPresenter.getContext(presenter), msg);
    }

    @Override
    public void onSuccess(String response) {

        OptionalGroupPresenter.hideProgressFrom(presenter);
        try {
            JSONObject resultObject = new JSONObject(response);
            int code = resultObject.optInt("code");
            if (code == 0) {
                ToastHelper.showToast(OptionalGroupPresenter.getContext(presenter), R.string.quo_added_to_option_2);
                OptionalGroupPresenter.postGroupEvent(presenter, 7);
            } else {
                revert.run();
                ToastHelper.showToastText(OptionalGroupPresenter.getContext(presenter), resultObject.optString("message"));
            }
        } catch (Exception e) {
            // A response that is not valid JSON is only logged: neither revert nor a toast runs,
            // though progress was already hidden.
            e.printStackTrace();
        }
    }
}
