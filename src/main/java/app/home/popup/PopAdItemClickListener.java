/*
 * Click callback for the popup ad fragment. It reaches the presenter and the activity through its
 * PopAdListener owner, then calls closeAd with the position id.
 */
package app.home.popup;

import app.ad.AdDialog;

public class PopAdItemClickListener implements AdDialog.AdClickCallback {
  public final PopAdListener owner;

  public PopAdItemClickListener(PopAdListener owner) {
    this.owner = owner;
  }

  @Override
  public void onAdClicked(long posId) {
    owner.owner.closeAd(owner.activity, posId);
  }
}
