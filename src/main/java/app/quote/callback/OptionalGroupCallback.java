/*
 * Reports that a group was added or removed, each with its OptionalGroupItem, or reports a coded
 * error.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.OptionalGroupItem;

public interface OptionalGroupCallback {
    void onGroupAdded(OptionalGroupItem vo);
    void onGroupRemoved(OptionalGroupItem vo);
    void showError(int errorCode, String msg);
}
