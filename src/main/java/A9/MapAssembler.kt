/*
 * Gathers key-value pairs into an ordered map, and runs an overlay event with its params through a
 * host's listener.
 */
package A9

/** Assembles an insertion-ordered map. */
class MapAssembler(expectedSize: Int, type: Int) {
	private val map = LinkedHashMap<Any?, Any?>(expectedSize)

	fun put(key: Any?, value: Any?) {
		map[key] = value
	}

	/**
	 * Returns the backing map itself, so later puts still show in it.
	 */
	fun build(): Map<Any?, Any?> = map
}

/** Tells the host's listener of an overlay event. */
class DispatchTask(type: Int, private val host: D.OverlayHost, private val event: String,
	private val params: Map<String, String>, flag: Boolean) : Runnable {
	override fun run() {
		host.listener.onEvent(event, params)
	}
}
