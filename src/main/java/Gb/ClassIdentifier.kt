/*
 * Identifies a class by two Name values; a Name wraps one string, which asString and toString both
 * return unchanged.
 */
package Gb

/** A class by its package and its name relative to the package (Outer.Inner). */
class ClassIdentifier(private val packageName: Name, private val relativeName: Name) {
	fun packageName() = packageName

	fun relativeName() = relativeName
}

/** A dotted name; the root package's is empty. */
class Name(private val name: String) {
	fun asString() = name

	fun isRoot() = name.isEmpty()

	override fun toString() = name
}
