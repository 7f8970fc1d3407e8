/*
 * Encodes with the basic Base64 alphabet, with padding and no line breaks.
 */
package w7

import java.util.Base64

/** Base64 text of bytes. */
class TextEncoding {
	fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

	companion object {
		val instance = TextEncoding()
	}
}
