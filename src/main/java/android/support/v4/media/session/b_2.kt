package android.support.v4.media.session

import kotlin.reflect.KProperty

object b_2 {
	/** The value of a lazy property. */
	fun z(lazy: Lazy<*>, property: KProperty<*>): Any? = lazy.value
}
