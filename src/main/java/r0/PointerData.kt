/*
 * Per-pointer input data, the state kept between events, and the change that pairs current uptime,
 * position and down state with the previous ones.
 */
package r0

/**
 * One pointer in one input event, with any historical samples and its scroll delta.
 */
class PointerData(val id: Long, val uptime: Long, val positionOnScreen: Long, val position: Long, val down: Boolean,
	val pressure: Float, val type: Int, val historical: List<*>?, val scrollDelta: Long, val originalEventPosition: Long)

/** What is kept of a pointer while it is down. */
class PointerSnapshot(val uptime: Long, val positionOnScreen: Long, val down: Boolean)

/** A pointer with its previous state. */
class PointerChange(val id: Long, val uptime: Long, val position: Long, val down: Boolean, val pressure: Float,
	val previousUptime: Long, val previousPosition: Long, val previousDown: Boolean, val type: Int,
	val historical: List<*>?, val scrollDelta: Long, val originalEventPosition: Long)
