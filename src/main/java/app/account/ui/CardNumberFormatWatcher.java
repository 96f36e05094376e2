/*
 * Regroups the watched EditText's text into 3, 4 and 4 characters separated by spaces as the user
 * edits, then puts the cursor back near the edited spot.
 */
package app.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class CardNumberFormatWatcher implements TextWatcher {
    public EditText editText;

    public CardNumberFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            return;
        }

        // 按 3-4-4 位分组插入空格
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Keeps every non-space character, plus whatever sits at index 3, 8 or 13; e.g.
            // "13812345678" becomes "138 1234 5678", and text already in that form comes out
            // unchanged.
            if (i == 3 || i == 8 || i == 13 || s.charAt(i) != ' ') {
                sb.append(s.charAt(i));
                if(sb.length() == 4 || sb.length() == 9 || sb.length() == 14) {
                    if(sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
        }

        if (!sb.toString().equals(s.toString())) {
            // The cursor goes after the edited character, skipping past an inserted space when
            // typing (before 0) or stepping back when deleting.
            int index = start + 1;
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }

            } else {
                if (before == 1) {
                    index--;
                }
            }

            // If this watcher is attached to editText, setText fires it again; that second pass
            // finds the text already formatted, so the equality check ends the recursion.
            editText.setText(sb.toString());
            editText.setSelection(Math.min(index, sb.length()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
