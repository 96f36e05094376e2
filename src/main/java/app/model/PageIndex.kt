/*
 * Wraps a single immutable page position, which defaults to zero.
 */
package app.model

class PageIndex(val index:Int = 0)
