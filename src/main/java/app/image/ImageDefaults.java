/*
 * Declares ImageDefaults, an abstract class with no members.
 */
package app.image;

public abstract class ImageDefaults {

}
