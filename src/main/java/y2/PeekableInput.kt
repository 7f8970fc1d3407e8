/*
 * Reads ahead in a byte array through a peek position that only moves forward.
 */
package y2

import java.io.EOFException

class PeekableInput(private val bytes: ByteArray) {
	var peekPosition = 0

	fun peekFully(target: ByteArray, offset: Int, length: Int, allowEnd: Boolean) {
		advancePeekPosition(length, allowEnd)
		// After advancing, the copy starts at peekPosition minus length, which is where this peek
		// began.
		System.arraycopy(bytes, peekPosition - length, target, offset, length)
	}

	/** Moves the peek position on; past the end it throws EOFException. */
	fun advancePeekPosition(length: Int, allowEnd: Boolean) {
		if (peekPosition + length > bytes.size) throw EOFException()
		peekPosition += length
	}
}
