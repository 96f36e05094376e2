/*
 * Checks the current user's device flags in a fixed order and reports a token state through
 * H5Bridge, or shows a dialog that offers to unbind. The first check that fails decides the
 * outcome.
 */
package app.h5.bridge;

import com.braritor.liteusermodule.R;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.user.UserSession;

public class BindDeviceCheckTask implements Runnable {
    public final H5Bridge owner;
    public BindDeviceCheckTask(H5Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        JFUserInfoVo userInfo = UserSession.getUserInfo(H5Bridge.getActivity(owner));
        // Flags are compared as exact strings, so a null or differently cased value counts as not
        // set. A bind type other than "on" reports state 1.
        if (!"on".equals(userInfo.getIsBindType())) {
            H5Bridge.sendCheckTokenStateFor(owner, 1);
        } else if (!"true".equals(userInfo.getIsEnabledType())) {
            H5Bridge.sendCheckTokenStateFor(owner, 1);
        } else if (!"yes".equals(userInfo.getIsLongTimeDevice())) {
            H5Bridge.sendCheckTokenStateFor(owner, 0);
            CommonDialog.Builder builder = new CommonDialog.Builder(H5Bridge.getActivity(owner));
            builder.setTitle(R.string.oa_bind_device_wrong);
            builder.setMessage(R.string.oa_bind_device_wrong_hint);
            builder.setCancelText(R.string.btn_cancel);
            builder.setConfirmText(R.string.oa_go_unbind);
            builder.setOnConfirmListener(new DialogClickListener(this));
            builder.show();
        } else if ("true".equals(userInfo.getIsOver7Day())) {
            H5Bridge.showLoadingDialogFor(owner);
        } else {
            H5Bridge.sendCheckTokenStateFor(owner, 2);
        }
    }

}
