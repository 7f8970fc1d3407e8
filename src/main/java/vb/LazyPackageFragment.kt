/*
 * A package name and its binary classes, computed on first access; PROPERTIES holds a reference to
 * that property.
 */
package vb

/** A package and the binary classes in it, found when first asked for. */
class LazyPackageFragment(val packageName: String, val binaryClasses: Lazy<Map<String, Any?>>) {
	override fun toString() = "package fragment $packageName"

	companion object {
		val PROPERTIES = arrayOf(LazyPackageFragment::binaryClasses)
	}
}
