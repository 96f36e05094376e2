/*
 * Redraws the keyboard's target view a second time, 800 ms later, from a background thread.
 * postInvalidate is used because it can be called off the UI thread.
 */
package com.melnetec.plugin.certification.views;

/**
 * 延时重绘目标VIEW的线程
 */
class HeadRedrawTask implements Runnable {
	final MyKeyboardWindow owner;

	HeadRedrawTask(final MyKeyboardWindow window) {
		super();
		this.owner = window;
	}

	@Override
	public void run() {

		try {
			Thread.sleep(800);
			if (owner.targetView != null) {
				owner.targetView.postInvalidate();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
