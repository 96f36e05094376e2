/*
 * Enum that pairs four sensor kinds with the integer codes 0 to 3 returned by getValue.
 */
package app.liveness;

public enum SensorType {
    ACCLERATION(0),
    ROTATION_RATE(1),
    GRAVITY(2),
    MAGNETIC_FIELD(3);

    public int value;

    SensorType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
