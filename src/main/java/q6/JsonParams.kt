/*
 * Lets objects write request params into a JsonWriter, and hashes text to lower-case hex.
 */
package q6

import android.util.JsonWriter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

interface JsonParams {
	fun writeParams(writer: JsonWriter)
}

object Digests {
	/** The lower-case hex digest of the text's UTF-8 bytes, or null when the algorithm is missing. */
	fun hash(text: String, algorithm: String): String? = try {
		// The %02x format prints each signed byte as two digits, so -1 becomes ff.
		MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
	} catch (e: NoSuchAlgorithmException) {
		null
	}
}
