/*
 * Exposes itself as impl, and its begin method has an empty body.
 */
package Da

/** Tracing of calls; it is off, so it does nothing. */
object Tracing {
	val impl: Any = this

	fun begin() {
	}
}
