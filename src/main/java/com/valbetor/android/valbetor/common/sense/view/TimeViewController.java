package com.valbetor.android.valbetor.common.sense.view;

import app.countdown.CountDownController;

/**
 * Runs the countdown of one liveness motion on a CircleTimeView and calls back when it ends.
 */
public class TimeViewController {

    public interface CallBack {
        void onTimeEnd();
    }

    private final CountDownController controller;
    private CallBack callBack;

    public TimeViewController(CircleTimeView view) {
        controller = new CountDownController(view);
        controller.setListener(new CountDownController.CompleteListener() {
            @Override
            public void onComplete() {
                if (callBack != null) {
                    callBack.onTimeEnd();
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * true restarts the countdown from the full time; false resumes a stopped one.
     */
    public void start(boolean restart) {
        controller.setRunning(restart);
    }

    /**
     * Stops the countdown and hides the ring.
     */
    public void stop() {
        controller.pause();
    }

    public void hide() {
        controller.pause();
    }
}
