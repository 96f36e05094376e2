/*
 * Declares an empty class with no members, constructor parameters or state.
 */
package app.chart.indicator2

class ConstantsHolderA
