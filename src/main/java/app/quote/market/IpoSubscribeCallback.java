/*
 * Reacts to the IPO recommendation reply by calling onLoadEnd or onLoadStart on the weakly held
 * callback, or nothing if it has been collected.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.IsSubscibeVo;

public class IpoSubscribeCallback extends HttpResponseListener<IsSubscibeVo> {
    private final IpoRecommendApi owner;

    public IpoSubscribeCallback(IpoRecommendApi owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(IsSubscibeVo data) {
        // A null body leads to no callback at all, while a network error calls onLoadStart.
        if (data == null) {
            return;
        }
        try {
            // Only is_show 1 together with is_subsribe 0 leads to onLoadEnd; for example is_show 1
            // with is_subsribe 1 calls onLoadStart.
            if (data.getIs_show() == 1 && data.getIs_subsribe() == 0) {
                if(owner.viewRef.get() != null) {
                    owner.viewRef.get().onLoadEnd();
                }
            } else {
                if(owner.viewRef.get() != null) {
                    owner.viewRef.get().onLoadStart();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        if(owner.viewRef.get() != null) {
            owner.viewRef.get().onLoadStart();
        }
    }
}
