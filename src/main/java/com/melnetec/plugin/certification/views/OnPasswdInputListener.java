/*
 * Single no-argument callback for a completed password entry.
 */
package com.melnetec.plugin.certification.views;

public interface OnPasswdInputListener {
	public void onInputComplete();
}
