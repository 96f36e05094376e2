/*
 * Delivers the nested Derivative entries of TurboVo, or an error that carries only a message.
 */
package app.quote.callback;

import com.valbetor.android.valbetor.main.market.root.model.TurboVo;

import java.util.List;

public interface TurboCallback {

    void showDerivatives(List<TurboVo.Derivative> data);

    void showTurboError(String errorMsg);
}
