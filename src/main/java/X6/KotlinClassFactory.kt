/*
 * Pairs a class with its kotlin.Metadata annotation, read by reflection, in a KotlinClass.
 */
package X6

object KotlinClassFactory {
	/** The class with its Kotlin metadata, or null for a class that has none. */
	fun create(klass: Class<*>): KotlinClass? = klass.getAnnotation(Metadata::class.java)?.let { KotlinClass(klass, it) }
}

class KotlinClass(val klass: Class<*>, val metadata: Metadata)
