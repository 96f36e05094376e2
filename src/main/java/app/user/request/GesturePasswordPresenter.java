/*
 * Runs the set-and-confirm flow for a gesture password: the first valid drawing is remembered, and
 * a second identical drawing is saved through PasswordStore before the view closes.
 */
package app.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.GesturalShapeView;
import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.utils.SPUtil;

import java.util.List;

import app.usercenter.gesture.PasswordStore;
import app.usercenter.gesture.PasswordStoreImpl;
import app.usercenter.view.AccountView;

public class GesturePasswordPresenter {

    public AccountView view;
    /**
     * Holds the first drawing until it is confirmed or resetGesture clears it.
     */
    public String lastGesture;

    public PasswordStore storage;

    public GesturePasswordPresenter(AccountView view) {
        this.view = view;
        this.storage = new PasswordStoreImpl();
    }

    public void resetGesture() {
        lastGesture = null;
    }

    public final void saveGesture(Context context, String gesture) {
        storage.savePassword(context, gesture);
    }

    public void onGestureDrawn(Context context, List<GesturalShapeView.Cell> drawList) {
        String gesture = SPUtil.encodeCells(drawList);
        // Example: an encoded "123" is too short and only calls onAccountCleared. A mismatch on
        // the second drawing calls showAccountInfo but keeps lastGesture, so the next drawing is
        // again compared with the first.
        if (gesture.length() < 4) {
            view.onAccountCleared();
        } else if (TextUtils.isEmpty(lastGesture)) {
            lastGesture = gesture;
            view.onAccountError();
        } else if (TextUtils.equals(lastGesture, gesture)) {
            saveGesture(context, gesture);
            view.close();
        } else {
            view.showAccountInfo();
        }
    }
}
