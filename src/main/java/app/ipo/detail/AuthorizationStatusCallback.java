/*
 * Receives the typed authorization-status result for IpoApplyPresent.loadHkBcanState. On success
 * it hands the status flag to the view's setLoading; on failure it hands the server code and
 * message to onSubmitResult.
 */
package app.ipo.detail;

import com.valbetor.http.callback.SimpleHttpRepCode;
import com.valbetor.ipo.vo.IpoAuthorizationStatusVo;

public class AuthorizationStatusCallback extends SimpleHttpRepCode<IpoAuthorizationStatusVo> {
     public final IpoApplyPresent presenter;

     public AuthorizationStatusCallback(IpoApplyPresent presenter) {
          this.presenter = presenter;
     }


     @Override
     public void success(IpoAuthorizationStatusVo result) {
          IpoApplyPresent.getView(presenter).setLoading(result.isIpoHkBcanState());
     }

     @Override
     public void error(int code, String message) {
          IpoApplyPresent.getView(presenter).onSubmitResult(code, message);
     }
}
