package app.web.gesture;

/**
 * Base class for RotationDetector.OnRotationListener implementations
 */
public abstract class RotationListenerAdapter implements RotationDetector.OnRotationListener {
}
