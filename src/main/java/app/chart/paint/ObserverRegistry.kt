/*
 * Forwards each fill, border and text colour change to every registered observer, in order of
 * registration. The list is locked both while iterating and while registering, so adding an
 * observer never happens during a broadcast.
 */
package app.chart.paint

abstract class ObserverRegistry : ColorTarget {
    val observers = mutableListOf<ColorTarget>()

    fun forEachObserver(action: (ColorTarget) -> Unit) {
        synchronized(observers) { observers.forEach(action) }
    }

    override fun setFillColor(color: Int) = forEachObserver { it.setFillColor(color) }
    override fun setBorderColor(color: Int) = forEachObserver { it.setBorderColor(color) }
    override fun setTextColor(color: Int) = forEachObserver { it.setTextColor(color) }

    fun registerObserver(observer: ColorTarget) {
        synchronized(observers) {
            // Registering the same observer twice throws IllegalStateException.
            check(observer !in observers) { "Observer $observer is already registered." }
            observers.add(observer)
        }
    }
}
