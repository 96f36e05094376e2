/*
 * Declares an empty class with no members, created through its no-argument constructor.
 */
package app.chart.indicator2

class DefaultConstructorStubThree
