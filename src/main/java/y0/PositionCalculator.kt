/*
 * Converts a screen position to a local one, both held in longs.
 */
package y0

interface PositionCalculator {
	fun screenToLocal(position: Long): Long
}
