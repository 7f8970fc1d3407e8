/*
 * Passes time-resolution outcomes to a Source; onResolved forwards straight to it.
 */
package d2

import java.io.IOException

/** Syncs the clock of a media source with network time. */
class ClockSync(val source: Source) {
	fun onResolved() {
		source.onResolved()
	}

	/** The media source, told whether its time resolved. */
	interface Source {
		fun onResolutionError(error: IOException?)
		fun onResolved()
	}
}
