package com.valbetor.android.valbetor.widget.rebound;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A damped spring moving its value towards the end value. It steps itself on the main thread
 * about every 16 ms while moving and tells its listeners of each update and of coming to rest.
 */
public class Spring {
    private static final double REST_SPEED = 0.005;
    private static final double REST_DISPLACEMENT = 0.005;
    private static final double MAX_STEP = 0.064;
    private static final double SOLVER_STEP = 0.001;

    private final CopyOnWriteArrayList<SpringListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpringConfig config = new SpringConfig(40, 7);
    private double currentValue;
    private double endValue;
    private double velocity;
    private boolean running;
    private long lastTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            double elapsed = Math.min(MAX_STEP, (now - lastTime) / 1000.0);
            lastTime = now;
            advance(elapsed);
            for (SpringListener l : listeners) {
                l.onSpringUpdate(Spring.this);
            }
            if (isAtRest()) {
                currentValue = endValue;
                velocity = 0;
                running = false;
                for (SpringListener l : listeners) {
                    l.onSpringUpdate(Spring.this);
                    l.onSpringAtRest(Spring.this);
                }
            } else {
                handler.postDelayed(this, 16);
            }
        }
    };

    public Spring setSpringConfig(SpringConfig config) {
        this.config = config;
        return this;
    }

    public SpringConfig getSpringConfig() {
        return config;
    }

    public Spring addListener(SpringListener listener) {
        listeners.add(listener);
        return this;
    }

    public Spring removeListener(SpringListener listener) {
        listeners.remove(listener);
        return this;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    /**
     * Jumps to value and rests there.
     */
    public Spring setCurrentValue(double value) {
        currentValue = value;
        endValue = value;
        velocity = 0;
        handler.removeCallbacks(frame);
        running = false;
        for (SpringListener l : listeners) {
            l.onSpringUpdate(this);
        }
        return this;
    }

    public double getEndValue() {
        return endValue;
    }

    public Spring setEndValue(double value) {
        if (value == endValue && isAtRest()) {
            return this;
        }
        endValue = value;
        for (SpringListener l : listeners) {
            l.onSpringEndStateChange(this);
        }
        if (!running) {
            running = true;
            lastTime = SystemClock.uptimeMillis();
            for (SpringListener l : listeners) {
                l.onSpringActivate(this);
            }
            handler.post(frame);
        }
        return this;
    }

    public double getVelocity() {
        return velocity;
    }

    public boolean isAtRest() {
        return Math.abs(velocity) < REST_SPEED && Math.abs(endValue - currentValue) < REST_DISPLACEMENT;
    }

    private void advance(double seconds) {
        double remaining = seconds;
        while (remaining > 0) {
            double dt = Math.min(SOLVER_STEP, remaining);
            double acceleration = config.tension * (endValue - currentValue) - config.friction * velocity;
            velocity += acceleration * dt;
            currentValue += velocity * dt;
            remaining -= dt;
        }
    }
}
