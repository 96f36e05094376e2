/*
 * Display contract for condition rows: show, clear, replace the row at a position, or show an
 * error; object arguments are annotated non-null.
 */
package app.trade.view;

import com.braritor.litecommonlib.http.databean.ConditionListVo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ConditionView {

    void showError(@NotNull String msg);

    void showConditions(@NotNull List<ConditionListVo> data);

    void clearConditions();

    void updateCondition(@NotNull ConditionListVo data, int position);
}
