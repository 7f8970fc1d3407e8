/*
 * A function object that makes a new AmplitudeData on each call; INSTANCE is shared.
 */
package r4

class DataInitializer : () -> Any? {
	override fun invoke(): Any? = s4.AmplitudeData()

	companion object {
		@JvmField
		val INSTANCE = DataInitializer()
	}
}
