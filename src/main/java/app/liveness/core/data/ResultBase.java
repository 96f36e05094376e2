package app.liveness.core.data;

/**
 * Base of the results a session sends to the liveness server (DetectResult).
 */
public class ResultBase {
}
