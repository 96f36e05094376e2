/*
 * Delivers a whole TurboVo, an empty signal, or an error that carries only a message.
 */
package app.quote.callback;

import com.valbetor.android.valbetor.main.market.root.model.TurboVo;

public interface TurboDataCallback {
    void onEmpty();
    void setData(TurboVo result);
    void onError(String msg);
}
