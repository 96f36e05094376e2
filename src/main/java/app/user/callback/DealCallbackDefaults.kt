/*
 * Declares DealCallbackDefaults, an internal class with no members or behaviour.
 */
package app.user.callback

internal class DealCallbackDefaults
