package app.user.callback;

import com.braritor.litecommonlib.http.databean.DealModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 成交列表回调接口
 */
public interface DealListCallback {
    /**
     * 成交列表加载完成回调
     * @param total 总数
     * @param dataList 数据列表
     */
    void onDealLoaded(@Nullable Integer total, @Nullable List<DealModel> dataList);
    
    void onDealError();
}
