/*
 * Text-field helpers. preventCopyPaste blocks long-press, selection handles and the selection
 * action mode on an EditText. getTrimmedText strips all whitespace, and isValidPhone checks an
 * 11-digit mobile number. Handle blocking reaches private TextView and Editor fields by
 * reflection, and it runs again on every touch-down through DisableSelectionTouchListener.
 */
package app.account.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public abstract class EditTextUtils {
    
    public static void preventCopyPaste(EditText editText) {
        // A null field is ignored rather than throwing.
        if (editText == null) return;
        try {
            editText.setOnLongClickListener(new ConsumeLongClickListener());// 禁用长按事件
            editText.setLongClickable(false);// 禁用长按事件

            // Handles are disabled again on every touch-down, since disabling them once here would
            // not be repeated.
            editText.setOnTouchListener(new DisableSelectionTouchListener(editText));
            
            editText.setCustomSelectionActionModeCallback(new SetUserSwitchCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void disableSelection(EditText editText) {
        disableEditorControllers(editText);
    }

    public static void disableEditorControllers(EditText editText) {
        try {
            // Get the mEditor field
            Field editorField = TextView.class.getDeclaredField("mEditor");
            // mEditor is private in TextView, so access must be forced before it can be read.
            editorField.setAccessible(true);
            Object editorObj = editorField.get(editText);

            // Get the Editor class
            Class<?> editorClass = Class.forName("android.widget.Editor");
            
            // Disable InsertionPointController
            Field insertionControllerField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            insertionControllerField.setAccessible(true);
            // Each flag is written on its own, so if the second field lookup fails, only the
            // insertion handle stays disabled.
            insertionControllerField.set(editorObj, false);

            // Disable SelectionController
            Field selectionControllerField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            selectionControllerField.setAccessible(true);
            selectionControllerField.set(editorObj, false);

        } catch (Exception e) {
            // A missing or inaccessible field is printed and ignored, which leaves handles
            // enabled.
            e.printStackTrace();
        }
    }

    public static String getTrimmedText(EditText editText) {
        // Removes every whitespace character, not only the ends; e.g. "138 1234 5678" gives
        // "13812345678".
        return editText.getText().toString().trim().replaceAll("\\s", "");
    }

    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // matches() needs the whole string: a 1, then one of 3, 4, 5, 7 or 8, then nine digits,
        // e.g. "13812345678" passes and "16812345678" fails.
        String regExp = "[1][34578]\\d{9}";
        return phone.matches(regExp);
    }
    
}
