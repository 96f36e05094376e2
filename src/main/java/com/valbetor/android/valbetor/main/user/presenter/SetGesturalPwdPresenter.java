/*
 * Runs the two-entry gesture password setup. The first accepted pattern is held in firstPattern,
 * and the second must match it exactly before SetGesturalPwdBiz stores it. Each drawn pattern is
 * turned into a string by SPUtil.encodeCells and is judged only by that string.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.GesturalShapeView;
import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.utils.SPUtil;
import com.valbetor.android.valbetor.main.user.business.ISetGesturalPwdBiz;
import com.valbetor.android.valbetor.main.user.business.SetGesturalPwdBiz;
import com.valbetor.android.valbetor.main.user.view.ISetGesturalPwdView;

import java.util.List;

public class SetGesturalPwdPresenter {

    private ISetGesturalPwdBiz biz;

    private ISetGesturalPwdView view;

    /**
     * Null or empty means the next valid pattern counts as the first entry; reset returns the
     * presenter to that state.
     */
    private String firstPattern;

    public SetGesturalPwdPresenter(ISetGesturalPwdView view) {
        super();

        this.view = view;

        this.biz = new SetGesturalPwdBiz();
    }

    public void reset() {
        firstPattern = null;
    }

    public void handlePattern(Context context, List<GesturalShapeView.Cell> selectedList) {
        String gesturalPwd = SPUtil.encodeCells(selectedList);
        // An encoded string shorter than 4 characters is rejected at either step, and firstPattern
        // is left as it was.
        if (gesturalPwd.length() < 4) {
            view.showTooShortError();
        } else if (TextUtils.isEmpty(firstPattern)) {
            firstPattern = gesturalPwd;
            view.showSecondStep();
        } else {
            if (TextUtils.equals(firstPattern, gesturalPwd)) {
                savePattern(context, gesturalPwd);
                view.onPwdSaved();
            } else {
                // On a mismatch firstPattern is kept, so each later pattern is compared with it
                // again until one matches or reset is called.
                view.showMismatchError();
            }
        }
    }

    private void savePattern(Context context, String gesturalPwd) {
        biz.setGesturalPwd(context, gesturalPwd);
    }
}
