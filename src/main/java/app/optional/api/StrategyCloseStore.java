package app.optional.api;

import android.content.Context;

import com.valbetor.dblib.dbgen.StkStrategyCloseDao;
import com.valbetor.dblib.entity.StkStrategyClose;

import app.db.DbManager;
import app.thread.ThreadPoolManager;

public abstract class StrategyCloseStore {

    /**
     * 检查策略是否已关闭
     *
     * @param context  上下文
     * @param userCode 用户代码
     * @param assetId  资产 ID
     * @return 是否已关闭
     */
    public static boolean isClosed(Context context, String userCode, String assetId) {
        DbManager.init(context);
        StkStrategyCloseDao dao = DbManager.getStkStrategyCloseDao();

        StkStrategyClose record = dao.queryBuilder()
                .where(
                        StkStrategyCloseDao.Properties.UserCode.eq(userCode),
                        StkStrategyCloseDao.Properties.AssetId.eq(assetId)
                )
                .unique();

        // A user and asset with no stored record count as not closed.
        return record != null && record.getIsClose();
    }

    /**
     * 保存关闭记录
     *
     * @param context  上下文
     * @param userCode 用户代码
     * @param assetId  资产 ID
     * @param isClosed 是否关闭
     */
    public static void saveClose(Context context, String userCode, String assetId, boolean isClosed) {
        StkStrategyClose record = new StkStrategyClose();
        record.setUserCode(userCode);
        record.setAssetId(assetId);
        record.setIsClose(isClosed);

        // 异步保存
        ThreadPoolManager.getInstance().getWorkExecutor().execute(new SaveCloseTask(context, record));
    }
}
