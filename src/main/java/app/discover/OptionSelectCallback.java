package app.discover;

import com.braritor.litecommonlib.http.databean.OptionListMainData;

import org.jetbrains.annotations.NotNull;

/**
 * 期权选择回调接口
 */
public interface OptionSelectCallback {
    /**
     * 期权选择完成回调
     * @param selectedPosition 选中的位置
     * @param item 选中的期权数据
     */
    void onOptionSelected(int selectedPosition, @NotNull OptionListMainData item);
}
