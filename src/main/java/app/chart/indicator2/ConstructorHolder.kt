/*
 * Declares ConstructorHolder, an empty class with no members or behaviour.
 */
package app.chart.indicator2

class ConstructorHolder
