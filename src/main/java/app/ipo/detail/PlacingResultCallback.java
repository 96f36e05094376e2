/*
 * Forwards the typed placing result from PlacingResultPresent.loadPlacingResult to the view's
 * onPlacingLoaded, and failure messages to onError.
 */
package app.ipo.detail;

import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.vo.IpoPlacingVo;

public class PlacingResultCallback extends SimpleHttpRep<IpoPlacingVo> {
     public final PlacingResultPresent presenter;

     public PlacingResultCallback(PlacingResultPresent presenter) {
          this.presenter = presenter;
     }

     @Override
     public void success(IpoPlacingVo ipoPlacingVo) {
          try {
               PlacingResultPresent.getView(presenter).onPlacingLoaded(ipoPlacingVo);

          } catch (Exception ex) {
               // Catches exceptions raised by the view while it handles the result, and reports
               // them through onError instead.
               ex = ApiException.handleException(ex);
               PlacingResultPresent.getView(presenter).onError(ex.getMessage());
          }
     }

     @Override
     public void error( final String message) {
          PlacingResultPresent.getView(presenter).onError(message);
     }
}
