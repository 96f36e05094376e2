/*
 * Declares only an empty companion object, with no members or state of its own.
 */
package app.chart.indicator2

class DefaultsHolder {
    companion object
}
