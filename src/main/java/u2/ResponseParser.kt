/*
 * Declares parsing of a loaded response and the callbacks a load reports to: completion, errors
 * answered with a RetryAction, and retries when ready. DONT_RETRY is a shared refusal.
 */
package u2

import android.net.Uri
import java.io.IOException

interface ResponseParser {
	@Throws(IOException::class)
	fun parse(uri: Uri, input: X1.DataInput?): Any
}

interface LoadCallback {
	fun onLoadCompleted(loadable: LoadTask?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

	fun onLoadError(loadable: LoadTask?, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException?, errorCount: Int): Z5.RetryAction?

	fun retryIfReady(loadable: LoadTask?, elapsedRealtimeMs: Long, loadDurationMs: Long)
}

class LoadTask

object LoadRunner {
	val DONT_RETRY = Z5.RetryAction(false)
}
