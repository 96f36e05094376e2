/*
 * Ad-dialog click callback that passes the clicked position id, together with the stored activity,
 * to the presenter's closeAd.
 */
package app.home.popup;

import android.app.Activity;

import app.ad.AdDialog;

public class PopAdCallback implements AdDialog.AdClickCallback {
	public final Activity activity;
	public final HomePopupPresenter owner;

	public PopAdCallback(HomePopupPresenter owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onAdClicked(long posId) {
		owner.closeAd(activity, posId);
	}
}
