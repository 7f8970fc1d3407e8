/*
 * Walks the frames of an ID3 tag in a buffer and keeps those the optional predicate accepts, as
 * id-value pairs. Text frames become strings and all other frames become byte copies.
 */
package M2

/** Whether to keep a frame, by its id. */
fun interface FramePredicate {
	fun evaluate(id: String): Boolean
}

/** Decodes the frames of an ID3v2.3 or v2.4 tag. */
class TagDecoder(private val predicate: FramePredicate?) {
	fun decode(length: Int, data: ByteArray): R1.MediaMetadata? {
		val version = data[3].toInt()
		if (String(data, 0, 3, Charsets.ISO_8859_1) != "ID3" || (version != 3 && version != 4)) {
			return null
		}
		val entries = ArrayList<Pair<String, Any>>()
		var position = 10
		// Frames start after the 10-byte tag header, and a zero byte where an id would begin ends
		// the walk.
		while (position + 10 <= length && data[position].toInt() != 0) {
			val id = String(data, position, 4, Charsets.ISO_8859_1)
			// Version 4 takes 7 bits from each size byte, so bytes 0,0,1,0 give 128, where version
			// 3 gives 256.
			val size = (4..7).fold(0) { size, i ->
				val byte = data[position + i].toInt() and 0xFF
				if (version == 4) (size shl 7) or byte else (size shl 8) or byte
			}
			position += 10
			// A size that reaches past length stops the walk but keeps the frames already read.
			if (size < 0 || position + size > length) break
			if (predicate == null || predicate.evaluate(id)) {
				entries.add(id to if (id.startsWith("T") && size > 0) text(data, position, size) else data.copyOfRange(position, position + size))
			}
			position += size
		}
		return R1.MediaMetadata(entries)
	}

	private fun text(data: ByteArray, offset: Int, size: Int): String {
		val charset = when (data[offset].toInt()) {
			1 -> Charsets.UTF_16
			2 -> Charsets.UTF_16BE
			3 -> Charsets.UTF_8
			else -> Charsets.ISO_8859_1
		}
		// The first byte picks the charset: 3,'S',0 decodes as UTF-8 to S once trailing NULs are
		// dropped.
		return String(data, offset + 1, size - 1, charset).trimEnd('\u0000')
	}
}
