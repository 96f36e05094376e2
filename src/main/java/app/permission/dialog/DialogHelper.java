/*
 * Static helpers that create a PermissionsDialog and fill in its title, content, content gravity,
 * the left, center and right texts, icons and click listeners. Each then shows the dialog and
 * returns it as a BaseDialog.
 */
package app.permission.dialog;

import android.content.Context;

import app.dialog.BaseDialog;
import app.dialog.OnLeftClickListener;
import app.dialog.OnRightClickListener;
import app.dialog.PermissionsDialog;

public abstract class DialogHelper {

    /**
     * Short form: passes an empty center text and -1 for both icons. The listener arguments arrive
     * right first, then left, matching the full form.
     */
    public static BaseDialog showDialog(Context context, String title, String content, String leftText,
                                          String rightText,  OnRightClickListener rightClickListener, OnLeftClickListener leftClickListener,int gravity) {
          return  showDialogWithType(context, title, content, leftText,  "",rightText,  -1, -1, rightClickListener,  leftClickListener, gravity);
    }

     public static BaseDialog showDialogWithType(Context context, String title, String content, String leftText,
                                               String centerText,String rightText, int leftLogo, int rightLogo, OnRightClickListener rightClickListener,
                                         OnLeftClickListener leftClickListener, int gravity) {

        PermissionsDialog detailsDialog = new PermissionsDialog(context);

        detailsDialog.setTitleText(title);
        detailsDialog.setContentText(content);
        detailsDialog.setContentGravity(gravity);
        detailsDialog.setLeftText(leftText);
        detailsDialog.setCenterText(centerText);
        detailsDialog.setRightText(rightText);
        detailsDialog.setLeftIcon(leftLogo);
        detailsDialog.setRightIcon(rightLogo);
        detailsDialog.setRightClickListener(rightClickListener);
        detailsDialog.setLeftClickListener(leftClickListener);
        detailsDialog.show();
        return detailsDialog;
    }
}
