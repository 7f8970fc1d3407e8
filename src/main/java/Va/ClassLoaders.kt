/*
 * Loads a class without initialising it, turning ClassNotFoundException into null.
 */
package Va

object ClassLoaders {
	/** The class by its binary name, or null when the loader lacks it. */
	fun tryLoadClass(loader: ClassLoader?, name: String): Class<*>? = try {
		Class.forName(name, false, loader)
	} catch (e: ClassNotFoundException) {
		null
	}
}
