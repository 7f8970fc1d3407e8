/*
 * A one-method interface that the decay animation scrolls through.
 */
package y

interface ScrollTarget {
	/** Scrolls by delta and returns what it used. */
	fun scrollBy(delta: Float): Float
}
