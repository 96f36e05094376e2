/*
 * Declares an empty class with no fields or methods.
 */
package app.discover

class DiscoverPresenterDefaults {
}
