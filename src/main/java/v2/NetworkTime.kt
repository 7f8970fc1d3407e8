/*
 * Global network-time state: a lock object and an initialized flag.
 */
package v2

object NetworkTime {
	val LOCK = Any()

	/** False until network time is read. */
	var initialized = false
}
