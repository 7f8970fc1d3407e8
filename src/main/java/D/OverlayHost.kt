/*
 * Holds the listener for overlay events, along with session id, overlay and shown state that
 * callers may change.
 */
package D

/** The host of an ad overlay, and the listener that its creator hands in. */
class OverlayHost(val listener: Listener) {
	var sessionId: String? = null
	var overlay: Any? = null
	var shown = false

	fun interface Listener {
		fun onEvent(name: String, params: Map<String, String>)
	}
}
