/*
 * Cubic easing curves; the end argument acts as the change added to start, so at currentTime equal
 * to duration both return start plus end.
 */
package app.web.gesture;

/**
 * Animation easing functions utility.
 */
public abstract class EasingFunctions {

    public static float easeInOutCubic(float currentTime, float start, float end,
                                       float duration) {
        float _start = start;
        float _end = end;
        float t = currentTime, b = _start, c = _end, d = duration;
        float n = 2.0f;
        // At half the duration t becomes 1, so the second branch gives start plus end/2.
        if ((t /= d / n) < 1.0f) {
            return (c / n * t * t * t + b);
        }
        return (c / n * ((t -= n) * t * t + n) + b);
    }

    public static float easeOutCubic(float currentTime, float start, float end,
                                     float duration) {
        float t = 1, b = start, c = end, d = duration;
        // currentTime 0 gives t = -1 and returns start.
        return (c * ((t = currentTime / d - 1) * t * t + 1) + b);
    }
}
