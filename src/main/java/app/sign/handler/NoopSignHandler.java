/*
 * End of the signing chain: sign does nothing, so a request that reaches it stays unsigned.
 */
package app.sign.handler;

import com.valbetor.android.utils.JFSecurity;

import org.json.JSONObject;

/**
 * 签名尾链
 *
 */

public class NoopSignHandler extends SignHandler {

    @Override
    public void sign(JFSecurity security, JSONObject jsonObject) {
    }
}
