/*
 * A call's method, whether it goes by GET, and transport state whose headers and path startStream
 * sets.
 */
package wa

class ClientStream(val method: MethodDescriptor) {
	var useGet = false
	val transportState = TransportState()
}

class MethodDescriptor(val fullName: String)

class TransportState {
	val lock = Any()
	var headers: ta.Headers? = null
	var path: String? = null

	companion object {
		fun startStream(state: TransportState, headers: ta.Headers?, path: String) {
			state.headers = headers
			state.path = path
		}
	}
}
