/*
 * Handles the install button of HostWebViewClient's missing-Alipay dialog by opening the Alipay
 * download page with an ACTION_VIEW intent from the host's activity.
 */
package app.web.bridge2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AlipayDownloadListener implements DialogInterface.OnClickListener {
    public final HostWebViewClient owner;

    public AlipayDownloadListener(HostWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = "https://d.alipay.com";
        Uri alipayUri = Uri.parse(url);
        owner.host.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, alipayUri));
    }
}
