/*
 * Static shortcuts that create a CommonDialog2, copy the given texts, icons and click listeners
 * into it, show it, and return it as a BaseDialog so the caller can dismiss it later. The two
 * short forms delegate to the full forms with an empty center text and -1 for both icons. The
 * WithType pair also sets the content gravity. Every method takes the right-click listener before
 * the left one, so arguments must be passed in that order.
 */
package app.alert;

import android.content.Context;

import app.dialog.BaseDialog;
import app.dialog.CommonDialog2;
import app.dialog.OnLeftClickListener;
import app.dialog.OnRightClickListener;

public abstract class AlertHelper {

    /**
     * Routes to showAlertDialog, so setContentGravity is never called on this path.
     */
    public static BaseDialog showAlert(Context context, String title, String content, String leftText,
                                       String rightText,  OnRightClickListener rightClickListener, OnLeftClickListener leftClickListener) {
         return  showAlertDialog(context, title, content, leftText,  "",rightText,  -1, -1, rightClickListener,  leftClickListener);
    }
    /**
     * Routes to showAlertDialogWithType, passing gravity through to setContentGravity.
     */
    public static BaseDialog showAlertWithType(Context context, String title, String content, String leftText,String rightText,  OnRightClickListener rightClickListener, OnLeftClickListener leftClickListener, int gravity) {
         return  showAlertDialogWithType(context, title, content, leftText,  "",rightText,  -1, -1, rightClickListener,  leftClickListener, gravity);
    }

     public static BaseDialog showAlertDialog(Context context, String title, String content, String leftText,
                                            String centerText,String rightText, int leftLogo, int rightLogo, OnRightClickListener rightClickListener,
                                       OnLeftClickListener leftClickListener) {

         CommonDialog2 choiceDialog = new CommonDialog2(context);
        choiceDialog.setTitleText(title);
        choiceDialog.setContentText(content);
         choiceDialog.setLeftText(leftText);
        choiceDialog.setCenterText(centerText);
         choiceDialog.setRightText(rightText);
        choiceDialog.setLeftIcon(leftLogo);
         choiceDialog.setRightIcon(rightLogo);
        choiceDialog.setRightClickListener(rightClickListener);
         choiceDialog.setLeftClickListener(leftClickListener);
         choiceDialog.show();
         return choiceDialog;
     }
    /**
     * Same as showAlertDialog, except that setContentGravity(gravity) runs right after the content
     * text is set.
     */
    public static BaseDialog showAlertDialogWithType(Context context, String title, String content, String leftText,
                                              String centerText, String rightText, int leftLogo, int rightLogo, OnRightClickListener rightClickListener,
                                              OnLeftClickListener leftClickListener, int gravity) {

        CommonDialog2 detailsDialog = new CommonDialog2(context);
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
