/*
 * Declares an abstract type with no members and no behavior.
 */
package camera.settings;

public abstract class FlashModeHolder {
}
