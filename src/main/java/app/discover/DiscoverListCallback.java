package app.discover;

import com.braritor.litecommonlib.http.databean.DiscoverModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 发现列表加载回调接口
 */
public interface DiscoverListCallback {
    /**
     * 发现列表加载完成回调
     * @param total 总数，可为null
     * @param dataList 数据列表，可为null
     */
    void onDiscoverLoaded(@Nullable Integer total, @Nullable List<DiscoverModel> dataList);
}
