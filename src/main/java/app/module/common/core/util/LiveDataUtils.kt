package app.module.common.core.util

import androidx.lifecycle.MutableLiveData
import app.pager.status.Result2
import app.util.postBaseResult as utilPostBaseResult
import com.braritor.litecommonlib.http.databean.BaseResult

/*
 * The LiveData helpers of app.util (app/util/LiveDataUtils.kt) under this package's name, in the
 * form its callers use: LiveDataUtils.postBaseResult(liveData, result).
 */
object LiveDataUtils {

    /**
     * Posts [result] to [liveData] from any thread: a "000000" code gives SuccessResult with the
     * result, any other code ErrorResult with the code and message.
     */
    fun <T : Any?> postBaseResult(liveData: MutableLiveData<Result2<T>>, result: BaseResult<T>) {
        liveData.utilPostBaseResult(result)
    }
}
