/*
 * Maps clicks in the language sheet by view id to the dialog's matching selection callback, and
 * the cancel view dismisses the dialog. After a language choice the listener does not dismiss
 * anything itself, so that is left to the callbacks.
 */
package app.ui.dialog;

import android.view.View;

import com.valbetor.usercenter.R;

public class LanguageClickListener implements View.OnClickListener {
    public final SelectLanguageDialog dialog;

    public LanguageClickListener(SelectLanguageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int resourceId = v.getId();
        if(resourceId == R.id.simplified) {
            dialog.onSimplifiedSelected();
        } else if(resourceId == R.id.traditional) {
            dialog.onTraditionalSelected();
        } else if(resourceId == R.id.english) {
            dialog.onEnglishSelected();
        } else if(resourceId == R.id.vietnam) {
            dialog.onVietnamSelected();	//越南选择
        } else if(resourceId == R.id.tvCancel) {
            dialog.dismiss();
        }
    }
}
