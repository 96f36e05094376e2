/*
 * Drives a wheel fling one step per timer run. The first run takes the fling velocity capped at
 * ±2000, and each later step moves the wheel's totalScrollY by velocity/100 and eases the velocity
 * 20 toward zero. Each step then posts message 1000 to the wheel's handler. Once the size is 20 or
 * less it posts 2000 once and goes idle. When the wheel does not loop, it is held at its first or
 * last item and sent back with ±40.
 */
package com.valbetor.ipo.widget.Timer;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {
    public final float velocityY;
    public final WheelView loopView;
    // Sentinel meaning the velocity has not been taken from the fling yet.
    public float currentVelocity = 2.1474836E09F;
    // Set when the fling ends. Later runs do nothing until settle() cancels this task on the main
    // thread, so this thread never cancels a newer task in the wheel's shared future.
    private boolean done;

    public InertiaTimerTask(WheelView loopView, float velocityY) {
        super();
        this.loopView = loopView;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (done) return;
        if (this.currentVelocity == 2.1474836E09F) {
            if (Math.abs(this.velocityY) > 2000F) {
                if (this.velocityY > 0.0F) {
                    this.currentVelocity = 2000F;
                } else {
                    this.currentVelocity = -2000F;
                }
            } else {
                this.currentVelocity = this.velocityY;
            }
        }
        if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20F) {
            done = true;
            this.loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Pixels for this step, truncated toward zero: a velocity of 2000 moves 20, and any size
        // under 100 moves 0.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Within 0.3 of an item past an end, that bound becomes the position before this step,
            // so the clamp below holds the wheel there.
            if (loopView.totalScrollY - itemHeight * 0.3D < top)
                top = loopView.totalScrollY + i;
            else if (loopView.totalScrollY + itemHeight * 0.3D > bottom)
                bottom = loopView.totalScrollY + i;
            if (loopView.totalScrollY <= top) {
                // After the 20 taken off below, this bounce leaves 20, so the next run ends the
                // fling.
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
