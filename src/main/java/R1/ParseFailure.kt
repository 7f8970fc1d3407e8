/*
 * Wraps a parse error and its cause as an IOException, and malformed only calls the constructor;
 * MediaMetadata holds the decoded frames.
 */
package R1

import java.io.IOException

/** A response that could not be parsed. */
class ParseFailure(message: String?, cause: Throwable?) : IOException(message, cause) {
	companion object {
		fun malformed(message: String?, cause: Throwable?) = ParseFailure(message, cause)
	}
}

/** The kept frames of a tag: id and value, in order. */
class MediaMetadata(val entries: List<Pair<String, Any>>)
