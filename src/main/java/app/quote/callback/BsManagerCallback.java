/*
 * Delivers two separate BsManagerItemVo lists in one call, or an error code with a message.
 */
package app.quote.callback;

import com.valbetor.quolib.vo.BsManagerItemVo;

import java.util.List;

public interface BsManagerCallback {
    void showBsManager(List<BsManagerItemVo> result1, List<BsManagerItemVo> result2);
    void showError(int errorCode,String msg);
}
