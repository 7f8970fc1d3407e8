/*
 * Reads integers from its own buffer at a cursor that each byte read advances and that callers may
 * set or skip.
 */
package U1

/** Reads big-endian values from a byte array. */
class ByteScanner(size: Int) {
	val data = ByteArray(size)
	private var position = 0

	fun setPosition(position: Int) {
		this.position = position
	}

	fun skipBytes(count: Int) {
		position += count
	}

	private fun readUnsignedByte() = data[position++].toInt() and 0xFF

	fun readUnsignedInt24() = (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()

	/**
	 * Places each byte 7 bits apart, so bytes 0,0,1,0 read as 128.
	 */
	fun readSynchSafeInt() = (readUnsignedByte() shl 21) or (readUnsignedByte() shl 14) or
		(readUnsignedByte() shl 7) or readUnsignedByte()
}
