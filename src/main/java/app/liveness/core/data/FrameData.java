package app.liveness.core.data;

/**
 * Description of one camera frame handed to a liveness session with its bytes.
 */
public class FrameData {
}
